package player;

import media.MediaTimeline;

/** A timeline made of child timelines, holding all of their periods. */
public final class CompositeTimeline extends MediaTimeline {

    public final MediaTimeline[] timelines;

    public CompositeTimeline(final MediaTimeline... timelines) {
        this.timelines = timelines;
        // Copied once; later child changes are not seen, and later children win on shared uids.
        for (MediaTimeline timeline : timelines) {
            this.periodOffsetsUs.putAll(timeline.periodOffsetsUs);
        }
    }
}
