// Stand-in for the Google Play services binder that ValueHolder.accept calls (the real service can't be
// had here). It reads each call in the order accept writes it and answers through the callback binder:
// transaction 2 keeps the request's data and answers status 0; transaction 6 answers what it keeps.
package playservices;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceStub extends Binder {
    public final String descriptor;
    public final Bundle kept = new Bundle();
    public int lastCode;

    public RemoteServiceStub(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(descriptor);
        lastCode = code;
        IBinder callback = data.readStrongBinder();
        Parcel answer = Parcel.obtain();
        if (code == 2) {
            if (data.readInt() != 0) {
                kept.putAll(data.readBundle(getClass().getClassLoader()));
            }
            answer.writeInt(0);
        } else {
            answer.writeBundle(kept);
        }
        data.readStrongBinder();
        try {
            callback.transact(1, answer, null, 0);
        } finally {
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
