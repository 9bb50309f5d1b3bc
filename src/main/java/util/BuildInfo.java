package util;

/** Facts of this build. */
public final class BuildInfo {

    /**
     * Log tag for playlist load failures in PlaylistBundle.
     */
    public static final String TAG = "DispatchRunnable";
}
