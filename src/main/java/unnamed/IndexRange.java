/*
 * Stores a normalised last, so last is always a value the walk actually reaches: the constructor
 * trims it with lastElement, mirroring the values for negative steps. Iteration, equality, hashing
 * and toString all read the trimmed bounds.
 */
package unnamed;

import java.util.Iterator;

/**
 * A range of ints from first to last, both included, walked by step. A range whose first is past
 * its last is empty.
 */
public final class IndexRange implements Iterable, IndexedCollection {
    /** The empty range 1..0. */
    public static final IndexRange EMPTY = new IndexRange(1, 0, 1);

    public final int first;
    public final int last;
    public final int step;

    public IndexRange(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.first = first;
        // For a negative step the values are negated so one helper serves both directions: 10 down
        // to 0 by 3 becomes lastElement(-10, 0, 3) = -1, so last is 1 and the walk is 10, 7, 4, 1.
        this.last = step > 0 ? lastElement(first, last, step) : -lastElement(-first, -last, -step);
        this.step = step;
    }

    /** The last value that the walk from first by step really reaches, not past last. */
    private static int lastElement(int first, int last, int step) {
        // An empty or single-value range keeps last unchanged.
        if (first >= last) {
            return last;
        }
        // The span is taken as a long so last - first cannot overflow int; 0..10 step 3 gives span
        // 10, 10 % 3 = 1, so last becomes 9.
        long span = (long) last - first;
        return (int) (last - span % step);
    }

    public boolean isEmpty() {
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    public boolean contains(int value) {
        return this.first <= value && value <= this.last;
    }

    @Override
    public Iterator iterator() {
        return new IndexRangeIterator(this.first, this.last, this.step);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof IndexRange)) {
            return false;
        }
        IndexRange range = (IndexRange) other;
        // Any two empty ranges are equal whatever their bounds, which is why hashCode gives every
        // empty range -1.
        return (isEmpty() && range.isEmpty())
                || (this.first == range.first && this.last == range.last && this.step == range.step);
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : 31 * (31 * this.first + this.last) + this.step;
    }

    @Override
    public String toString() {
        return this.step > 0 ? this.first + ".." + this.last + (this.step != 1 ? " step " + this.step : "")
                : this.first + " downTo " + this.last + " step " + -this.step;
    }
}
