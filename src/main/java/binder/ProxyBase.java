/*
 * Wraps a remote IBinder for calls whose reply carries nothing except a possible exception.
 * transact blocks until the remote answers, rethrows any exception the remote wrote, then throws
 * the reply away.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ProxyBase {
    private final IBinder remote;
    /**
     * Stored for callers to use; transact never writes it into the data parcel.
     */
    public final String descriptor;

    public ProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /** Sends data, reads the reply's exception and recycles both parcels. */
    public void transact(Parcel data, int code) {
        // Both parcels are recycled in finally, even on failure, so the caller hands data over for
        // good and must not use it after this call.
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a two-way call that waits for the remote to fill reply.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // The checked RemoteException is wrapped so that callers need no throws clause.
            throw new RuntimeException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
