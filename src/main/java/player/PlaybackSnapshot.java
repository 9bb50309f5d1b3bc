/*
 * Immutable record of playback info at one moment: the timeline, the period being played, the
 * position that was requested and the actual position, all set once in the constructor.
 */
package player;

import media.MediaTimeline;
import source.PeriodId;

/** The playback info at one moment. */
public final class PlaybackSnapshot {

    public final MediaTimeline timeline;
    public final PeriodId periodId;
    public final long requestedPositionUs;
    public final long positionUs;

    public PlaybackSnapshot(final MediaTimeline timeline, final PeriodId periodId, final long requestedPositionUs, final long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedPositionUs = requestedPositionUs;
        this.positionUs = positionUs;
    }
}
