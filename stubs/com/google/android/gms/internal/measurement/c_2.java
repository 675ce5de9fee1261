// Small replacement for one of the measurement SDK's script classes (its obfuscated name is served by
// no package): the event, a name and its parameters; clone() copies both, so a rollback restores them.
package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

public final class c_2 implements Cloneable {
    public String name;
    public Map<String, Object> params;

    public c_2(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    @Override
    public c_2 clone() {
        return new c_2(name, new HashMap<>(params));
    }
}
