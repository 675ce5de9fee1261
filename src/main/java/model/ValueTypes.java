package model;

import proto.ProtoValue;

/**
 * Ranks a ProtoValue by its kind of value.
 */
public final class ValueTypes {
    /** The value's type order: 0 null up to 11 map; -1 for a value with no type set. */
    public static int typeOrder(ProtoValue value) {
        // Integer and double share rank 2, so numbers of either kind sort together. Rank 4 sits
        // between timestamp and string and is reached only through the map case below.
        switch (value.getValueTypeCase()) {
            case ProtoValue.NULL_VALUE:
                return 0;
            case ProtoValue.BOOLEAN_VALUE:
                return 1;
            case ProtoValue.INTEGER_VALUE:
            case ProtoValue.DOUBLE_VALUE:
                return 2;
            case ProtoValue.TIMESTAMP_VALUE:
                return 3;
            case ProtoValue.STRING_VALUE:
                return 5;
            case ProtoValue.BYTES_VALUE:
                return 6;
            case ProtoValue.REFERENCE_VALUE:
                return 7;
            case ProtoValue.GEO_POINT_VALUE:
                return 8;
            case ProtoValue.ARRAY_VALUE:
                return 9;
            case ProtoValue.MAP_VALUE:
                // A map is read as a special value only when "__type__" is present and holds a
                // string; otherwise name stays null and the map ranks 11.
                ProtoValue type = value.getMapValue().getFieldsMap().get("__type__");
                String name = type != null && type.getValueTypeCase() == ProtoValue.STRING_VALUE ? type.getStringValue() : null;
                if ("server_timestamp".equals(name)) {
                    return 4;
                }
                // A map whose __type__ is "__vector__" ranks 10, after arrays and before plain
                // maps.
                return "__vector__".equals(name) ? 10 : 11;
            default:
                // Reached for VALUE_TYPE_NOT_SET and for any code not listed.
                return -1;
        }
    }
}
