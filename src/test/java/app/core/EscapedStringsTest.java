package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import buffers.ByteSeq;
import bytes.ByteOptions;

public class EscapedStringsTest {
    @Test
    public void encodesEachStringAsItsOwnEscapedJsonTail() {
        String[] raw = {"a\"b", "tab\there\u0001", "caf\u00e9\\", "line\u2028end", ""};

        ValueHolder holder = ValueHolder.ofEscapedStrings(raw);

        assertEquals(6, holder.kind);
        assertArrayEquals(raw, (String[]) holder.first);
        String[] expected = {"a\\\"b\"", "tab\\there\\u0001\"", "caf\u00e9\\\\\"", "line\\u2028end\"", "\""};
        ByteSeq[] options = ((ByteOptions) holder.second).options;
        assertEquals(expected.length, options.length);
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i].getBytes(StandardCharsets.UTF_8), options[i].bytes);
        }
    }
}
