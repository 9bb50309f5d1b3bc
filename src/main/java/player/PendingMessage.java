package player;

/** A message waiting to be delivered to its target. */
public final class PendingMessage {

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public PendingMessage(final Target target, final int type, final Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /**
     * Writes both flags under the lock, then wakes every thread waiting on this message; readers
     * should check them under the same lock.
     */
    public synchronized void markProcessed(final boolean delivered) {
        this.delivered = delivered;
        this.processed = true;
        notifyAll();
    }

    /** Handles the messages sent to it. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlayerException;
    }
}
