// Small replacement for one of the measurement SDK's script classes (its obfuscated name is served by
// no package): a callback, run with the scope and its arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

import script.Scope;

public interface o_2 {
    n_2 a(Scope scope, List<n_2> args);
}
