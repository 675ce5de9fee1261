/*
 * A SuccessStep that ignores its input and has a CrashController send its pending reports.
 */
package callbacks;

import app.core.ValueHolder;
import crash.CrashController;
import helpers.TaskUtil;
import tasks.SuccessStep;
import tasks.TaskResult;

/**
 * kind is stored but then never reads it.
 */
public final class TaskStep implements SuccessStep {
    public final int kind;
    private final Object holder;

    public TaskStep(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    /** Kind 14: sends the reports of the holder's CrashController. */
    @Override
    public TaskResult then(Object result) {
        ((CrashController) ((ValueHolder) holder).second).reportingCoordinator.sendReports();
        // An already completed task, so whatever is chained after this step goes on at once.
        return TaskUtil.forResult(null);
    }
}
