package player;

/** Turns a state into the next one. */
public interface StateOperator {
    /**
     * Gets the current state and returns the next, typed as Object.
     */
    Object apply(Object state);
}
