package transfer;

import extraction.ValueHolder;

/** One state of a transfer: its key, the action that enters it, and its status holder. */
public final class TransferState {

    private final Object key;
    public final Runnable action;
    public final ValueHolder holder;

    public TransferState(final Object key, final Runnable action, final ValueHolder holder) {
        this.key = key;
        this.action = action;
        this.holder = holder;
    }

    /**
     * The key is private and fixed; read it through this accessor.
     */
    public Object key() {
        return this.key;
    }
}
