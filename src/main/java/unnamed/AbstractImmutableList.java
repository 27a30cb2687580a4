/*
 * Gives the package's read-only lists the List contract on top of two abstract members, getSize()
 * and get(int). size() delegates to getSize(), while iteration and subList wrap this list in
 * package helper objects. hashCode and equals follow the List rules, comparing element by element
 * in index order.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

/**
 * Base of the package's read-only lists: subclasses give getSize() and get(int); every change
 * throws UnsupportedOperationException.
 */
public abstract class AbstractImmutableList extends AbstractList implements IndexedCollection {

    /** The argument is not used; subclasses pass 0. */
    public AbstractImmutableList(int unused) {
    }

    public abstract int getSize();

    @Override
    public abstract Object get(int index);

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public Iterator iterator() {
        return new ArrayOrListIterator(this, (byte) 0);
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex);
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = 0; i < getSize(); i++) {
            Object element = get(i);
            // Example: for elements with hashes 1 and 2, the result goes 1, then 1 * 31 + 1 = 32,
            // then 32 * 31 + 2 = 994. A null element contributes 0.
            result = result * 31 + (element == null ? 0 : element.hashCode());
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        List list = (List) other;
        // Sizes are compared first, so the loop below never asks the other list's iterator for
        // more elements than it has.
        if (list.size() != getSize()) {
            return false;
        }
        Iterator otherIterator = list.iterator();
        for (int i = 0; i < getSize(); i++) {
            if (!LyricsUiHelpers.objectsEqual(get(i), otherIterator.next())) {
                return false;
            }
        }
        return true;
    }
}
