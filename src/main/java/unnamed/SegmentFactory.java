/*
 * Stateless factory, reached through INSTANCE, that returns a new QueueSegment built from the
 * given id.
 */
package unnamed;

/**
 * Creates the segment that follows prev in the list.
 */
public final class SegmentFactory {
    public static final SegmentFactory INSTANCE = new SegmentFactory();

    public QueueSegment create(long id, QueueSegment prev) {
        return new QueueSegment(id);
    }
}
