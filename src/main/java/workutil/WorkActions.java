/*
 * Appends the id to the runtime's processed list; duplicates and null are kept.
 */
package workutil;

import work.WorkRuntime;

/** Actions on work ids. */
public final class WorkActions {

    public static void processWorkId(final WorkRuntime work, final String id) {
        work.processedIds.add(id);
    }
}
