package playlist;

import android.net.Uri;

import java.util.HashMap;

import refresh.PlaylistBundle;

/** Tracks a playlist bundle for each url. */
public final class PlaylistTracker {

    /**
     * Keyed by Uri equality; one bundle per url, and a later put replaces it.
     */
    public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();
}
