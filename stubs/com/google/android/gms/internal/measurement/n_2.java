// Small replacement for one of the measurement SDK's script classes (its obfuscated name is served by
// no package): a script value, read as a number by q().
package com.google.android.gms.internal.measurement;

public interface n_2 {
    Double q();
}
