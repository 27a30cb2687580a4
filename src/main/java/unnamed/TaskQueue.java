/*
 * Holds an active flag, a lock object and a list used as the queue; the constructor null-checks
 * the executor and creates a fresh lock and empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskQueue {
    public boolean active;
    public final Object lock;
    public final ArrayList queue;

    public TaskQueue(Executor executor, QueueCallback callback) {
        executor.getClass();
        this.lock = new Object();
        this.queue = new ArrayList();
    }
}
