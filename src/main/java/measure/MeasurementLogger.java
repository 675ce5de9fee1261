package measure;

import android.util.Log;

/**
 * Offers a warning channel and an error channel, both tagged "Measurement".
 */
public final class MeasurementLogger {
    public final Channel warnLog = new Channel(Log.WARN);
    public final Channel errorLog = new Channel(Log.ERROR);

    public static LogArg wrap(String value) {
        return new LogArg(value);
    }

    /** Writes log lines at one priority. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(Object first, Object second, String message) {
            // For log(a, b, "Failed") the line is "Failed: a, b".
            Log.println(priority, "Measurement", message + ": " + first + ", " + second);
        }

        public void logFormatted(String message, Object first, Object second, Object third) {
            // Folds the second and third values into one argument, so logFormatted("Failed", a, b,
            // c) logs "Failed: a, b, c".
            log(first, second + ", " + third, message);
        }
    }
}
