package helpers;

/**
 * Throws IllegalStateException on a failed condition or on demand.
 */
public final class Checks {
    public static void checkState(boolean condition, String format, Object[] args) {
        if (!condition) {
            // The message is formatted only when the check fails, so passing checks pay no
            // formatting cost.
            throw new IllegalStateException(String.format(format, args));
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
