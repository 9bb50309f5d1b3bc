package work;

import java.util.ArrayList;

/** Processes work and tells its listeners, under its lock, when a work ran. */
public final class WorkProcessor {

    public final Object lock = new Object();
    /**
     * Not thread-safe itself; add and iterate only while holding lock.
     */
    public final ArrayList<ExecutionCallback> listeners = new ArrayList<>();
}
