/*
 * Covers ValueHolder constructors that just keep their values. An EncoderConfig is paired with one
 * logger shared by every holder. Colors are paired with gradient stop arrays, and key-value and
 * bounds pairs are checked for their text, hash and equality.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import encoding.EncoderConfig;
import graphics.EdgeInsets;
import logging.EventLogger;
import pairs.KeyValue;

public class PlainHoldersTest {
    @Test
    public void holdersShareOneLoggerForTheCommonOptions() {
        EncoderConfig config = new EncoderConfig();
        ValueHolder one = new ValueHolder(config);
        ValueHolder two = new ValueHolder(new EncoderConfig());

        EventLogger logger = (EventLogger) one.second;
        assertSame(config, one.first);
        // assertSame across two holders shows one logger instance is reused, not built per holder.
        assertSame(logger, two.second);
        assertEquals("common", logger.options.name);
        assertTrue(logger.options.enableFirelog);
        assertEquals(1, logger.options.firelogEventType);
    }

    @Test
    public void gradientStopsSitAtTheirPositions() {
        // Without explicit stops, n colors get evenly spaced stops i/(n-1): two give 0 and 1,
        // three give 0, 0.5 and 1.
        assertArrayEquals(new float[]{0f, 1f}, (float[]) new ValueHolder(1, 2).second, 0);
        assertArrayEquals(new float[]{0f, 0.5f, 1f}, (float[]) new ValueHolder(1, 2, 3).second, 0);
        // With lists, the colors become an int array and the stops are cut to the colors' count,
        // so the third stop 1f is dropped.
        ValueHolder listed = new ValueHolder(new ArrayList<>(List.of(7, 8)), new ArrayList<>(List.of(0.25f, 0.75f, 1f)));
        assertArrayEquals(new int[]{7, 8}, (int[]) listed.first);
        assertArrayEquals(new float[]{0.25f, 0.75f}, (float[]) listed.second, 0);
    }

    @Test
    public void pairAndBoundsText() {
        ValueHolder pair = new ValueHolder("a", 5, (Object) 1);
        assertEquals("Pair{a 1}", pair.toString());
        // The hash XORs both hashes: "a" hashes to 97 and Integer 1 to 1, giving 96.
        assertEquals("a".hashCode() ^ 1, pair.hashCode());
        KeyValue same = new KeyValue();
        same.first = "a";
        same.second = 1;
        // Equality crosses classes: a KeyValue with equal fields counts as equal.
        assertTrue(pair.equals(same));
        // Null fields don't match a KeyValue whose fields are set.
        assertFalse(new ValueHolder(null, 5, null).equals(same));
        // Built with 3, the holder prints its two EdgeInsets labelled lower and upper.
        ValueHolder bounds = new ValueHolder(new EdgeInsets(1, 2, 3, 4), 3, new EdgeInsets(5, 6, 7, 8));
        assertEquals("Bounds{lower=EdgeInsets{left=1, top=2, right=3, bottom=4} upper=EdgeInsets{left=5, top=6, right=7, bottom=8}}", bounds.toString());
    }
}
