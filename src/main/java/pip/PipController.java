package pip;

import android.support.v4.media.session.q_2;

/** Controls picture-in-picture playback and its media session. */
public final class PipController {

    public q_2 mediaSession;
    public boolean active;

    /**
     * Only records the flag; the media session is not touched here.
     */
    public void setActive(final boolean active) {
        this.active = active;
    }
}
