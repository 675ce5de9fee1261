/*
 * Reads two special fields from a map value.
 */
package values;

import com.google.protobuf.Timestamp;

import proto.ProtoValue;

public final class ServerTimes {
    public static Timestamp localWriteTime(ProtoValue value) {
        // value must be a map holding "__local_write_time__" as a timestamp: a missing key throws
        // NullPointerException, and another kind of value throws ClassCastException.
        return value.getMapValue().getFieldsMap().get("__local_write_time__").getTimestampValue();
    }

    public static ProtoValue previousValue(ProtoValue value) {
        // Returns null when the map has no "__previous_value__".
        return value.getMapValue().getFieldsMap().get("__previous_value__");
    }
}
