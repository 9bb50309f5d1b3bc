/*
 * Runs commands on a delegate executor one at a time: execute wraps and queues each command, and
 * scheduleNext passes the head of the queue on. The wrapper calls scheduleNext when its command
 * ends, even when the command throws.
 */
package workutil;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.task.DispatchRunnable;

/** Runs commands on another executor one at a time, in the order they came. */
public final class SequentialExecutor implements Executor {

    private final Executor executor;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private Runnable active;

    public SequentialExecutor(final Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        this.queue.offer(new DispatchRunnable(command, 27, this));
        // Starts the chain only when idle; otherwise the running wrapper picks this command up.
        // When the queue empties, active becomes null, so the next execute restarts the chain.
        if (this.active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        this.active = this.queue.poll();
        if (this.active != null) {
            this.executor.execute(this.active);
        }
    }
}
