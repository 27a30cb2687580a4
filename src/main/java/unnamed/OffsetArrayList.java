/*
 * Implements a sub-list view that shares one backing array with the root builder. Reads index into
 * array at offset plus the caller's index. Writes that change the size are forwarded up the chain
 * of parent windows to the root, using absolute array indexes. Every window on that chain then
 * refreshes its array, length and mod count as the calls return. A window that is not on that
 * chain keeps its old mod count and fails on its next use.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A window of length elements from offset into the array of a list builder (root). Changes go
 * through the parent window or the root, then array and length are refreshed. Any change made
 * to the root behind this window's back makes it throw ConcurrentModificationException.
 */
public final class OffsetArrayList extends ArrayBackedList implements RandomAccess, Serializable {
    /**
     * The root's array as last seen. It is replaced in afterChange because a growing root may
     * allocate a new array.
     */
    public Object[] array;
    /**
     * The absolute start position in array, fixed for the life of the window.
     */
    public final int offset;
    public int length;
    /**
     * null for a window made directly on the root; in that case changes go straight to root.
     */
    public final OffsetArrayList parent;
    public final ArrayBackedList2 root;

    public OffsetArrayList(Object[] array, int offset, int length, OffsetArrayList parent, ArrayBackedList2 root) {
        this.array = array;
        this.offset = offset;
        this.length = length;
        this.parent = parent;
        this.root = root;
        // Starts in step with the root. Any later root change not made through this window leaves
        // the two counts unequal.
        this.modCount = ArrayBackedList2.modCountOf(root);
    }

    public static int modCountOf(OffsetArrayList list) {
        return list.modCount;
    }

