/*
 * A list node that records the thread constructing it, which must be the waiting thread. Both
 * fields are volatile so that other threads see the links and the cleared thread.
 */
package unnamed;

/**
 * A thread blocked in a resolvable future's get(), in a linked list; the thread is cleared when it
 * is woken.
 */
public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;

    public WaiterNode() {
        this.thread = Thread.currentThread();
    }
}
