/*
 * Immutable singleton list with no elements. Every query answers as empty, and iteration uses the
 * JDK's shared empty iterators, so no iterator is allocated.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * The one shared empty read-only list.
 */
public final class EmptyItems extends AbstractList implements RandomAccess, Serializable, IndexedCollection {
    public static final EmptyItems INSTANCE = new EmptyItems();

    /**
     * Private, so INSTANCE is the only instance code can make.
     */
    private EmptyItems() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean contains(Object element) {
        return false;
    }

    @Override
    public Object get(int index) {
        // Every index throws, including 0 and negative ones, and the index appears in the message.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public ListIterator listIterator() {
        return Collections.emptyListIterator();
    }

    @Override
    public String toString() {
        return "[]";
    }

    /**
     * Deserialization returns the shared INSTANCE, so identity checks against INSTANCE still hold
     * after a round trip.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
