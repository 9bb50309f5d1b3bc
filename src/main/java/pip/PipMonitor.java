package pip;

import android.app.Activity;
import android.os.Handler;

import app.task.DispatchRunnable;

/** Polls an activity while it stays in picture-in-picture mode. */
public final class PipMonitor {

    /**
     * All three fields are null until the owner sets them.
     */
    public Activity activity;
    public Handler handler;
    public DispatchRunnable checker;
}
