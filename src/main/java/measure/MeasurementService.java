/*
 * Runs queued trigger registrations one at a time on the Scheduler's looper.
 * processPendingTriggers takes the next TriggerUri, sets triggerPending and calls the attribution
 * service. The callback is posted back through the scheduler, so it too runs on the worker thread.
 * On success it clears the flag, resets the delay, saves the sources through a ValueHolder and
 * takes the next trigger. On failure it hands off to the holder and leaves triggerPending set,
 * which stops the loop until something clears it. RetryTask re-enters the loop later.
 */
package measure;

import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import app.core.ValueHolder;
import attribution.AttributionService;

/** Registers queued trigger URIs with the device's attribution service, one at a time, on the worker thread. */
public final class MeasurementService {
    /**
     * True while one registration is in flight; it keeps a second one from starting.
     */
    public boolean triggerPending;
    public boolean backgroundBlocked;
    /**
     * Reset to 1 after every successful registration.
     */
    public int retryDelaySeconds = 1;
    public RetryTask retryTask;
    public final Scheduler scheduler;
    private final AttributionService attribution;
    private final MeasurementStorage storage;
    private final Queue<TriggerUri> pendingTriggers = new ArrayDeque<>();
    private final MeasurementLogger logger = new MeasurementLogger();
    private final Config config = new Config();
    private final Identity identity;

    public MeasurementService(String appId, Scheduler scheduler, AttributionService attribution, MeasurementStorage storage) {
        this.identity = new Identity(appId);
        this.scheduler = scheduler;
        this.attribution = attribution;
        this.storage = storage;
    }

    public void checkOnWorkerThread() {
        // Compares the current thread's looper with the scheduler's by identity. A call from any
        // other thread throws, which keeps the unsynchronized queue and flags on one thread.
        if (Looper.myLooper() != scheduler.getLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public Config getConfig() {
        return config;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    public Identity getIdentity() {
        return identity;
    }

    public Queue<TriggerUri> getPendingTriggers() {
        return pendingTriggers;
    }

    public MeasurementStorage getStorage() {
        return storage;
    }

    public void processPendingTriggers() {
        checkOnWorkerThread();
        // The body runs at most once per call because it sets triggerPending; the next trigger is
        // taken by the call inside the success callback.
        while (!triggerPending) {
            TriggerUri trigger = pendingTriggers.poll();
            if (trigger == null) {
                return;
            }
            triggerPending = true;
            ValueHolder holder = new ValueHolder(trigger, 0, this);
            // scheduler::post queues the callback on the worker looper instead of running it
            // inline, so the call at the end starts fresh rather than recursing.
            attribution.registerTrigger(trigger.uri, scheduler::post, error -> {
                if (error != null) {
                    // triggerPending stays true here, so nothing else in the queue starts until
                    // the flag is cleared.
                    holder.onTriggerFailure(error);
                    return;
                }
                triggerPending = false;
                retryDelaySeconds = 1;
                holder.saveUriSources();
                // Picks up the next queued trigger, if any.
                processPendingTriggers();
            });
        }
    }

    /** The flags in force; a flag in disabled is off. */
    public static final class Config {
        public final Set<Flags.Flag> disabled = new HashSet<>();

        public boolean isEnabled(String appId, Flags.Flag flag) {
            // Both conditions must hold: the flag is not in disabled and its value is exactly
            // Boolean.TRUE. Any non-Boolean value counts as off.
            return !disabled.contains(flag) && Boolean.TRUE.equals(flag.get(appId));
        }
    }

    /**
     * Holds the app id given to the service.
     */
    public static final class Identity {
        private final String appId;

        Identity(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
