/*
 * Elements live in array[0, length), and the slots from length to the array's end are nulled after
 * every removal. Public mutators check the frozen flag and the bounds, then call the internal
 * methods, which bump modCount, shift the tail with System.arraycopy and adjust length. Sub-lists
 * (OffsetArrayList) share the array and take this list as root. Iterators (IndexedListIterator)
 * read modCount through modCountOf. Equality, hash code and string form follow the java.util.List
 * rules over the live range only.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A growable list over an array that is built once and then frozen: after freeze() every change
 * throws. modCount counts structural changes so iterators and sub-lists can detect them.
 */
public final class ArrayBackedList2 extends ArrayBackedList implements RandomAccess, Serializable {
    /** The shared frozen empty list. */
    public static final ArrayBackedList2 EMPTY;

    static {
        // Capacity 0 and frozen at once, so any add, set or remove on EMPTY throws
        // UnsupportedOperationException.
        EMPTY = new ArrayBackedList2(0);
        EMPTY.immutable = true;
    }

    /**
     * Backing storage. Its length is the capacity, which can exceed the list size.
     */
    public Object[] array;
    /**
     * Number of live elements, from 0 up to array.length.
     */
    public int length;
    public boolean immutable;

    public ArrayBackedList2(int initialCapacity) {
        // A negative capacity is rejected before allocating. 0 is allowed, and the array grows on
        // the first add.
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        this.array = new Object[initialCapacity];
    }

    public static int modCountOf(ArrayBackedList2 list) {
        // Returns the structural-change count, which only ever grows.
        return list.modCount;
    }

    /** Fails when already frozen; afterwards the list is frozen. */
    public final void freeze() {
        // A second freeze throws, because checkIsMutable runs before the flag is set.
        checkIsMutable();
        this.immutable = true;
    }

    final void checkIsMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    final void registerModification() {
        // Counts structural changes only. set replaces an element in place and does not call this.
        this.modCount++;
    }

    @Override
    public int computeSize() {
        return this.length;
    }

    @Override
    public boolean isEmpty() {
        return this.length == 0;
    }

    @Override
    public Object get(int index) {
        checkElementIndex(index, this.length);
        return this.array[index];
    }

    @Override
    public Object set(int index, Object element) {
        checkIsMutable();
        checkElementIndex(index, this.length);
        Object old = this.array[index];
        this.array[index] = element;
        return old;
    }

    @Override
    public int indexOf(Object element) {
        // Searches only the live range, so the null padding beyond length is never matched.
        return indexOfRange(this.array, 0, this.length, element, false);
    }

