package measure;

import android.os.Handler;
import android.os.Looper;

/** Runs the measurement work on the worker looper. */
public final class Scheduler extends Handler {
    public Scheduler(Looper workerLooper) {
        super(workerLooper);
    }
}
