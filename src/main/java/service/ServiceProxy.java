package service;

import android.os.IBinder;

import binder.ProxyBase;

/**
 * A ProxyBase fixed to one interface descriptor.
 */
public final class ServiceProxy extends ProxyBase {
    /**
     * Passed to ProxyBase as its descriptor field.
     */
    public static final String DESCRIPTOR = "service.IRemoteService";

    public ServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
