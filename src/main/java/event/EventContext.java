package event;

import com.google.android.gms.internal.measurement.c_2;

/**
 * Holds one mutable c_2 reference, which can be replaced at any time.
 */
public final class EventContext {
    public c_2 current;

    public EventContext(c_2 current) {
        this.current = current;
    }
}
