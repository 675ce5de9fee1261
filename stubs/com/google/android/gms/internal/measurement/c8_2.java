// Small replacement for one of the measurement SDK's script classes (its obfuscated name is served by
// no package): the event wrapper that each callback gets; as a number it is NaN.
package com.google.android.gms.internal.measurement;

import event.EventContext;

public final class c8_2 implements n_2 {
    public final EventContext context;

    public c8_2(EventContext context) {
        this.context = context;
    }

    @Override
    public Double q() {
        return Double.NaN;
    }
}
