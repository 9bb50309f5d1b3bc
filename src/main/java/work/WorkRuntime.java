package work;

import java.util.ArrayList;

/** Records the ids of the work it has processed. */
public final class WorkRuntime {

    /**
     * Ids in processing order; duplicates are kept; not thread-safe itself.
     */
    public final ArrayList<String> processedIds = new ArrayList<>();
}
