/*
 * A tagged union: valueTypeCase says which kind the stored Object is, and each getter casts to the
 * type for one case. The codes run 0 to 11 and index EnumNames' table directly, so a new code
 * needs a matching entry there. ValueTypes ranks values by these codes, and ServerTimes reads
 * special map fields through them.
 */
package proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import docs.GeoLocation;

/** A stored value: its value-type case (one of the codes below, named by EnumNames) and the value. */
public final class ProtoValue {
    /**
     * The case for a value with no kind set; ValueTypes ranks it -1.
     */
    public static final int VALUE_TYPE_NOT_SET = 0;
    public static final int NULL_VALUE = 1;
    public static final int BOOLEAN_VALUE = 2;
    public static final int INTEGER_VALUE = 3;
    public static final int DOUBLE_VALUE = 4;
    public static final int TIMESTAMP_VALUE = 5;
    public static final int STRING_VALUE = 6;
    public static final int BYTES_VALUE = 7;
    public static final int REFERENCE_VALUE = 8;
    public static final int GEO_POINT_VALUE = 9;
    public static final int ARRAY_VALUE = 10;
    public static final int MAP_VALUE = 11;

    /**
     * Which getter is valid; calling any other getter throws ClassCastException.
     */
    private final int valueTypeCase;
    /**
     * Kept as given; the constructor does not check that it matches valueTypeCase.
     */
    private final Object value;

    public ProtoValue(int valueTypeCase, Object value) {
        this.valueTypeCase = valueTypeCase;
        this.value = value;
    }

    public int getValueTypeCase() {
        return valueTypeCase;
    }

    public boolean getBooleanValue() {
        // The primitive getters unbox, so a null value throws NullPointerException.
        return (Boolean) value;
    }

    public long getIntegerValue() {
        // Requires a Long; an Integer stored here throws ClassCastException.
        return (Long) value;
    }

    public double getDoubleValue() {
        // Requires a Double, just as getIntegerValue requires a Long.
        return (Double) value;
    }

    public Timestamp getTimestampValue() {
        // Returns the stored protobuf Timestamp itself.
        return (Timestamp) value;
    }

    public String getStringValue() {
        // Reference values are also strings but use getReferenceValue, under their own case.
        return (String) value;
    }

    public ByteString getBytesValue() {
        return (ByteString) value;
    }

    public String getReferenceValue() {
        return (String) value;
    }

    public GeoLocation getGeoPointValue() {
        // Returns the stored GeoLocation itself.
        return (GeoLocation) value;
    }

    public ArrayData getArrayValue() {
        return (ArrayData) value;
    }

    public MapData getMapValue() {
        // ValueTypes and ServerTimes call this only on values they take to be maps.
        return (MapData) value;
    }
}
