/*
 * Finds elements by a hash search through AppHelpers.indexOfElement. A miss comes back as the
 * bitwise complement of the slot where the element belongs, and add uses that slot to insert while
 * keeping hashes sorted. Insert and remove always shift both arrays together, so element i sits
 * beside hash i.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A small set kept in two parallel arrays: hashes sorted ascending and the elements beside them
 * (AppHelpers.indexOfElement finds an element's slot). Iteration follows hash order.
 */
public final class OrderedSet extends AbstractSet<Object> {
    public int[] hashes;
    public Object[] elements;
    public int size;

    public OrderedSet(int capacity) {
        // Negative capacities are clamped to zero; with capacity 0, the first add grows the arrays
        // to 4.
        hashes = new int[Math.max(capacity, 0)];
        elements = new Object[Math.max(capacity, 0)];
    }

    private int indexOf(Object element) {
        // null is allowed and hashes as 0, the same as in add.
        int hash = element == null ? 0 : element.hashCode();
        return AppHelpers.indexOfElement(this, element, hash);
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    @Override
    public boolean add(Object element) {
        int hash = element == null ? 0 : element.hashCode();
        int index = AppHelpers.indexOfElement(this, element, hash);
        if (index >= 0) {
            return false;
        }
        // Example: a miss that returns -3 gives slot 2, so the entries from 2 to size-1 move one
        // place right.
        index = ~index;
        if (size >= hashes.length) {
            // Grows when full, doubling with 4 as the floor. Sizes 0 through 2 grow to 4, and size
            // 4 grows to 8.
            int capacity = Math.max(4, size * 2);
            hashes = java.util.Arrays.copyOf(hashes, capacity);
            elements = java.util.Arrays.copyOf(elements, capacity);
        }
        System.arraycopy(hashes, index, hashes, index + 1, size - index);
        System.arraycopy(elements, index, elements, index + 1, size - index);
        hashes[index] = hash;
        elements[index] = element;
        size++;
        return true;
    }

    @Override
    public boolean addAll(Collection<?> collection) {
        boolean changed = false;
        for (Object element : collection) {
            changed |= add(element);
        }
        return changed;
    }

    @Override
    public boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
        System.arraycopy(elements, index + 1, elements, index, size - index - 1);
        size--;
        // Clears the vacated last element slot so the removed reference is not kept alive. Stale
        // hashes past size are never read.
        elements[size] = null;
        return true;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            int next;
            boolean canRemove;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public Object next() {
                if (next >= size) {
                    throw new NoSuchElementException();
                }
                canRemove = true;
                return elements[next++];
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                canRemove = false;
                // Steps next back first, because the removal shifts the following element into
                // that slot. Without the step back, the iterator would skip that element.
                OrderedSet.this.remove(elements[--next]);
            }
        };
    }
}
