package util;

import android.os.ConditionVariable;

/** A condition that opens once a task completes. */
public final class Completion extends ConditionVariable {

    /**
     * Wakes all block() callers and stays open, so later block() calls return at once.
     */
    public void complete() {
        open();
    }
}
