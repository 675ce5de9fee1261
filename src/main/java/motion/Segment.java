package motion;

/**
 * An empty class with no state.
 */
public final class Segment {
}
