package helpers;

import tasks.TaskResult;
import tasks.TaskSource;

public final class TaskUtil {
    /**
     * Returns a task that is already complete, so steps chained on it start at once.
     */
    public static TaskResult forResult(Object result) {
        TaskSource source = new TaskSource();
        source.trySetResult(result);
        return source.task;
    }
}
