package analytics;

import android.media.metrics.PlaybackSession;

/** Reports playback metrics events to the platform's playback session. */
public final class MetricsReporter {

    /**
     * Platform metrics session from android.media.metrics, which exists only from API 31.
     */
    public final PlaybackSession playbackSession;

    public MetricsReporter(final PlaybackSession playbackSession) {
        this.playbackSession = playbackSession;
    }
}
