package helpers;

import android.util.Log;

public final class Logging {
    /** Level 2 is a warning; other levels log at debug. */
    public static void log(int level, String tag, String format, Object[] args) {
        // String.format runs even when the device filters the line out; a bad format throws before
        // anything is logged.
        Log.println(level == 2 ? Log.WARN : Log.DEBUG, tag, String.format(format, args));
    }
}
