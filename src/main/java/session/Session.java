package session;

import android.os.Looper;

import media.TrackFormat;

/** A session acquired for a format, on a looper. */
public final class Session {

    /**
     * Both final: a session stays bound to one looper and one format.
     */
    public final Looper looper;
    public final TrackFormat format;

    public Session(final Looper looper, final TrackFormat format) {
        this.looper = looper;
        this.format = format;
    }
}
