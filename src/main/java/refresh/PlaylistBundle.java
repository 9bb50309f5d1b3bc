/*
 * Keeps the lines of the playlist at one url, read as UTF-8 text through java.net.URL and split
 * into lines. refresh reads only when forced or when nothing has been read yet.
 */
package refresh;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import util.BuildInfo;
import util.Diagnostics;

/** The playlist at one url, as last read. */
public final class PlaylistBundle {

    public final Uri url;
    public boolean loadPending;
    public List<String> playlist;

    public PlaylistBundle(final Uri url) {
        this.url = url;
    }

    public void refresh(final boolean force) {
        if (force || this.playlist == null) {
            loadPlaylist(this.url);
        }
    }

    public void loadPlaylist(final Uri uri) {
        try (InputStream stream = new URL(uri.toString()).openStream()) {
            this.playlist = new String(stream.readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList());
        } catch (IOException e) {
            // A failed read is only logged: playlist keeps its previous lines, or stays null if
            // none were ever read.
            Diagnostics.logError(BuildInfo.TAG, "Failed to load playlist " + uri, e);
        }
    }
}
