// Small replacement for one of the measurement SDK's script classes (its obfuscated name is served by
// no package): conversions; p() gives a number's integer, truncated.
package com.google.android.gms.internal.measurement;

public final class a5_2 {
    public static int p(Double value) {
        return value.intValue();
    }
}
