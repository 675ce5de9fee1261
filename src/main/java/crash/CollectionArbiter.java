/*
 * Holds one TaskSource whose task completes at most once.
 */
package crash;

import tasks.TaskSource;

public final class CollectionArbiter {
    public final TaskSource tokenSource = new TaskSource();
}
