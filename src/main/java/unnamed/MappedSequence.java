/*
 * Builds lazy views over an ItemSequence, and each iterator() call asks the source for a fresh
 * iterator. Sorting drains and sorts that iterator at once, while every other kind wraps it in a
 * StepIterator, which computes one result per element it is asked for. Each StepIterator keeps its
 * own seen keys, inner iterator and index, so every pass starts from scratch.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A sequence derived from source by step, chosen by kind: 0 flat-maps (step gives an Iterable
 * per element), 1 maps, 2 drops elements whose key (step) was already seen, 3 sorts with step as
 * the Comparator, 4 maps with the index (step takes index and element).
 */
public final class MappedSequence implements ItemSequence {
    public final ItemSequence source;
    public final Object step;
    public final byte kind;

    public MappedSequence(ItemSequence source, Object step, byte kind) {
        this.source = source;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        final Iterator iterator = this.source.iterator();
        switch (this.kind) {
            case 0:
                return new StepIterator(iterator, this, 0);
            case 2:
                return new StepIterator(iterator, this, 2);
            case 3: {
                // Sorting needs every element, so the source is read on the first iterator() call.
                ArrayList sorted = new ArrayList();
                while (iterator.hasNext()) {
                    sorted.add(iterator.next());
                }
                // Collections.sort is stable, so elements the comparator calls equal keep their
                // source order.
                Collections.sort(sorted, (Comparator) this.step);
                return sorted.iterator();
            }
            default:
                // Kinds 1 and 4 land here, and StepIterator treats every kind other than 0, 2 and
                // 4 as a plain map.
                return new StepIterator(iterator, this, this.kind);
        }
    }

    /** Computes the next element on demand; done once the source has no more. */
    static final class StepIterator implements Iterator, IndexedCollection {
        final Iterator source;
        final MappedSequence owner;
        final int kind;
        /**
         * Keys met so far in this pass, used only by kind 2; a new iterator starts with an empty
         * set, so duplicates are dropped per pass.
         */
        final HashSet seen = new HashSet();
        /**
         * The current inner iterator for kind 0, null until the first source element is mapped.
         */
        Iterator inner;
        Object next;
        /**
         * True while next holds a computed element not yet returned, so repeated hasNext() calls
         * never advance twice.
         */
        boolean ready;
        int index;

        StepIterator(Iterator source, MappedSequence owner, int kind) {
            this.source = source;
            this.owner = owner;
            this.kind = kind;
        }

        private boolean advance() {
            switch (this.kind) {
                case 0:
                    // Empty inner iterables are skipped: if the first two elements map to an empty
                    // list and to [x], the first result is x.
                    while (this.inner == null || !this.inner.hasNext()) {
                        if (!this.source.hasNext()) {
                            return false;
                        }
                        this.inner = ((Iterable) ((ItemMapper) this.owner.step).map(this.source.next())).iterator();
                    }
                    this.next = this.inner.next();
                    return true;
                case 2:
                    while (this.source.hasNext()) {
                        Object element = this.source.next();
                        // HashSet.add returns false for a key already present, so only the first
                        // element for each key survives; keys a, b, a keep the first two elements.
                        if (this.seen.add(((ItemMapper) this.owner.step).map(element))) {
                            this.next = element;
                            return true;
                        }
                    }
                    return false;
                case 4: {
                    if (!this.source.hasNext()) {
                        return false;
                    }
                    // Indexes start at 0, so the first element is passed as (0, element); after
                    // Integer.MAX_VALUE elements the counter wraps negative and goes to
                    // Iterables.throwIndexOverflow instead of to step.
                    int position = this.index++;
                    if (position < 0) {
                        Iterables.throwIndexOverflow();
                    }
                    this.next = ((BinaryFunction) this.owner.step).apply(Integer.valueOf(position), this.source.next());
                    return true;
                }
                default:
                    if (!this.source.hasNext()) {
                        return false;
                    }
                    this.next = ((ItemMapper) this.owner.step).map(this.source.next());
                    return true;
            }
        }

        @Override
        public boolean hasNext() {
            if (!this.ready) {
                this.ready = advance();
                if (!this.ready) {
                    this.next = null;
                }
            }
            return this.ready;
        }

        @Override
        public Object next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // Resetting ready makes the next hasNext() compute a fresh element, and clearing next
            // drops the iterator's reference to the returned value.
            this.ready = false;
            Object value = this.next;
            this.next = null;
            return value;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
