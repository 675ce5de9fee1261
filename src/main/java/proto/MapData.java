package proto;

import java.util.Map;

/**
 * A map of named values, kept as given. Any key lookup through getFieldsMap returns null when the
 * key is absent.
 */
public final class MapData {
    private final Map<String, ProtoValue> fields;

    public MapData(Map<String, ProtoValue> fields) {
        this.fields = fields;
    }

    public Map<String, ProtoValue> getFieldsMap() {
        return fields;
    }
}
