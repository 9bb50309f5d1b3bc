package constraints;

/** Told each time a constraint's value changes. */
public interface ConstraintListener {
    /**
     * Receives the new value itself, not the tracker that holds it.
     */
    void onConstraintChanged(Object value);
}
