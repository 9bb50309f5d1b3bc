package tracking;

/** Tracks a constraint's current value. */
public final class ConstraintTracker {

    /**
     * Null until a first value is stored.
     */
    public Object currentValue;
}
