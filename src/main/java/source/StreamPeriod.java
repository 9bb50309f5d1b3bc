package source;

import extraction.SeekInfo;

/** A period of a stream, prepared once its seek info is known. */
public final class StreamPeriod {

    public final Listener listener;
    public SeekInfo seekInfo;
    public Object metadata;
    public long durationUs;
    public boolean lengthKnown;
    public boolean unbounded;
    public int dataType;
    public boolean prepared;

    public StreamPeriod(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Fires onPrepared only once and only after seek info is set. prepared is set first, so a
     * nested call cannot fire it twice.
     */
    public void maybeFinishPrepare() {
        if (!this.prepared && this.seekInfo != null) {
            this.prepared = true;
            this.listener.onPrepared(this);
        }
    }

    /** Told when the period is prepared and when its source info is refreshed. */
    public interface Listener {
        void onSourceInfoRefreshed(long durationUs, SeekInfo seekInfo, boolean unbounded);

        void onPrepared(StreamPeriod period);
    }
}
