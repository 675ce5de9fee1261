package pairs;

/**
 * Two mutable slots with no type.
 */
public final class KeyValue {
    public Object first;
    public Object second;
}
