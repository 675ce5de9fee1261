/*
 * Tests ValueHolder.readValue on a holder built from a FirebaseFirestore, 7 and a
 * TimestampBehavior; it turns stored ProtoValues into plain Java values. Maps and arrays convert
 * recursively, and a map tagged __vector__ becomes VectorData. A server_timestamp map resolves by
 * the behavior. A reference to another database still yields a DocumentRef on this firestore and
 * logs a warning. Unknown types and malformed reference paths throw IllegalStateException.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static proto.ProtoValue.*;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.ByteString;
import com.google.protobuf.Timestamp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import docs.BlobData;
import docs.DocumentRef;
import docs.GeoLocation;
import docs.TimestampBehavior;
import docs.VectorData;
import model.DbId;
import proto.ArrayData;
import proto.MapData;
import proto.ProtoValue;
import time.TimeValue;

@RunWith(RobolectricTestRunner.class)
public class ReadValueTest {
    /**
     * Database id p/d: references under projects/p/databases/d count as the same database.
     */
    private final FirebaseFirestore firestore = new FirebaseFirestore(new DbId("p", "d"));

    private static ProtoValue value(int type, Object value) {
        return new ProtoValue(type, value);
    }

    /**
     * Takes alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException.
     */
    private static ProtoValue map(Object... entries) {
        Map<String, ProtoValue> fields = new HashMap<>();
        for (int i = 0; i < entries.length; i += 2) {
            fields.put((String) entries[i], (ProtoValue) entries[i + 1]);
        }
        return value(MAP_VALUE, new MapData(fields));
    }

    private Object read(TimestampBehavior behavior, ProtoValue value) {
        return new ValueHolder(firestore, 7, behavior).readValue(value);
    }

    @Test
    public void readsEveryTypeNested() {
        ProtoValue stored = map(
            "bool", value(BOOLEAN_VALUE, true),
            "int", value(INTEGER_VALUE, 7L),
            "double", value(DOUBLE_VALUE, 1.5),
            "time", value(TIMESTAMP_VALUE, Timestamp.newBuilder().setSeconds(12).setNanos(34).build()),
            "bytes", value(BYTES_VALUE, ByteString.copyFromUtf8("b")),
            "ref", value(REFERENCE_VALUE, "projects/p/databases/d/documents/c/x"),
            "otherDb", value(REFERENCE_VALUE, "projects/q/databases/e/documents/c/y"),
            "geo", value(GEO_POINT_VALUE, new GeoLocation(1, 2)),
            "array", value(ARRAY_VALUE, new ArrayData(List.of(value(INTEGER_VALUE, 1L), map("k", value(STRING_VALUE, "v"))))),
            "vector", map("__type__", value(STRING_VALUE, "__vector__"),
                "value", value(ARRAY_VALUE, new ArrayData(List.of(value(DOUBLE_VALUE, 0.5), value(DOUBLE_VALUE, 2.0))))));

        Map<?, ?> read = (Map<?, ?>) read(TimestampBehavior.NONE, stored);

        // Ten stored fields give ten entries: the vector map counts as one, and its __type__ and
        // value keys don't leak into the result.
        assertEquals(10, read.size());
        assertEquals(true, read.get("bool"));
        // Integer values come back as Long and doubles as Double, with no narrowing.
        assertEquals(7L, read.get("int"));
        assertEquals(1.5, read.get("double"));
        // Timestamps become TimeValue and keep their nanos, here 34.
        assertEquals(34, ((TimeValue) read.get("time")).nanos);
        assertEquals(ByteString.copyFromUtf8("b"), ((BlobData) read.get("bytes")).bytes);
        // The key path drops the projects/p/databases/d/documents prefix, leaving c/x.
        assertEquals("c/x", ((DocumentRef) read.get("ref")).key.path.toString());
        // A reference in database q/e is still bound to this firestore rather than failing. It
        // logs exactly one warning under the DocumentSnapshot tag naming the path and the other
        // database.
        assertSame(firestore, ((DocumentRef) read.get("otherDb")).firestore);
        List<ShadowLog.LogItem> warnings = ShadowLog.getLogsForTag("DocumentSnapshot");
        assertEquals(1, warnings.size());
        assertTrue(warnings.get(0).msg.contains("c/y contains a document reference within a different database (q/e)"));
        assertEquals(2.0, ((GeoLocation) read.get("geo")).longitude, 0);
        // Array elements convert with the same rules, including a nested map.
        assertEquals(List.of(1L, Map.of("k", "v")), read.get("array"));
        assertArrayEquals(new double[]{0.5, 2.0}, ((VectorData) read.get("vector")).values, 0);
    }

    @Test
    public void serverTimestampFollowsTheBehavior() {
        Timestamp local = Timestamp.newBuilder().setSeconds(5).setNanos(6).build();
        ProtoValue withPrevious = map("__type__", value(STRING_VALUE, "server_timestamp"),
            "__local_write_time__", value(TIMESTAMP_VALUE, local), "__previous_value__", value(INTEGER_VALUE, 3L));
        ProtoValue first = map("__type__", value(STRING_VALUE, "server_timestamp"),
            "__local_write_time__", value(TIMESTAMP_VALUE, local));

        // NONE gives null, ESTIMATE gives the local write time (5 seconds), and PREVIOUS gives
        // __previous_value__ read as usual. PREVIOUS gives null when that field is absent.
        assertNull(read(TimestampBehavior.NONE, withPrevious));
        assertEquals(5, ((TimeValue) read(TimestampBehavior.ESTIMATE, withPrevious)).seconds);
        assertEquals(3L, read(TimestampBehavior.PREVIOUS, withPrevious));
        assertNull(read(TimestampBehavior.PREVIOUS, first));
    }

    @Test
    public void failsOnUnknownTypeAndInvalidResourceName() {
        // VALUE_TYPE_NOT_SET has no conversion, and the message names the type.
        IllegalStateException unknown = assertThrows(IllegalStateException.class, () -> read(TimestampBehavior.NONE, value(VALUE_TYPE_NOT_SET, null)));
        assertEquals("Unknown value type: VALUE_TYPE_NOT_SET", unknown.getMessage());
        // The segments are in the wrong order (databases before projects), which counts as an
        // invalid resource name.
        IllegalStateException invalid = assertThrows(IllegalStateException.class, () -> read(TimestampBehavior.NONE, value(REFERENCE_VALUE, "databases/d/projects/p/documents/c/x")));
        assertTrue(invalid.getMessage().startsWith("Tried to parse an invalid resource name"));
    }
}
