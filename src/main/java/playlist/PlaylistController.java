package playlist;

/** Controls playlists through a tracker. */
public final class PlaylistController {

    /**
     * Final: the controller always works on the tracker it was built with.
     */
    public final PlaylistTracker tracker;

    public PlaylistController(final PlaylistTracker tracker) {
        this.tracker = tracker;
    }
}
