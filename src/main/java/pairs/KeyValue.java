package pairs;

public final class KeyValue {
}
