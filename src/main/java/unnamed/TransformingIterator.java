/*
 * A lazy filter over sequence.source. hasNext and next pull source items only on demand through
 * calcNext, which stops at the first item whose transform result equals sequence.reverse. Removal
 * is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a filtering sequence: yields the source elements whose predicate result equals the
 * sequence's sendWhen flag.
 */
public final class TransformingIterator implements Iterator, IndexedCollection {
    public final Iterator source;
    public final TransformingIterable sequence;
    /** -1 not computed yet, 0 done, 1 nextItem holds the next element. */
    public int state = -1;
    public Object nextItem;

    public TransformingIterator(TransformingIterable sequence) {
        this.sequence = sequence;
        this.source = sequence.source.iterator();
    }

    private void calcNext() {
        while (this.source.hasNext()) {
            Object item = this.source.next();
            // With reverse false, the iterator keeps the items the transform answers false for;
            // with true, it keeps those the transform answers true for. A transform result that is
            // not a Boolean fails the cast.
            if (((Boolean) this.sequence.transform.map(item)).booleanValue() == this.sequence.reverse) {
                this.nextItem = item;
                this.state = 1;
                return;
            }
        }
        this.state = 0;
    }

    @Override
    public boolean hasNext() {
        // Repeated hasNext calls compute at most once, since state only returns to -1 in next.
        if (this.state == -1) {
            calcNext();
        }
        return this.state == 1;
    }

    @Override
    public Object next() {
        if (this.state == -1) {
            calcNext();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        }
        Object result = this.nextItem;
        // The item reference is cleared and state reset, so the following call looks further along
        // the source.
        this.nextItem = null;
        this.state = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
