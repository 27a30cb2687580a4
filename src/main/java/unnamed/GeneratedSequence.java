/*
 * Adapts an input and a transform into a re-iterable sequence. iterator builds a new
 * MappedIterator on every call, choosing its constructor by kind; any kind other than 0 gets the
 * index-mapping form.
 */
package unnamed;

import java.util.Iterator;

/**
 * Kind 0: a sequence whose first element comes from input (a LazyValue) and each later one is
 * transform (an ItemMapper) of the one before, until it gives null. Kind 1: the elements of input
 * (a sequence) mapped by transform (a BinaryFunction) together with their index.
 */
public final class GeneratedSequence implements ItemSequence {
    public final Object input;
    public final Object transform;
    public final byte kind;

    public GeneratedSequence(Object input, Object transform, byte kind) {
        this.input = input;
        this.transform = transform;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        return this.kind == 0 ? new MappedIterator(this, (byte) 0) : new MappedIterator(this);
    }
}
