/*
 * Read-only iterator with two modes, chosen by the constructor. Mode 0 yields a seed from the
 * input's compute(), then the result of mapping each previous value through the transform, and
 * stops at the first null. Mode 1 walks the input sequence's iterator and returns the transform
 * applied to each element's zero-based index and the element.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MappedIterator implements Iterator, IndexedCollection {
    public final byte kind;
    public final ItemSequence source;
    public Object current;
    /**
     * In mode 0: -2 before the seed, -1 when the next value must be mapped from current, 0 when
     * finished, 1 when current is ready. In mode 1: the next index, starting at 0.
     */
    public int state;

    public MappedIterator(GeneratedSequence generatedSequence, byte marker) {
        this.kind = 0;
        this.source = generatedSequence;
        this.state = -2;
    }

    public MappedIterator(GeneratedSequence generatedSequence) {
        this.kind = 1;
        this.source = generatedSequence;
        // In mode 1, current holds the input iterator rather than an element.
        this.current = ((ItemSequence) generatedSequence.input).iterator();
    }

    public void computeNext() {
        Object objCompute;
        // Only the first step reads the seed. Later steps map the value last returned, which is
        // still held in current.
        if (this.state == -2) {
            objCompute = ((LazyValue) ((GeneratedSequence) this.source).input).compute();
        } else {
            ItemMapper itemMapper = (ItemMapper) ((GeneratedSequence) this.source).transform;
            Object obj = this.current;
            obj.getClass();
            objCompute = itemMapper.map(obj);
        }
        this.current = objCompute;
        // A null result ends the sequence: state 0 makes hasNext false and makes next throw.
        this.state = objCompute == null ? 0 : 1;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        switch (this.kind) {
            case 0:
                if (this.state < 0) {
                    computeNext();
                }
                return this.state == 1;
            default:
                return ((Iterator) this.current).hasNext();
        }
    }

    @Override // java.util.Iterator
    public Object next() {
        switch (this.kind) {
            case 0:
                if (this.state < 0) {
                    computeNext();
                }
                if (this.state == 0) {
                    throw new NoSuchElementException();
                }
                Object obj = this.current;
                obj.getClass();
                // Marks the value as consumed, so the following hasNext or next maps it to the
                // next one. Repeated hasNext calls compute only once.
                this.state = -1;
                return obj;
            default:
                BinaryFunction binaryFunction = (BinaryFunction) ((GeneratedSequence) this.source).transform;
                int i = this.state;
                this.state = i + 1;
                // After Integer.MAX_VALUE elements the index wraps negative, and iteration fails
                // rather than pass a negative index.
                if (i < 0) {
                    Iterables.throwIndexOverflow();
                    throw null;
                }
                return binaryFunction.apply(Integer.valueOf(i), ((Iterator) this.current).next());
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
