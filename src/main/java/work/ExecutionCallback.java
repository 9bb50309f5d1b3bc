package work;

import workid.WorkId;

/** Told when a work has run. */
public interface ExecutionCallback {
    /**
     * Called with the id of the work that ran and a reschedule flag.
     */
    void onExecuted(WorkId id, boolean needsReschedule);
}
