// Small replacement for one of the measurement SDK's script classes (its obfuscated name is served by
// no package): a number value.
package com.google.android.gms.internal.measurement;

public final class g_2 implements n_2 {
    private final Double value;

    public g_2(Double value) {
        this.value = value;
    }

    @Override
    public Double q() {
        return value;
    }
}
