package service;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

/** The remote calls back with an int status, which completes the source. */
public final class StatusCallback extends Binder {
    /**
     * Completed by the first transaction; trySetResult ignores later ones.
     */
    private final TaskSource source;
    /**
     * Stored, but onTransact never reads it.
     */
    public final int kind;

    public StatusCallback(TaskSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Any code is accepted; the first int in data becomes the result, boxed as an Integer.
        // Nothing is written to reply.
        source.trySetResult(data.readInt());
        return true;
    }
}
