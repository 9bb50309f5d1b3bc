package player;

/** An error in playback. */
public class PlayerException extends Exception {

    /**
     * Checked, so each message target must declare or catch it.
     */
    public PlayerException(final String message) {
        super(message);
    }
}
