package player;

/** An update of the playback info, counting the operations it completes. */
public final class InfoUpdate {

    public final PlaybackSnapshot info;
    public final int operationCount;
    public final boolean hasReason;
    public final int reason;

    /**
     * All fields are final, so an update is never changed after it is built.
     */
    public InfoUpdate(final PlaybackSnapshot info, final int operationCount, final boolean hasReason, final int reason) {
        this.info = info;
        this.operationCount = operationCount;
        this.hasReason = hasReason;
        this.reason = reason;
    }
}
