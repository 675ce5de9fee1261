package client;

import android.os.IBinder;

import service.ServiceProxy;

/**
 * Keeps the binder to a remote service.
 */
public class BaseClient implements ApiClient {
    public final IBinder binder;

    public BaseClient(IBinder binder) {
        this.binder = binder;
    }

    public ServiceProxy getService() {
        // Makes a new proxy on every call, all of them over the same binder.
        return new ServiceProxy(binder);
    }
}
