/*
 * A scheduled task entry that keeps its due time and its place in a DelayedQueue, and orders
 * itself against other entries by that time. scheduleTask inserts it into a queue unless it was
 * disposed or the event loop's completed flag is set. dispose removes it from its queue and marks
 * it with the shared removedTask sentinel, after which scheduleTask returns 2 and setHeap fails.
 * Both methods lock the task before its queue, so the lock order stays the same.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, DisposableHandle {

    public long nanoTime;

    /**
     * Null until first bound, then the owning DelayedQueue, and the removedTask sentinel once
     * disposed.
     */
    private volatile Object _heap;

    /**
     * Position in the queue's array, passed to removeAt when the task is disposed.
     */
    public int index;

    @Override
    public final void dispose() {
        synchronized (this) {
            Object heapValue = this._heap;
            ClosedSentinel removedTask = FloatingLyricsUtils.removedTask;
            if (heapValue != removedTask) {
                DelayedQueue heap = heapValue instanceof DelayedQueue ? (DelayedQueue) heapValue : null;
                if (heap != null) {
                    synchronized (heap) {
                        if (this._heap instanceof TaskHeap) {
                            heap.removeAt(index);
                        }
                    }
                }
                _heap = removedTask;
            }
        }
    }

    /**
     * Returns 0 when added, 1 when the event loop's completed flag is nonzero, and 2 when the task
     * was already disposed. Example: timeNow 100, first task due at 90, currentTime 120:
     * currentTime drops to 90, timeNow stays 100, and a task due at 80 is raised to 100.
     */
    public final int scheduleTask(long currentTime, DelayedQueue heap, EventLoopBase eventLoop) {
        synchronized (this) {
            if (_heap == FloatingLyricsUtils.removedTask) return 2;
            synchronized (heap) {
                DelayedTask[] tasks = heap.tasks;
                DelayedTask firstTask = tasks != null ? tasks[0] : null;
                int initMarker = EventLoopBase.initMarker;
                // New tasks are only accepted while the event loop is not completed.
                if (UnsafeAccess.unsafe.getIntVolatile(eventLoop, EventLoopBase.completedOffset) == 0) {
                    if (firstTask == null) {
                        heap.timeNow = currentTime;
                    } else {
                        long firstTime = firstTask.nanoTime;
                        if (firstTime - currentTime < 0) currentTime = firstTime;
                        if (currentTime - heap.timeNow > 0) heap.timeNow = currentTime;
                    }
                    if (nanoTime - heap.timeNow < 0) nanoTime = heap.timeNow;
                    heap.addTask(this);
                    return 0;
                }
                return 1;
            }
        }
    }

    @Override
    public final int compareTo(Object other) {
        DelayedTask dt = (DelayedTask) other;
        long diff = this.nanoTime - dt.nanoTime;
        if (diff > 0) return 1;
        return diff < 0 ? -1 : 0;
    }

    /**
     * Not synchronized; fails through ErrorLog.fail if the task was already disposed.
     */
    public final void setHeap(DelayedQueue heap) {
        Object value = this._heap;
        ClosedSentinel removedTask = FloatingLyricsUtils.removedTask;
        if (value != removedTask) {
            this._heap = heap;
            return;
        }
        ErrorLog.fail("Failed requirement.");
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + this.nanoTime + "]";
    }
}
