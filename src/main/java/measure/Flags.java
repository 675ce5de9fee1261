package measure;

/**
 * Fixed flag values; Flag.get ignores the appId it is given.
 */
public final class Flags {
    /**
     * Holds Boolean true, so Config.isEnabled reports it on unless it is in disabled.
     */
    public static final Flag TRIGGER_ERROR_CLASSIFICATION = new Flag(true);
    /** Seconds: retries wait 1, 2, 4 and 8 s. */
    public static final Flag MAX_RETRY_DELAY = new Flag(8);

    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        public Object get(String appId) {
            return value;
        }
    }
}
