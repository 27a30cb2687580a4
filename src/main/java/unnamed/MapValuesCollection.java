/*
 * Presents the values of an ArrayWrapper as a live Collection: queries, iteration and removals go
 * straight to the wrapper, while add and addAll always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends AbstractCollection implements Collection, IndexedCollection {
    public final ArrayWrapper map;

    public MapValuesCollection(ArrayWrapper arrayWrapper) {
        this.map = arrayWrapper;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        // Delegates straight to the wrapper; unlike the removals below, no checkMutable call is
        // made here.
        this.map.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Iteration runs over the wrapper itself with type byte 2.
        return new ArrayListIterator(this.map, (byte) 2);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean remove(Object obj) {
        ArrayWrapper arrayWrapper = this.map;
        // The mutability check comes first, so a refused call fails even when the value is absent.
        arrayWrapper.checkMutable();
        int indexOfValue = arrayWrapper.indexOfValue(obj);
        if (indexOfValue < 0) {
            return false;
        }
        // One entry is removed per call, so other entries with an equal value remain.
        arrayWrapper.removeAt(indexOfValue);
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean removeAll(Collection elements) {
        this.map.checkMutable();
        // Checked once up front, then AbstractCollection walks the iterator and removes each
        // match.
        return super.removeAll(elements);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final boolean retainAll(Collection elements) {
        this.map.checkMutable();
        return super.retainAll(elements);
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        // Reads the wrapper's size field directly rather than counting.
        return this.map.size;
    }
}
