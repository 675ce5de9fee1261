package encoding;

/**
 * An empty class with no state.
 */
public final class EncoderConfig {
}
