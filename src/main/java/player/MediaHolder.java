package player;

import media.MediaTimeline;

/** Holds one media item's timeline. */
public final class MediaHolder {

    /**
     * Not final: the timeline may be replaced, and is null until set.
     */
    public MediaTimeline timeline;
}
