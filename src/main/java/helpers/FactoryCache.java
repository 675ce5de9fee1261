package helpers;

import java.util.HashMap;
import java.util.Map;

import logging.EventLogger;
import logging.LoggerOptions;

/** Makes objects of one kind; kind 1 makes one EventLogger per logger name. */
public final class FactoryCache {
    /**
     * Stored, but create doesn't read it; every call treats options as LoggerOptions.
     */
    public final int kind;
    private final Map<String, EventLogger> loggers = new HashMap<>();

    public FactoryCache(int kind) {
        this.kind = kind;
    }

    /**
     * synchronized guards the HashMap. The first options for a name win: create("a", true, 1) and
     * then create("a", false, 2) both return the first logger, whose enableFirelog stays true.
     */
    public synchronized Object create(Object options) {
        LoggerOptions loggerOptions = (LoggerOptions) options;
        return loggers.computeIfAbsent(loggerOptions.name, name -> new EventLogger(loggerOptions));
    }
}
