/*
 * A singly linked node that pairs a task with the executor it runs on.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A listener of a resolvable future, in a linked list; TOMBSTONE replaces the list once the
 * future is done, so no listener is added after the listeners have been run.
 */
public final class ListenerNode {
    /**
     * With a null task and executor, the sentinel is recognised by identity and is never run.
     */
    public static final ListenerNode TOMBSTONE = new ListenerNode(null, null);

    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
