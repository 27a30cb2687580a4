/*
 * Each iterator() call builds a new iterator over source, so the sequence can be walked again
 * whenever the source allows it.
 */
package unnamed;

import java.util.Iterator;

/**
 * A sequence over existing elements. Kind 0: the elements of an Object array; kind 1: the
 * elements of an Iterable; kind 3: the lines of a CharSequence.
 */
public final class IterableSequence implements ItemSequence {
    public final Object source;
    public final byte kind;

    public IterableSequence(Object source, byte kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The array is wrapped in an ArrayOrListIterator with kind 1.
                return new ArrayOrListIterator(this.source, (byte) 1);
            case 3:
                // Lines are split lazily by LineSplitIterator as the walk proceeds.
                return new LineSplitIterator((CharSequence) this.source);
            default:
                // Any kind other than 0 and 3, including 1, treats source as an Iterable; a source
                // of another type fails here with a ClassCastException.
                return ((Iterable) this.source).iterator();
        }
    }
}
