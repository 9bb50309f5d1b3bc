/*
 * post returns Handler.post's result, which is false when the runnable could not be queued, for
 * example on a quitting looper.
 */
package util;

import android.os.Handler;

/** Posts runnables to a handler. */
public final class HandlerWrapper {

    public final Handler handler;

    public HandlerWrapper(final Handler handler) {
        this.handler = handler;
    }

    public boolean post(final Runnable runnable) {
        return this.handler.post(runnable);
    }
}
