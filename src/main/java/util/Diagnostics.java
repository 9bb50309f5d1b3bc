/*
 * check throws IllegalStateException, with no message, when the condition is false; logError hands
 * the message and throwable to Log.e under the given tag.
 */
package util;

import android.util.Log;

/** State checks and error logging. */
public final class Diagnostics {

    public static void check(final boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void logError(final String tag, final String message, final Throwable error) {
        Log.e(tag, message, error);
    }
}
