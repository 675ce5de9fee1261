package tasks;

import java.util.concurrent.Executor;

/**
 * A task that steps can be chained on.
 */
public class PendingTask extends TaskResult {
    /** Once this task completes, runs the step on the executor; the task returned completes with the step's task's result. */
    public PendingTask onSuccessTask(Executor executor, SuccessStep step) {
        TaskSource next = new TaskSource();
        // If this task is already complete, whenComplete queues the step on the executor at once;
        // otherwise the thread that finishes this task does that.
        whenComplete(() -> executor.execute(() -> {
            // If the step throws, next never completes.
            TaskResult stepTask = step.then(result);
            // A step that returns an already completed task, as TaskUtil.forResult does, completes
            // next right away on the executor thread.
            stepTask.whenComplete(() -> next.trySetResult(stepTask.result));
        }));
        return next.task;
    }
}
