package transfer;

/** Whether a transfer is still active. */
public final class TransferStatus {

    private final boolean active;

    public TransferStatus(final boolean active) {
        this.active = active;
    }

    /**
     * Fixed at construction; a change needs a new status.
     */
    public boolean isActive() {
        return this.active;
    }
}
