/*
 * AbstractList base whose remove(int) and size() pass straight through to the abstract removeAt
 * and computeSize.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class ArrayBackedList extends AbstractList implements List, IndexedCollection {
    public ArrayBackedList() {}

    public abstract Object removeAt(int index);

    public abstract int computeSize();

    @Override
    public final Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public final int size() {
        return computeSize();
    }

    /**
     * initialCapacity is ignored; this constructor acts like the no-argument one.
     */
    public ArrayBackedList(int initialCapacity) {}
}
