/*
 * Index-keyed store over an AtomicReferenceArray that grows on demand; reads past the current
 * length return null, and writes past it copy the entries into a larger array.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConcurrentSparseArray {
    /**
     * Volatile so that readers see the new array once a put has grown it.
     */
    private volatile AtomicReferenceArray<Object> array;

    public ConcurrentSparseArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    /**
     * Returns the capacity, not the number of stored entries.
     */
    public final int size() {
        return this.array.length();
    }

    /**
     * Reads the field once, so the bounds check and the read use the same array even if a put
     * swaps it meanwhile.
     */
    public final Object get(int index) {
        AtomicReferenceArray<Object> a = this.array;
        if (index < a.length()) {
            return a.get(index);
        } else {
            return null;
        }
    }

    public final void put(int index, CacheEntry value) {
        AtomicReferenceArray<Object> a = this.array;
        int oldLength = a.length();

        if (index < oldLength) {
            a.set(index, value);
        } else {
            // grow to at least twice the old length and swap in the copy
            int newLength = Math.max(index + 1, oldLength * 2);
            AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(newLength);
            for (int i = 0; i < oldLength; i++) {
                newArray.set(i, a.get(i));
            }
            newArray.set(index, value);
            this.array = newArray;
        }
    }
}
