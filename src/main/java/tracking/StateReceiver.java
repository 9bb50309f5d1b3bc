/*
 * Moves each connectivity broadcast off the receiving thread: onReceive queues a DispatchRunnable,
 * carrying code 13 and the application context, on the owner's executor.
 */
package tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.task.DispatchRunnable;
import util.NetworkTypeObserver;

/** Receives connectivity broadcasts for its owner, a network type observer. */
public final class StateReceiver extends BroadcastReceiver {

    public final int type;
    public final Object owner;

    public StateReceiver(final int type, final Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * The owner must be a NetworkTypeObserver, or the cast throws ClassCastException.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        ((NetworkTypeObserver) this.owner).executor.execute(new DispatchRunnable(this, 13, context.getApplicationContext()));
    }
}
