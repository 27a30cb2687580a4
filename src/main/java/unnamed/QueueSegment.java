/*
 * Holds one list segment's id and a removed flag. At class load it computes the Unsafe field
 * offset of next, so other code can read and set that field directly.
 */
package unnamed;

/**
 * One segment of a linked list of segments with consecutive ids (as LyricsUiUtils.findSegment
 * walks it). next is read and set with Unsafe at NEXT_OFFSET; a removed segment is skipped.
 */
public class QueueSegment {
    public static final long NEXT_OFFSET;
    public final long id;
    private volatile Object next;
    private volatile boolean removed;

    static {
        try {
            // If the offset lookup fails, the class cannot be used, so the failure surfaces as an
            // initialization error.
            NEXT_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(QueueSegment.class.getDeclaredField("next"));
        } catch (Throwable thrown) {
            throw new ExceptionInInitializerError(thrown);
        }
    }

    public QueueSegment(long id) {
        this.id = id;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        // One-way: nothing here clears the flag again.
        removed = true;
    }
}
