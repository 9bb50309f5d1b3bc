package loading;

/** Holds the owner that a loader calls back. */
public final class CallbackHolder {

    /**
     * Held as Object, so an owner of any type can be stored here.
     */
    public final Object owner;

    public CallbackHolder(final Object owner) {
        this.owner = owner;
    }
}
