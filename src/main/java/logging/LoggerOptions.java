package logging;

/**
 * Options for one EventLogger; FactoryCache keys its loggers by name alone.
 */
public final class LoggerOptions {
    public final String name;
    public final boolean enableFirelog;
    public final int firelogEventType;

    public LoggerOptions(String name, boolean enableFirelog, int firelogEventType) {
        this.name = name;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }
}
