/*
 * ListIterator over either an OffsetArrayList view (kind 0) or an ArrayBackedList2 (kind 1),
 * chosen by the constructor used. Moving and mutating calls first compare the list's modification
 * count with expectedModCount and throw ConcurrentModificationException on a mismatch. After their
 * own add or remove they take a new snapshot, so changes made through the iterator stay valid. The
 * iterator's own set does not refresh the snapshot. remove and set act on lastReturned and need a
 * prior next or previous.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator implements ListIterator, IndexedCollection {
    public final byte kind;
    public final ArrayBackedList list;

    public IndexedListIterator(final OffsetArrayList subList, final int index) {
        kind = 0;
        this.list = subList;
        this.cursor = index;
        this.lastReturned = -1;
        this.expectedModCount = OffsetArrayList.modCountOf(subList);
    }

    public IndexedListIterator(final ArrayBackedList2 backingList, final int index) {
        kind = 1;
        this.list = backingList;
        this.cursor = index;
        this.lastReturned = -1;
        this.expectedModCount = ArrayBackedList2.modCountOf(backingList);
    }

    /**
     * Index of the element the next call to next() returns; previous() returns the element at
     * cursor - 1.
     */
    public int cursor;
    /**
     * Modification count of the list as last seen by this iterator.
     */
    public int expectedModCount;
    /**
     * Index of the element last returned by next or previous. It is -1 before any move and after
     * add or remove, and while it is -1, remove and set throw.
     */
    public int lastReturned;

    /**
     * For a view, the count checked is that of the view's root ArrayBackedList2.
     */
    public void checkSubListModCount() {
        OffsetArrayList list = (OffsetArrayList) this.list;
        int modCount = ArrayBackedList2.modCountOf(list.root);
        if (modCount != this.expectedModCount)
            throw new ConcurrentModificationException();
    }

    public void checkListModCount() {
        if (ArrayBackedList2.modCountOf((ArrayBackedList2) this.list) != this.expectedModCount)
            throw new ConcurrentModificationException();
    }

    @Override
    public final void add(Object element) {
        switch (this.kind) {
            case 0:
                checkSubListModCount();
                OffsetArrayList subList = (OffsetArrayList) this.list;
                // The element is inserted at the cursor and the cursor moves past it. A following
                // next() returns the element after it, and previous() returns the new element.
                subList.add(this.cursor++, element);
                this.lastReturned = -1;
                this.expectedModCount = OffsetArrayList.modCountOf(subList);
                break;
            default:
                checkListModCount();
                ArrayBackedList2 backingList = (ArrayBackedList2) this.list;
                backingList.add(this.cursor++, element);
                this.lastReturned = -1;
                this.expectedModCount = ArrayBackedList2.modCountOf(backingList);
                break;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // For a view, length is the view's own element count, not the backing array's
                // size.
                return this.cursor < ((OffsetArrayList) this.list).length;
            default:
                return this.cursor < ((ArrayBackedList2) this.list).length;
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.kind) {
            case 0:
                return this.cursor > 0;
            default:
                return this.cursor > 0;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkSubListModCount();
                int next = this.cursor;
                OffsetArrayList subList = (OffsetArrayList) this.list;
                if (next >= subList.length)
                    throw new NoSuchElementException();
                this.cursor = next + 1;
                this.lastReturned = next;
                // A view's index is shifted by its offset into the shared array. For example, with
                // offset 5 and cursor 2 this returns array[7], leaves the cursor at 3 and sets
                // lastReturned to 2.
                return subList.array[subList.offset + next];
            default:
                checkListModCount();
                int nextIndex = this.cursor;
                ArrayBackedList2 backingList = (ArrayBackedList2) this.list;
                if (nextIndex >= backingList.length)
                    throw new NoSuchElementException();
                this.cursor = nextIndex + 1;
                this.lastReturned = nextIndex;
                return backingList.array[nextIndex];
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.kind) {
            case 0:
                return this.cursor;
            default:
                return this.cursor;
        }
    }

    @Override
    public final Object previous() {
        switch (this.kind) {
            case 0:
                checkSubListModCount();
                int previous = this.cursor;
                if (previous <= 0)
                    throw new NoSuchElementException();
                // From cursor 3 this returns the element at index 2 and sets both cursor and
                // lastReturned to 2, so set or remove then act on that same element.
                this.cursor = previous - 1;
                this.lastReturned = previous - 1;
                OffsetArrayList subList = (OffsetArrayList) this.list;
                return subList.array[subList.offset + previous - 1];
            default:
                checkListModCount();
                int previousIndex = this.cursor;
                if (previousIndex <= 0)
                    throw new NoSuchElementException();
                this.cursor = previousIndex - 1;
                this.lastReturned = previousIndex - 1;
                ArrayBackedList2 backingList = (ArrayBackedList2) this.list;
                return backingList.array[previousIndex - 1];
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.kind) {
            case 0:
                return this.cursor - 1;
            default:
                return this.cursor - 1;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                OffsetArrayList subList = (OffsetArrayList) this.list;
                checkSubListModCount();
                int lastReturned = this.lastReturned;
                if (lastReturned != -1) {
                    subList.removeAt(lastReturned);
                    // The cursor moves back to the removed index, so after next() the element that
                    // shifted into that slot is not skipped. After previous(), the cursor already
                    // equals that index.
                    this.cursor = this.lastReturned;
                    this.lastReturned = -1;
                    this.expectedModCount = OffsetArrayList.modCountOf(subList);
                } else {
                    ErrorLog.throwIllegalState("Call next() or previous() before removing element from the iterator.");
                }
                break;
            default:
                ArrayBackedList2 backingList = (ArrayBackedList2) this.list;
                checkListModCount();
                int lastReturnedIndex = this.lastReturned;
                if (lastReturnedIndex != -1) {
                    backingList.removeAt(lastReturnedIndex);
                    this.cursor = this.lastReturned;
                    this.lastReturned = -1;
                    this.expectedModCount = ArrayBackedList2.modCountOf(backingList);
                } else {
                    ErrorLog.throwIllegalState("Call next() or previous() before removing element from the iterator.");
                }
                break;
        }
    }

    @Override
    public final void set(Object element) {
        switch (this.kind) {
            case 0:
                checkSubListModCount();
                int lastReturned = this.lastReturned;
                if (lastReturned != -1) {
                    ((OffsetArrayList) this.list).set(lastReturned, element);
                } else {
                    ErrorLog.throwIllegalState("Call next() or previous() before replacing element from the iterator.");
                }
                break;
            default:
                checkListModCount();
                int lastReturnedIndex = this.lastReturned;
                if (lastReturnedIndex != -1) {
                    ((ArrayBackedList2) this.list).set(lastReturnedIndex, element);
                } else {
                    ErrorLog.throwIllegalState("Call next() or previous() before replacing element from the iterator.");
                }
                break;
        }
    }
}
