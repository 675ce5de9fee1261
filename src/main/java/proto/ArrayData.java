package proto;

import java.util.List;

/**
 * A list of values, kept as given, not copied.
 */
public final class ArrayData {
    private final List<ProtoValue> values;

    public ArrayData(List<ProtoValue> values) {
        this.values = values;
    }

    public int getValuesCount() {
        // Same as getValuesList().size().
        return values.size();
    }

    public List<ProtoValue> getValuesList() {
        return values;
    }
}
