/*
 * Flattens an iterable lazily: each outer element is passed through source.mapper and then
 * MappingFunctions.identity, the result is used as an Iterator, and its items are returned in
 * order. A one-byte state records whether an item is already positioned, so hasNext calls advance
 * only when the state is unknown, and next resets it after each item. Removal always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlatMapIterator implements Iterator, IndexedCollection {

    public final FlatMapSource source;

    public final Iterator outerIterator;
    public Iterator currentIterator;
    // 0 = unknown, 1 = next element ready, 2 = exhausted
    public byte state;

    public FlatMapIterator(FlatMapSource source) {
        this.source = source;
        this.outerIterator = source.outerIterable.iterator();
    }

    /**
     * Skips outer elements whose inner iterators are empty until one has an item; e.g. outer [a,
     * b] with a mapping to an empty iterator and b to [x] ends with currentIterator over [x] and
     * state 1. When the outer iterator runs out, state becomes 2 and the inner iterator is
     * dropped, so later calls return false without touching either iterator.
     */
    public final boolean advance() {
        while (true) {
            Iterator current = this.currentIterator;
            if (current != null && current.hasNext()) {
                this.state = (byte) 1;
                return true;
            }

            if (!this.outerIterator.hasNext()) {
                break;
            }

            Object element = this.outerIterator.next();
            // The value returned by MappingFunctions.identity must be an Iterator, otherwise this
            // cast throws ClassCastException.
            this.currentIterator =
                    (Iterator) MappingFunctions.identity.map(this.source.mapper.map(element));
        }

        this.state = (byte) 2;
        this.currentIterator = null;
        return false;
    }

    @Override
    public boolean hasNext() {
        byte state = this.state;
        if (state == 1) {
            return true;
        } else if (state == 2) {
            return false;
        } else {
            return this.advance();
        }
    }

    @Override
    public Object next() {
        byte state = this.state;
        if (state == 2) {
            throw new NoSuchElementException();
        }
        // With state 1, advance is skipped because hasNext has already positioned currentIterator
        // on an item.
        if (state == 0 && !this.advance()) {
            throw new NoSuchElementException();
        }
        // Resetting to unknown before taking the item makes the next hasNext or next call re-check
        // the current inner iterator.
        this.state = (byte) 0;
        return this.currentIterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
