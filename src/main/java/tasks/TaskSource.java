package tasks;

/**
 * The only way to complete its task from outside the tasks package.
 */
public final class TaskSource {
    public final PendingTask task = new PendingTask();

    /** Completes the task once; false when it was already complete. */
    public boolean trySetResult(Object result) {
        return task.finish(result);
    }
}
