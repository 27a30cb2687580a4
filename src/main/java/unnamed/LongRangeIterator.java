/*
 * Iterates an inclusive range of longs, yielding boxed values through next and primitives through
 * nextLong.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the longs from first to last, both included, one by one.
 */
public final class LongRangeIterator implements Iterator, IndexedCollection {
    public final long finalElement;
    public boolean hasMore;
    public long next;

    public LongRangeIterator(long first, long last) {
        this.finalElement = last;
        // For example, first 3 and last 5 yield 3, 4 and 5, while first 5 and last 3 yield nothing
        // and next starts at last.
        this.hasMore = first <= last;
        this.next = this.hasMore ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMore;
    }

    public long nextLong() {
        long value = this.next;
        // Stopping on equality, rather than incrementing past last, keeps a range that ends at
        // Long.MAX_VALUE from overflowing.
        if (value == this.finalElement) {
            if (!this.hasMore) {
                throw new NoSuchElementException();
            }
            this.hasMore = false;
        } else {
            this.next++;
        }
        return value;
    }

    @Override
    public Object next() {
        return Long.valueOf(nextLong());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
