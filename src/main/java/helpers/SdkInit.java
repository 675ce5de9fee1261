package helpers;

public final class SdkInit {
    /**
     * Set once by ensureInitialized and never cleared here.
     */
    public static boolean initialized;

    /**
     * Sets the flag the first time it is called; later calls change nothing.
     */
    public static synchronized void ensureInitialized() {
        if (!initialized) {
            initialized = true;
        }
    }
}
