/*
 * Walks from first toward last by adding step after each value and stops by comparing with
 * finalElement, so last must be reachable exactly from first; IndexRange's constructor trims it to
 * such a value.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an int range by its step. hasMore is false once the last value was returned.
 */
public final class IndexRangeIterator implements Iterator, IndexedCollection {
    public final int step;
    public final int finalElement;
    public boolean hasMore;
    public int next;

    public IndexRangeIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        this.hasMore = step > 0 ? first <= last : first >= last;
        // For an empty range next is set to last, so the first nextInt call finds finalElement
        // with hasMore false and throws.
        this.next = this.hasMore ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    public int nextInt() {
        int value = this.next;
        // Reaching finalElement clears hasMore instead of stepping, so the walk never goes past
        // last and the addition cannot overflow.
        if (value == this.finalElement) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next += this.step;
        }
        return value;
    }

    @Override
    public Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