    private void checkIsMutable() {
        // An immutable root refuses every write, and this check runs before the mod-count check.
        if (this.root.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    private void checkForComodification() {
        if (ArrayBackedList2.modCountOf(this.root) != this.modCount) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public int computeSize() {
        checkForComodification();
        return this.length;
    }

    @Override
    public boolean isEmpty() {
        checkForComodification();
        return this.length == 0;
    }

    @Override
    public Object get(int index) {
        checkForComodification();
        // The index is checked against this window's length, not the array's. Example: with offset
        // 3 and length 2, get(1) reads array[4], while get(2) throws even though array[5] exists.
        ArrayBackedList2.checkElementIndex(index, this.length);
        return this.array[this.offset + index];
    }

    @Override
    public Object set(int index, Object element) {
        checkIsMutable();
        checkForComodification();
        ArrayBackedList2.checkElementIndex(index, this.length);
        Object old = this.array[this.offset + index];
        this.array[this.offset + index] = element;
        return old;
    }

    @Override
    public int indexOf(Object element) {
        checkForComodification();
        return ArrayBackedList2.indexOfRange(this.array, this.offset, this.length, element, false);
    }

    @Override
    public int lastIndexOf(Object element) {
        checkForComodification();
        return ArrayBackedList2.indexOfRange(this.array, this.offset, this.length, element, true);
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
        checkForComodification();
        ArrayBackedList2.checkPositionIndex(index, this.length);
        return new IndexedListIterator(this, index);
    }

    @Override
    public boolean add(Object element) {
        checkIsMutable();
        checkForComodification();
        // Appends just past the window's end. When the window ends before the root does, the
        // root's later elements shift right.
        addAtInternal(this.offset + this.length, element);
        return true;
    }

    @Override
    public void add(int index, Object element) {
        checkIsMutable();
        checkForComodification();
        ArrayBackedList2.checkPositionIndex(index, this.length);
        addAtInternal(this.offset + index, element);
    }

    @Override
    public boolean addAll(Collection elements) {
        checkIsMutable();
        checkForComodification();
        int count = elements.size();
        addAllInternal(this.offset + this.length, elements, count);
        // Reports a change only when there was something to add. An empty collection still runs
        // the forwarding and the refresh.
        return count > 0;
    }

    @Override
    public boolean addAll(int index, Collection elements) {
        checkIsMutable();
        checkForComodification();
        ArrayBackedList2.checkPositionIndex(index, this.length);
        int count = elements.size();
        addAllInternal(this.offset + index, elements, count);
        return count > 0;
    }

    @Override
    public void clear() {
        checkIsMutable();
        checkForComodification();
        // Removes only the window's own range. The root keeps the elements outside it, and this
        // window's length drops to 0.
        removeRangeInternal(this.offset, this.length);
    }

    @Override
    public Object removeAt(int index) {
        checkIsMutable();
        checkForComodification();
        ArrayBackedList2.checkElementIndex(index, this.length);
        return removeAtInternal(this.offset + index);
    }

    @Override
    public boolean remove(Object element) {
        checkIsMutable();
        checkForComodification();
        // indexOf rechecks comodification. removeAt then repeats the mutability and range checks
        // on the same index.
        int index = indexOf(element);
        if (index >= 0) {
            removeAt(index);
        }
        return index >= 0;
    }

    @Override
    public boolean removeAll(Collection elements) {
        checkIsMutable();
        checkForComodification();
        // The removed count says whether anything changed, and it is also the amount afterChange
        // subtracts from length.
        return retainOrRemoveAllInternal(this.offset, this.length, elements, false) > 0;
    }

    @Override
    public boolean retainAll(Collection elements) {
        checkIsMutable();
        checkForComodification();
        return retainOrRemoveAllInternal(this.offset, this.length, elements, true) > 0;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        ArrayBackedList2.checkRangeIndexes(fromIndex, toIndex, this.length);
        // The child shares this array and adds its start to ours. Example: a window at offset 3
        // calling subList(1, 4) gives a child at offset 4 with length 3 and this window as parent.
        return new OffsetArrayList(this.array, this.offset + fromIndex, toIndex - fromIndex, this, this.root);
    }

    @Override
    public Object[] toArray() {
        checkForComodification();
        // Returns a copy, so changes to it never reach the backing array.
        return Arrays.copyOfRange(this.array, this.offset, this.offset + this.length);
    }

    @Override
    public boolean equals(Object other) {
        checkForComodification();
        // Compares element by element with any List, so a window equals an ArrayList holding the
        // same items in the same order.
        return other == this || (other instanceof List && ArrayBackedList2.contentEquals(this.array, this.offset, this.length, (List) other));
    }

    @Override
    public int hashCode() {
        checkForComodification();
        return ArrayBackedList2.contentHashCode(this.array, this.offset, this.length);
    }

    @Override
    public String toString() {
        checkForComodification();
        return ArrayBackedList2.contentToString(this.array, this.offset, this.length, this);
    }

    // Each change is made by the parent (or the root), then this window takes the new array,
    // length and mod count.

    private void afterChange(int lengthDelta) {
        // Re-read even after a removal, because the root may have reallocated while growing.
        this.array = this.root.array;
        // Adjusted by the known delta rather than re-read, since the root's size covers more than
        // this window. Example: length 3 after add becomes 4.
        this.length += lengthDelta;
        // Re-syncing here lets the window keep working after its own change. Each ancestor does
        // the same as the recursion unwinds.
        this.modCount = ArrayBackedList2.modCountOf(this.root);
    }

    private void addAtInternal(int index, Object element) {
        if (this.parent != null) {
            // index is already absolute in the root array, so it passes up unchanged.
            this.parent.addAtInternal(index, element);
        } else {
            this.root.addAtInternal(index, element);
        }
        afterChange(1);
    }

    private void addAllInternal(int index, Collection elements, int count) {
        if (this.parent != null) {
            this.parent.addAllInternal(index, elements, count);
        } else {
            this.root.addAllInternal(index, elements, count);
        }
        afterChange(count);
    }

    private Object removeAtInternal(int index) {
        Object old = this.parent != null ? this.parent.removeAtInternal(index) : this.root.removeAtInternal(index);
        afterChange(-1);
        return old;
    }

    private void removeRangeInternal(int fromIndex, int count) {
        if (this.parent != null) {
            this.parent.removeRangeInternal(fromIndex, count);
        } else {
            this.root.removeRangeInternal(fromIndex, count);
        }
        afterChange(-count);
    }

    private int retainOrRemoveAllInternal(int fromIndex, int count, Collection elements, boolean retain) {
        // The count comes back from the root through every parent, and each of them shrinks by the
        // same amount.
        int removed = this.parent != null ? this.parent.retainOrRemoveAllInternal(fromIndex, count, elements, retain)
                : this.root.retainOrRemoveAllInternal(fromIndex, count, elements, retain);
        afterChange(-removed);
        return removed;
    }
}
