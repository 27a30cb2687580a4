/*
 * Gives a live Map.Entry view onto one slot of an ArrayWrapper's parallel keys and values arrays,
 * holding only the wrapper and an index. It records the wrapper's modCount when created, and
 * getKey, getValue and setValue all compare against it first, throwing
 * ConcurrentModificationException once the wrapper has changed. Because equals, hashCode and
 * toString go through getKey and getValue, they fail the same way on a stale entry. Writes go
 * straight into the wrapper's shared values array, which is allocated on first write.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public final class ArrayMapEntry implements Map.Entry, IndexedCollection {
    public final ArrayWrapper map;
    public final int expectedModCount;
    public final int index;

    public ArrayMapEntry(ArrayWrapper arrayWrapper, int i) {
        this.map = arrayWrapper;
        this.index = i;
        // Captured once, so any later change to the wrapper's modCount makes every access through
        // this entry throw.
        this.expectedModCount = arrayWrapper.modCount;
    }

    public final void checkForConcurrentModification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        // Two entries are equal when both key and value match, with nulls compared through
        // objectsEqual, so an entry from another Map implementation can compare equal to this one.
        return LyricsUiHelpers.objectsEqual(entry.getKey(), getKey()) && LyricsUiHelpers.objectsEqual(entry.getValue(), getValue());
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        checkForConcurrentModification();
        return this.map.keys[this.index];
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        checkForConcurrentModification();
        Object[] objArr = this.map.values;
        // Throws NullPointerException if the wrapper has not yet allocated its values array.
        objArr.getClass();
        return objArr[this.index];
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Object obj = getKey();
        int i = 0;
        // The key's hash XOR the value's hash, with null counting as 0; for example, key hash 5
        // and value hash 3 give 6.
        int hashCode = (obj != null ? obj.hashCode() : 0) ^ 0;
        Object obj2 = getValue();
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return hashCode ^ i;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        checkForConcurrentModification();
        ArrayWrapper arrayWrapper = this.map;
        // The mutability check runs before the values array is allocated or written.
        arrayWrapper.checkIsMutable();
        Object[] objArr = arrayWrapper.values;
        if (objArr == null) {
            // Values array is allocated lazily, sized like the keys array
            int length = arrayWrapper.keys.length;
            if (length < 0) {
                ErrorLog.invalidArgument("capacity must be non-negative.");
                return null;
            } else {
                objArr = new Object[length];
                arrayWrapper.values = objArr;
            }
        }
        int i = this.index;
        Object obj2 = objArr[i];
        objArr[i] = obj;
        // Returns the previous value, which is null when the array was just allocated.
        return obj2;
    }

    @Override
    public final String toString() {
        return ((Object) getKey()) + "=" + ((Object) getValue());
    }
}
