package service;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

/** The remote calls back with a Bundle, which completes the source. */
public final class ResultCallback extends Binder {
    /**
     * Completed by the first transaction; later ones find it complete and change nothing.
     */
    private final TaskSource source;

    public ResultCallback(TaskSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // The code and flags are ignored, so any incoming transaction counts as the result. The
        // Bundle is read with this class's class loader, and nothing is written to reply.
        source.trySetResult(data.readBundle(getClass().getClassLoader()));
        // Returning true tells the binder the call was handled.
        return true;
    }
}
