/*
 * Wraps one string id; equality is by object identity, not by string.
 */
package workid;

/** Identifies a work. */
public final class WorkId {

    public final String id;

    public WorkId(final String id) {
        this.id = id;
    }
}
