package playlist;

import loading.CallbackHolder;

/** Loads playlists and reports to its callback. */
public final class PlaylistLoader {

    /**
     * Final: all reports go to the owner held at construction.
     */
    public final CallbackHolder callback;

    public PlaylistLoader(final CallbackHolder callback) {
        this.callback = callback;
    }
}
