/*
 * Checks ValueHolder.runCallbacks on a holder built with 16, whose first and second fields are
 * TreeMaps of callbacks. Each callback logs its name into order, writes a param onto the current
 * event and returns a number or the event wrapper. The asserts show the run order: keys ascending
 * in first, then second. They also show that only a callback in first returning 2.0 has its write
 * undone, while the event name survives.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.measurement.c8_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.o_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import event.EventContext;
import script.Scope;

public class CallbacksTest {
    private final List<String> order = new ArrayList<>();

    /** A callback that sets param to its name on the event it gets, then returns result. */
    private o_2 setting(String name, Object result) {
        return (scope, args) -> {
            order.add(name);
            ((c8_2) args.get(0)).context.current.params.put(name, name);
            // A null result hands back the wrapper it was given, whose q() is NaN, to cover a
            // callback result that is not a number.
            return result instanceof Double ? new g_2((Double) result) : (c8_2) args.get(0);
        };
    }

    @Test
    public void rollsBackTheCallbacksThatAskForItInKeyOrder() {
        ValueHolder holder = new ValueHolder(16);
        // The casts assume both fields are TreeMaps. The keys, not the insertion order, fix the
        // run order 1, 2, 3, 4.
        TreeMap<Integer, o_2> first = (TreeMap<Integer, o_2>) holder.first;
        first.put(3, setting("rolledBack", 2.0));
        first.put(1, setting("kept", 1.0));
        first.put(2, setting("notANumber", null));
        first.put(4, setting("keptToo", 0.5));
        ((TreeMap<Integer, o_2>) holder.second).put(0, setting("second", 2.0));
        Map<String, Object> params = new HashMap<>();
        EventContext context = new EventContext(new c_2("event", params));

        holder.runCallbacks(new Scope(), context);

        // Insertion order was 3, 1, 2, 4, but the calls follow the keys, and second's callback
        // runs only after all of first.
        assertEquals(List.of("kept", "notANumber", "rolledBack", "keptToo", "second"), order);
        // Only rolledBack's write is gone: it returned 2.0 from first. second also returned 2.0
        // yet kept its write, so the rollback is tied to first alone.
        assertEquals(Map.of("kept", "kept", "keptToo", "keptToo", "second", "second"), context.current.params);
        assertEquals("event", context.current.name);
    }
}
