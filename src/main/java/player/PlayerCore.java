/*
 * Mutable player state around a fixed analytics collector. applyUpdate replaces the current
 * playback snapshot and, only when a position discontinuity is flagged, also records that
 * discontinuity's reason and position. The surface, masked index and position, pending-update
 * fields and media holders are plain public fields.
 */
package player;

import android.view.Surface;

import java.util.ArrayList;

import analytics.EventCollector;
import media.PeriodDetails;

/** The player's state, which playback info updates are applied to. */
public final class PlayerCore {

    public final EventCollector analytics;
    public PlaybackSnapshot playbackInfo;
    public int pendingUpdateCount;
    public int pendingReason;
    public boolean hasPendingReason;
    public int maskedIndex;
    public long maskedPositionMs;
    public final ArrayList<MediaHolder> mediaHolders = new ArrayList<>();
    public final PeriodDetails period = new PeriodDetails();
    public Surface videoSurface;
    public int discontinuityReason;
    public long discontinuityPositionUs;

    /**
     * The snapshot may start as null; applyUpdate is what replaces it.
     */
    public PlayerCore(final EventCollector analytics, final PlaybackSnapshot playbackInfo) {
        this.analytics = analytics;
        this.playbackInfo = playbackInfo;
    }

    public void setVideoSurface(final Surface surface) {
        this.videoSurface = surface;
    }

    public void applyUpdate(final PlaybackSnapshot info, final int timelineChangeReason, final boolean positionDiscontinuity, final int discontinuityReason, final long discontinuityPositionUs, final int oldMaskedIndex, final boolean repeatCurrentItem) {
        this.playbackInfo = info;
        // Without a discontinuity the previous reason and position are kept, so they describe the
        // last discontinuity rather than the latest update.
        if (positionDiscontinuity) {
            this.discontinuityReason = discontinuityReason;
            this.discontinuityPositionUs = discontinuityPositionUs;
        }
    }
}
