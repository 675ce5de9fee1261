/*
 * Tests how MeasurementService registers queued trigger URIs and handles failures, with
 * AttributionService recording registrations and reporting errors through the service's Scheduler
 * on the main looper. process() queues triggers with rising source ids and times of 100 × id, runs
 * processPendingTriggers, then idles the looper so the callbacks land. A ValueHolder built from
 * one trigger, 0 and a service sorts an error into an immediate retry, a delayed retry or dropping
 * the trigger.
 */
package app.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.SparseArray;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import attribution.AttributionService;
import measure.Flags;
import measure.MeasurementService;
import measure.MeasurementStorage;
import measure.Scheduler;
import measure.TriggerUri;

@RunWith(RobolectricTestRunner.class)
public class TriggerFailureTest {
    private final AttributionService device = new AttributionService();
    /**
     * Declared after device because newService reads it, and field initializers run in declaration
     * order.
     */
    private final MeasurementService service = newService();
    /**
     * The counter carries across process calls, so ids keep rising: 1 and 2, then 3 and 4.
     */
    private int source;

    private MeasurementService newService() {
        return new MeasurementService("app", new Scheduler(getMainLooper()), device,
            new MeasurementStorage(RuntimeEnvironment.getApplication().getSharedPreferences("measurement", 0)));
    }

    private void process(String... uris) {
        for (String uri : uris) {
            source++;
            service.getPendingTriggers().add(new TriggerUri(uri, source, 100L * source));
        }
        service.processPendingTriggers();
        // Registration outcomes come back through the Scheduler on the main looper, so the asserts
        // need the looper idled first.
        shadowOf(getMainLooper()).idle();
    }

    /** now, backoff or drop: what onTriggerFailure does with one failed trigger. */
    private static String outcome(MeasurementService target, Throwable error) {
        new ValueHolder(new TriggerUri("https://x/t", 9, 900), 0, target).onTriggerFailure(error);
        // The outcome is read from service state: an empty queue means dropped, a set retryTask
        // means a delayed retry, and neither means retry now.
        if (target.getPendingTriggers().isEmpty()) {
            return "drop";
        }
        return target.retryTask == null ? "now" : "backoff";
    }

    @Test
    public void registersQueuedTriggersAndDropsRefusedOnes() {
        process("https://a/1", "https://a/2");
        assertEquals(List.of("https://a/1", "https://a/2"), device.registered);

        device.permitted = false;
        // A refused call fails with SecurityException, and those triggers are dropped rather than
        // retried: the queue empties, no trigger stays pending, and registered stays at 2.
        process("https://a/3", "https://a/4");

        assertTrue(service.getPendingTriggers().isEmpty());
        assertFalse(service.triggerPending);
        assertEquals(2, device.registered.size());
        // Sources are stored for all four triggers, refused ones too, each with time 100 × id (id
        // 4 gives 400).
        SparseArray<Long> sources = service.getStorage().getUriSources();
        assertEquals(4, sources.size());
        assertEquals(100L, (long) sources.get(1));
        assertEquals(400L, (long) sources.get(4));
    }

    @Test
    public void sortsErrorsIntoTheThreeOutcomes() {
        MeasurementService background = newService();
        // A background-use error retries now and sets backgroundBlocked, while a binder-collected
        // error retries now without setting it.
        assertEquals("now", outcome(background, new IllegalStateException("Background use is not allowed")));
        assertTrue(background.backgroundBlocked);
        MeasurementService collected = newService();
        assertEquals("now", outcome(collected, new RuntimeException("binder was garbage collected")));
        assertFalse(collected.backgroundBlocked);
        // A SecurityException about READ_DEVICE_CONFIG and an error with no message back off,
        // while other SecurityExceptions drop the trigger.
        assertEquals("backoff", outcome(newService(), new SecurityException("missing READ_DEVICE_CONFIG")));
        assertEquals("backoff", outcome(newService(), new RuntimeException()));
        assertEquals("drop", outcome(newService(), new SecurityException("not allowed")));
        MeasurementService unclassified = newService();
        // With TRIGGER_ERROR_CLASSIFICATION disabled, even a background-use message backs off
        // instead of retrying now.
        unclassified.getConfig().disabled.add(Flags.TRIGGER_ERROR_CLASSIFICATION);
        assertEquals("backoff", outcome(unclassified, new IllegalStateException("Background")));
    }

    @Test
    public void backoffDoublesUpToTheLimitThenResets() {
        // The non-https URI fails with IllegalArgumentException, which backs off; after the first
        // failure the stored delay is already 2.
        process("http://not-https/1");
        assertEquals(2, service.retryDelaySeconds);

        // Each idle matches the scheduled delay of 1, 2 and 4 seconds, and each failed retry
        // doubles the stored delay: 2 to 4, 8, then 16.
        for (int delay : new int[]{1, 2, 4}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(delay));
            assertEquals(delay * 4, service.retryDelaySeconds);
        }
        // The retry after 8 seconds reaches the limit, so the delay resets to 1 while the trigger
        // stays queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertEquals(1, service.retryDelaySeconds);
        assertEquals(1, service.getPendingTriggers().size());
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
