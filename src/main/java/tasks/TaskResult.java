/*
 * Completion is one-way and first-wins. finish records the result and runs everything queued by
 * whenComplete, and actions added after that run at once. The lock guards only the flag, the
 * result and the list. The actions run outside it, on the thread that calls finish or
 * whenComplete.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/** A task: once complete it holds its result, and what waits on it runs. */
public class TaskResult {
    public boolean complete;
    public Object result;
    private final List<Runnable> waiting = new ArrayList<>();

    boolean finish(Object value) {
        List<Runnable> toRun;
        synchronized (this) {
            // A second finish returns false and keeps the first result.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            // Copies the list under the lock, so actions run without holding it; an action may
            // then call whenComplete or finish without waiting on this lock.
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        toRun.forEach(Runnable::run);
        return true;
    }

    void whenComplete(Runnable action) {
        synchronized (this) {
            // The check and the add share one lock with finish, so an action is never added after
            // the copy and then lost.
            if (!complete) {
                waiting.add(action);
                return;
            }
        }
        // Already complete: runs at once on the caller's thread.
        action.run();
    }
}
