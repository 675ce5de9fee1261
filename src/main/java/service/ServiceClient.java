package service;

import android.os.IBinder;

import client.BaseClient;

/**
 * A BaseClient with nothing added.
 */
public final class ServiceClient extends BaseClient {
    public ServiceClient(IBinder binder) {
        super(binder);
    }
}
