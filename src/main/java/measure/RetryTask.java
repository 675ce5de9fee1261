package measure;

/**
 * Re-runs the service's trigger loop after a delay.
 */
public final class RetryTask implements Runnable {
    private final MeasurementService service;
    private final Scheduler scheduler;
    /**
     * Stored, but run never reads it.
     */
    public final int kind;

    public RetryTask(MeasurementService service, Scheduler scheduler, int kind) {
        this.service = service;
        this.scheduler = scheduler;
        this.kind = kind;
    }

    public void schedule(long delayMillis) {
        // Posts this task on the scheduler's looper, so run happens on the worker thread, as
        // checkOnWorkerThread requires when it is the service's own scheduler.
        scheduler.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        service.processPendingTriggers();
    }
}
