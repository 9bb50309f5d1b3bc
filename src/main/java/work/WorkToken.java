package work;

import workid.WorkId;

/** A token for one run of a work. */
public final class WorkToken {

    /**
     * No equals override, so tokens compare by identity as map keys.
     */
    public final WorkId id;

    public WorkToken(final WorkId id) {
        this.id = id;
    }
}
