package protoenums;

/**
 * Gives the name of a value-type code.
 */
public final class EnumNames {
    /** Indexed by ProtoValue's value-type codes. */
    private static final String[] VALUE_TYPE_NAMES = {
        "VALUE_TYPE_NOT_SET", "NULL_VALUE", "BOOLEAN_VALUE", "INTEGER_VALUE", "DOUBLE_VALUE", "TIMESTAMP_VALUE",
        "STRING_VALUE", "BYTES_VALUE", "REFERENCE_VALUE", "GEO_POINT_VALUE", "ARRAY_VALUE", "MAP_VALUE"
    };

    public static String valueTypeName(int valueTypeCase) {
        // valueTypeName(11) gives "MAP_VALUE"; a code below 0 or above 11 throws
        // ArrayIndexOutOfBoundsException.
        return VALUE_TYPE_NAMES[valueTypeCase];
    }
}
