/*
 * Walks either an AbstractImmutableList or an Object array with a single index, and the type byte
 * picks which: 0 means the list, any other value means the array. Removal is refused for both.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayOrListIterator implements Iterator, IndexedCollection {
    public int index;
    public final Object source;
    public final byte type;

    public ArrayOrListIterator(Object source, byte type) {
        this.type = type;
        this.source = source;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (type) {
            case 0:
                return this.index < ((AbstractImmutableList) source).getSize();
            default:
                return this.index < ((Object[]) source).length;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (type) {
            case 0:
                // The list branch checks bounds before reading, so the index only moves when a
                // read succeeds.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                int i = this.index;
                this.index = i + 1;
                return ((AbstractImmutableList) source).get(i);
            default:
                try {
                    // The array branch reads first and undoes the increment on failure: with
                    // length 2 and index 2 the read throws, index goes back to 2, and
                    // NoSuchElementException carries the array exception's message.
                    return ((Object[]) source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (type) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
