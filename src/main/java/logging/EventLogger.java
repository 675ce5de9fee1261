package logging;

/**
 * Keeps the options it was created with.
 */
public final class EventLogger {
    public final LoggerOptions options;

    public EventLogger(LoggerOptions options) {
        this.options = options;
    }
}
