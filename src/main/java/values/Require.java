package values;

/**
 * Fails fast on a null value.
 */
public final class Require {
    public static void notNull(Object value, String message) {
        if (value == null) {
            // A null message gives an exception with no message, as Guards and ArgChecks pass.
            throw new NullPointerException(message);
        }
    }
}
