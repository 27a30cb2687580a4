/*
 * Presents a source sequence through an ItemMapper; it only stores the source, the reverse flag
 * and the transform, and each iterator call builds a new TransformingIterator over this object.
 */
package unnamed;

import java.util.Iterator;

public final class TransformingIterable implements ItemSequence {
    public final ItemSequence source;
    public final boolean reverse;
    public final ItemMapper transform;

    public TransformingIterable(ItemSequence source, boolean reverse, ItemMapper transform) {
        this.source = source;
        this.reverse = reverse;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new TransformingIterator(this);
    }
}
