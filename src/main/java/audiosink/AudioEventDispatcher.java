package audiosink;

import android.os.Handler;

import player.ComponentListener;

/** Posts audio events on a handler, when there is one, to the listener's player. */
public final class AudioEventDispatcher {

    /**
     * May be null; audio track events are then not posted at all.
     */
    public final Handler handler;
    public final ComponentListener listener;

    public AudioEventDispatcher(final Handler handler, final ComponentListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
