package state;

/**
 * An empty class with no state.
 */
public final class Tracker {
}
