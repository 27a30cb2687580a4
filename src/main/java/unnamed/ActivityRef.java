/*
 * Holds pending tasks in first-in, first-out order. Each runNext() call removes and runs at most
 * one task, and an empty queue does nothing.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * A queue of tasks waiting for their owner; runNext() runs them in order.
 */
public final class ActivityRef {
    public final ArrayDeque<PostTask> queue = new ArrayDeque<>();

    public void runNext() {
        PostTask next = queue.poll();
        if (next != null) {
            next.run();
        }
    }
}
