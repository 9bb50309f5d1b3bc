/*
 * Wraps one object reference, fixed at construction; it may be null.
 */
package extraction;

/** Holds one value. */
public final class ValueHolder {

    public final Object value;

    public ValueHolder(final Object value) {
        this.value = value;
    }
}
