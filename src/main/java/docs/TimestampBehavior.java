package docs;

/**
 * Three constants with ordinals 0, 1 and 2 in declaration order.
 */
public enum TimestampBehavior {
    NONE,
    ESTIMATE,
    PREVIOUS
}
