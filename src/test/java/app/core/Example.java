/*
 * Prints three sample results. They are the escaped JSON tails of two strings, a Firestore map
 * read with TimestampBehavior.NONE, and the backend factory found for "cct".
 */
package app.core;

import com.google.firebase.firestore.FirebaseFirestore;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import buffers.ByteSeq;
import bytes.ByteOptions;
import docs.TimestampBehavior;
import model.DbId;
import proto.MapData;
import proto.ProtoValue;

/** The README's example: calls a few jobs on its own input and prints what they return. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // Each option is the escaped text followed by a closing quote, so the first line prints
        // say \"hi\" then a final ".
        for (ByteSeq encoded : ((ByteOptions) ValueHolder.ofEscapedStrings("say \"hi\"", "tab\there").second).options) {
            System.out.println("escaped: " + new String(encoded.bytes, StandardCharsets.UTF_8));
        }
        ProtoValue stored = new ProtoValue(ProtoValue.MAP_VALUE, new MapData(Map.of(
            "count", new ProtoValue(ProtoValue.INTEGER_VALUE, 42L), "name", new ProtoValue(ProtoValue.STRING_VALUE, "draw"))));
        // The database id matters only for reference values, and this map holds none.
        FirebaseFirestore firestore = new FirebaseFirestore(new DbId("demo", "(default)"));
        // NONE only decides how server timestamps read, and this map has none, so it reads back as
        // a plain map of 42 and "draw".
        System.out.println("read: " + new ValueHolder(firestore, 7, TimestampBehavior.NONE).readValue(stored));
        System.out.println("backend cct: " + new ValueHolder(RuntimeEnvironment.getApplication(), 9, 0).getBackendFactory("cct"));
    }
}