    @Override
    public int lastIndexOf(Object element) {
        return indexOfRange(this.array, 0, this.length, element, true);
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator listIterator(int index) {
        // index may equal length, which gives an iterator positioned after the last element.
        checkPositionIndex(index, this.length);
        return new IndexedListIterator(this, index);
    }

    @Override
    public boolean add(Object element) {
        checkIsMutable();
        // Appends at length, a position that is always valid, so no index check is needed.
        addAtInternal(this.length, element);
        return true;
    }

    @Override
    public void add(int index, Object element) {
        checkIsMutable();
        checkPositionIndex(index, this.length);
        addAtInternal(index, element);
    }

    @Override
    public boolean addAll(Collection elements) {
        checkIsMutable();
        // count is read once from size(), and exactly count elements are pulled from the iterator,
        // so the collection must not change during the call.
        int count = elements.size();
        addAllInternal(this.length, elements, count);
        return count > 0;
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        checkIsMutable();
        checkPositionIndex(index, this.length);
        int count = elements.size();
        addAllInternal(index, elements, count);
        return count > 0;
    }

    @Override
    public void clear() {
        checkIsMutable();
        // Removes the whole live range and nulls every slot. On an already empty list modCount is
        // left unchanged.
        removeRangeInternal(0, this.length);
    }

    @Override
    public Object removeAt(int index) {
        checkIsMutable();
        checkElementIndex(index, this.length);
        return removeAtInternal(index);
    }

    @Override
    public boolean remove(Object element) {
        checkIsMutable();
        // Only the first equal element goes: removing a from [a, b, a] leaves [b, a].
        int index = indexOf(element);
        if (index >= 0) {
            removeAt(index);
        }
        return index >= 0;
    }

    @Override
    public boolean removeAll(Collection elements) {
        checkIsMutable();
        // Filters the whole live range in one pass and returns true only if something was removed.
        return retainOrRemoveAllInternal(0, this.length, elements, false) > 0;
    }

    @Override
    public boolean retainAll(Collection elements) {
        checkIsMutable();
        return retainOrRemoveAllInternal(0, this.length, elements, true) > 0;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        // The sub-list shares the backing array and has this list as root, so its changes land
        // here. fromIndex 2 and toIndex 5 give 3 elements starting at offset 2.
        checkRangeIndexes(fromIndex, toIndex, this.length);
        return new OffsetArrayList(this.array, fromIndex, toIndex - fromIndex, null, this);
    }

    @Override
    public Object[] toArray() {
        // Copies just the live range, so the returned array is separate from the backing one.
        return Arrays.copyOfRange(this.array, 0, this.length);
    }

    @Override
    public Object[] toArray(Object[] destination) {
        // A destination that is too small is replaced by a new array of the same runtime type. A
        // larger one gets null right after the last element: with length 3 and a destination of 5,
        // destination[3] becomes null.
        if (destination.length < this.length) {
            return Arrays.copyOfRange(this.array, 0, this.length, destination.getClass());
        }
        System.arraycopy(this.array, 0, destination, 0, this.length);
        if (destination.length > this.length) {
            destination[this.length] = null;
        }
        return destination;
    }

    @Override
    public boolean equals(Object other) {
        // Any List holding equal elements in the same order is equal, whatever its class.
        return other == this || (other instanceof List && contentEquals(this.array, 0, this.length, (List) other));
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in 31 * h + the element's hash, with null counting as 0, so [a]
        // gives 31 + a.hashCode().
        return contentHashCode(this.array, 0, this.length);
    }

    @Override
    public String toString() {
        // Passing this lets a list that contains itself print (this Collection) instead of
        // recursing.
        return contentToString(this.array, 0, this.length, this);
    }

    // Internal changes at an absolute position of the backing array; sub-lists call them on the
    // root with their offset added.

    final void ensureExtraCapacity(int extra) {
        // If length + extra overflows int it turns negative, and that is reported as
        // OutOfMemoryError.
        int minCapacity = this.length + extra;
        if (minCapacity < 0) {
            throw new OutOfMemoryError();
        }
        if (minCapacity > this.array.length) {
            // Grows by half, so capacity 10 becomes 15. When that is still too small, the exact
            // minimum is used instead: capacity 0 needing 1 computes 0 + 0 = 0 and takes 1.
            int newCapacity = this.array.length + (this.array.length >> 1);
            if (newCapacity - minCapacity < 0) {
                newCapacity = minCapacity;
            }
            this.array = Arrays.copyOf(this.array, newCapacity);
        }
    }

    final void insertAtInternal(int index, int count) {
        ensureExtraCapacity(count);
        // Opens a gap of count slots at index by moving the tail right. Inserting one slot at
        // index 1 of [a, b, c] gives [a, b, b, c], and the caller then overwrites the slot.
        System.arraycopy(this.array, index, this.array, index + count, this.length - index);
        this.length += count;
    }

    final void addAtInternal(int index, Object element) {
        registerModification();
        insertAtInternal(index, 1);
        this.array[index] = element;
    }

    final void addAllInternal(int index, Collection elements, int count) {
        registerModification();
        insertAtInternal(index, count);
        Iterator iterator = elements.iterator();
        for (int i = 0; i < count; i++) {
            this.array[index + i] = iterator.next();
        }
    }

    final Object removeAtInternal(int index) {
        registerModification();
        Object old = this.array[index];
        // Shifts the tail left by one and nulls the freed last slot, so removing index 1 from [a,
        // b, c] leaves [a, c, null] with length 2.
        System.arraycopy(this.array, index + 1, this.array, index, this.length - index - 1);
        this.array[this.length - 1] = null;
        this.length--;
        return old;
    }

    final void removeRangeInternal(int fromIndex, int count) {
        // A zero-count removal leaves modCount alone, and the copies below then move nothing.
        if (count > 0) {
            registerModification();
        }
        // Moves the tail over the removed range, then nulls the last count slots: [a, b, c, d]
        // with fromIndex 1 and count 2 becomes [a, d, null, null].
        System.arraycopy(this.array, fromIndex + count, this.array, fromIndex, this.length - fromIndex - count);
        Arrays.fill(this.array, this.length - count, this.length, null);
        this.length -= count;
    }

    /** Keeps (retain) or drops the elements of the range found in elements; returns the number removed. */
    final int retainOrRemoveAllInternal(int fromIndex, int count, Collection elements, boolean retain) {
        // Compacts in place with two cursors: i reads every element of the range and j writes the
        // kept ones, so order is preserved.
        int i = 0;
        int j = 0;
        while (i < count) {
            // retain true keeps the elements found in the collection, and false keeps those not
            // found. For the range [a, b, c], elements {b} and retain false, a and c are kept, j
            // ends at 2 and 1 is removed.
            if (elements.contains(this.array[fromIndex + i]) == retain) {
                this.array[fromIndex + j++] = this.array[fromIndex + i++];
            } else {
                i++;
            }
        }
        int removed = count - j;
        // The elements after the range slide down to follow the kept ones, and the freed slots at
        // the end are nulled.
        System.arraycopy(this.array, fromIndex + count, this.array, fromIndex + j, this.length - fromIndex - count);
        Arrays.fill(this.array, this.length - removed, this.length, null);
        // modCount changes only when something was actually removed.
        if (removed > 0) {
            registerModification();
        }
        this.length -= removed;
        return removed;
    }

    public static void checkElementIndex(int index, int size) {
        // Valid element indexes run from 0 to size - 1.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    static void checkPositionIndex(int index, int size) {
        // A position may equal size, so insertion at the end is allowed.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }

    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order, so fromIndex 6, toIndex 5 and size 4 throws
        // IndexOutOfBoundsException rather than IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * Returned indexes are relative to offset, so a sub-list gets positions within its own range.
     */
    static int indexOfRange(Object[] array, int offset, int length, Object element, boolean last) {
        if (last) {
            for (int i = length - 1; i >= 0; i--) {
                if (LyricsUiHelpers.objectsEqual(array[offset + i], element)) {
                    return i;
                }
            }
            return -1;
        }
        for (int i = 0; i < length; i++) {
            if (LyricsUiHelpers.objectsEqual(array[offset + i], element)) {
                return i;
            }
        }
        return -1;
    }

    static boolean contentEquals(Object[] array, int offset, int length, List other) {
        if (length != other.size()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (!LyricsUiHelpers.objectsEqual(array[offset + i], other.get(i))) {
                return false;
            }
        }
        return true;
    }

    static int contentHashCode(Object[] array, int offset, int length) {
        int result = 1;
        for (int i = 0; i < length; i++) {
            Object element = array[offset + i];
            result = result * 31 + (element == null ? 0 : element.hashCode());
        }
        return result;
    }

    static String contentToString(Object[] array, int offset, int length, Collection self) {
        // The capacity guess of 2 + 3 characters per element only presizes the builder, which
        // grows for longer text.
        StringBuilder builder = new StringBuilder(2 + length * 3);
        builder.append('[');
        for (int i = 0; i < length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object element = array[offset + i];
            builder.append(element == self ? "(this Collection)" : String.valueOf(element));
        }
        builder.append(']');
        return builder.toString();
    }
}
