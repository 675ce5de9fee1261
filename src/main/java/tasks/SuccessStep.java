package tasks;

/**
 * One step in a task chain: takes the previous result and returns a task.
 */
public interface SuccessStep {
    TaskResult then(Object result);
}
