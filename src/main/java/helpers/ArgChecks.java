package helpers;

import values.Require;

/**
 * Same check as Guards.require: a null value throws NullPointerException with no message.
 */
public final class ArgChecks {
    public static void checkNotNull(Object value) {
        Require.notNull(value, null);
    }
}
