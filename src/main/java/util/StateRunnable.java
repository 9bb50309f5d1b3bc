/*
 * Captures a state at construction and hands that same state to the holder's observer when run,
 * even if the holder's own state field has changed since.
 */
package util;

/** Passes one state to a holder's observer. */
public final class StateRunnable implements Runnable {

    private final StateHolder holder;
    private final Object state;
    private final int type;

    public StateRunnable(final StateHolder holder, final Object state, final int type) {
        this.holder = holder;
        this.state = state;
        this.type = type;
    }

    @Override
    public void run() {
        this.holder.observer.accept(this.state);
    }
}
