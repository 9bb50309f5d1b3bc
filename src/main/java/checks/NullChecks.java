/*
 * Three static guards that throw NullPointerException when a value is null and return otherwise;
 * they differ only in the exception message: none, the checked expression, or the parameter name.
 */
package checks;

/** Checks that throw NullPointerException for null values. */
public final class NullChecks {

    public static void checkNotNull(final Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkValueNotNull(final Object value, final String expression) {
        if (value == null) {
            // The message is built only on failure, so a non-null value costs no string
            // concatenation.
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkParameterNotNull(final Object value, final String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
