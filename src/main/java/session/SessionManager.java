/*
 * Holds a reference count, the playback looper and the session references; acquireSession returns
 * a fresh Session on each call, built from the looper and format passed in.
 */
package session;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import media.TrackFormat;

/** Acquires sessions for its references. */
public final class SessionManager {

    public int referenceCount;
    public Looper playbackLooper;
    public final ArrayList<SessionReference> references = new ArrayList<>();

    public Session acquireSession(final Looper looper, final Handler eventHandler, final TrackFormat format, final boolean retry) {
        return new Session(looper, format);
    }
}
