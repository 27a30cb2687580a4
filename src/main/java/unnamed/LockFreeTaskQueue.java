/*
 * Lock-free front end for a chain of QueueState segments, starting with one created with 8 and
 * false. The current segment is kept in a volatile field read and compare-and-swapped through
 * Unsafe at an offset found once in the static initializer. enqueue, close and poll read the
 * current segment and try their operation. When the segment signals it cannot serve the call
 * (offer status 1, tryClose false, poll returning FROZEN), they swing the field to queue.next()
 * and retry. size reads the packed state word of the current segment.
 */
package unnamed;

public class LockFreeTaskQueue {
    public static final long cursorOffset;

    static {
        try {
            cursorOffset = UnsafeAccess.unsafe.objectFieldOffset(
                    LockFreeTaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable throwable) {
            // A failed field lookup is rethrown unchecked, so class initialization fails with the
            // original cause.
            throw rethrow(throwable);
        }
    }

    private volatile Object _cur$volatile = new QueueState(8, false);

    public final boolean enqueue(final Runnable task) {
        while (true) {
            QueueState queue = (QueueState) UnsafeAccess.unsafe.getObjectVolatile(
                    this,
                    cursorOffset
            );
            int addResult = queue.offer(task);
            // Status 0 means the task was added and status 2 ends with false. Any status other
            // than 0, 1 or 2 retries on a freshly read segment without moving the field.
            if (addResult == 0) return true;
            if (addResult != 1) {
                if (addResult == 2) return false;
                continue;
            }
            // status 1: move the cursor on to the next segment and retry
            QueueState nextQueue = queue.next();
            // The swap loop ends once this thread moves the field or another thread has already
            // moved it off queue. Either way the outer loop re-reads the field, so a lost race is
            // harmless.
            do {
                if (UnsafeAccess.unsafe.compareAndSwapObject(
                        this,
                        cursorOffset,
                        queue,
                        nextQueue
                )) {
                    break;
                }
            } while (UnsafeAccess.unsafe.getObjectVolatile(
                    this,
                    cursorOffset) == queue);
        }
    }

    public final void close() {
        while (true) {
            QueueState queue = (QueueState) UnsafeAccess.unsafe.getObjectVolatile(
                    this,
                    cursorOffset
            );
            if (queue.tryClose()) return;
            QueueState nextQueue = queue.next();
            do {
                if (UnsafeAccess.unsafe.compareAndSwapObject(
                        this,
                        cursorOffset,
                        queue,
                        nextQueue
                )) break;
            } while (UnsafeAccess.unsafe.getObjectVolatile(
                    this,
                    cursorOffset) == queue);
        }
    }

    public final int size() {
        QueueState queue = (QueueState) UnsafeAccess.unsafe.getObjectVolatile(
                this,
                cursorOffset
        );

        queue.getClass();

        // Example: a low field of 5 and an upper field of 12 give 7. If the upper field has
        // wrapped below the low one, the mask keeps the result positive: 2 minus 1073741822,
        // masked with 2^30 - 1, gives 4.
        long state = UnsafeAccess.unsafe.getLongVolatile(
                queue,
                QueueState.stateOffset
        );

        // two 30-bit indices are packed into the state word; the size is their masked difference
        return 1073741823 & ((int) ((state & 1152921503533105152L) >> 30) - (int) (1073741823L & state));
    }

    public final Object poll() {
        Object item;
        while (true) {
            QueueState queue = (QueueState) UnsafeAccess.unsafe.getObjectVolatile(
                    this,
                    cursorOffset
            );
            item = queue.poll();
            // Any result other than FROZEN is returned exactly as the segment gave it.
            if (item != QueueState.FROZEN) break;
            QueueState nextQueue = queue.next();
            do {
                if (UnsafeAccess.unsafe.compareAndSwapObject(
                        this,
                        cursorOffset,
                        queue,
                        nextQueue
                )) break;
            } while (UnsafeAccess.unsafe.getObjectVolatile(
                    this,
                    cursorOffset) == queue);
        }
        return item;
    }

    /**
     * The unchecked cast to the generic T lets a checked Throwable be thrown without declaring it.
     * The method never returns normally; its return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
