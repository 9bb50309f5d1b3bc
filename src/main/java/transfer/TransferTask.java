package transfer;

/** A transfer with its current state, running onUpdate after each change. */
public final class TransferTask {

    /**
     * Final: one callback for the task's whole life.
     */
    public final Runnable onUpdate;
    public TransferState state;

    public TransferTask(final Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }
}
