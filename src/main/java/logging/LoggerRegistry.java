package logging;

import helpers.FactoryCache;

public final class LoggerRegistry {
    /**
     * Static and mutable, and null until something assigns it.
     */
    public static FactoryCache factory;
}
