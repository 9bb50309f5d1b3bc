package audiosink;

/** Renders audio and reports its events through a dispatcher. */
public final class AudioRenderer {

    /**
     * Final: the renderer reports through the same dispatcher for its whole life.
     */
    public final AudioEventDispatcher eventDispatcher;

    public AudioRenderer(final AudioEventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
