package guards;

import values.Require;

/**
 * Throws NullPointerException with no message when the value is null.
 */
public final class Guards {
    public static void require(Object value) {
        Require.notNull(value, null);
    }
}
