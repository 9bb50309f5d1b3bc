package playlist;

import android.net.Uri;

/** One entry of a playlist, at its url. */
public final class PlaylistEntry {

    /**
     * Used as the key to find this entry's bundle in a tracker.
     */
    public final Uri url;

    public PlaylistEntry(final Uri url) {
        this.url = url;
    }
}
