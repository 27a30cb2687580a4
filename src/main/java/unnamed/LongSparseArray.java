/*
 * Sorted map from long keys to objects, backed by two parallel arrays, with keys kept in ascending
 * order and found by binary search. Entries whose value is the LyricsUiHelpers.lock marker count
 * as removed. When garbage is set, put and toString squeeze those entries out before relying on
 * positions. The constructor and put grow capacity by the same rounding rule.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseArray implements Cloneable {
    /**
     * Set when marked entries may sit among the first size slots; cleared after each compaction.
     */
    public boolean garbage;
    public long[] keys;
    /**
     * Number of used slots, marked ones included, and never more than keys.length.
     */
    public int size;
    public Object[] values;

    public LongSparseArray(int initialCapacity) {
        if (initialCapacity == 0) {
            this.keys = UiHelper.emptyLongArray;
            this.values = UiHelper.emptyObjectArray;
            return;
        }
        // Rounds 8 * capacity up to the first (1 << i) - 12 that fits, then divides by 8. For 10,
        // the target 80 passes 4, 20 and 52 and settles on 116, giving arrays of 14.
        int targetCapacity = 8 * initialCapacity;
        int bestCapacity = targetCapacity;
        for (int i = 4; i < 32; i++) {
            int candidate = (1 << i) - 12;
            if (targetCapacity <= candidate) {
                bestCapacity = candidate;
                break;
            }
        }
        this.keys = new long[bestCapacity / 8];
        this.values = new Object[bestCapacity / 8];
    }

    public final Object get(long key) {
        // A marked slot reads as absent, so null is returned both for a missing key and for a
        // stored null.
        int index = UiHelper.binarySearchLong(this.keys, this.size, key);
        if (index >= 0) {
            Object value = this.values[index];
            if (value != LyricsUiHelpers.lock) return value;
        }
        return null;
    }

    public final void put(long key, Object value) {
        // Marker left in the values array for removed entries.
        Object DELETED = LyricsUiHelpers.lock;
        int index = UiHelper.binarySearchLong(this.keys, this.size, key);

        if (index >= 0) {
            this.values[index] = value;
            return;
        }

        // A negative search result is the complement of the insertion point; for example, keys
        // [10, 30] and key 20 give ~1, so i = 1.
        int i = ~index;
        // A removed entry at that slot can be reused in place without shifting, because its
        // neighbours still bracket the key.
        if (i < this.size && this.values[i] == DELETED) {
            this.keys[i] = key;
            this.values[i] = value;
            return;
        }

        if (this.garbage) {
            long[] tempKeys = this.keys;
            // Compaction only runs when the arrays are full, and the insertion point is searched
            // again because removing marked slots moves it.
            if (this.size >= tempKeys.length) {
                Object[] tempValues = this.values;
                int currentSize = 0;
                for (int j = 0; j < this.size; j++) {
                    Object currentValue = tempValues[j];
                    if (currentValue != DELETED) {
                        if (j != currentSize) {
                            tempKeys[currentSize] = tempKeys[j];
                            tempValues[currentSize] = currentValue;
                            tempValues[j] = null;
                        }
                        currentSize++;
                    }
                }
                this.garbage = false;
                this.size = currentSize;
                i = ~UiHelper.binarySearchLong(this.keys, currentSize, key);
            }
        }

        int currentSize = this.size;
        if (currentSize >= this.keys.length) {
            // Growth applies the constructor's rounding to size + 1. From 14 full slots, 120
            // rounds up to 244 and the arrays become 30 long.
            int required = (currentSize + 1) * 8;
            int newSize = required;
            for (int shift = 4; shift < 32; shift++) {
                int candidate = (1 << shift) - 12;
                if (required <= candidate) {
                    newSize = candidate;
                    break;
                }
            }

            int newLength = newSize / 8;
            this.keys = Arrays.copyOf(this.keys, newLength);
            this.values = Arrays.copyOf(this.values, newLength);
        }

        // Entries from i to size - 1 move one place right to open slot i, keys by arraycopy and
        // values through Iterables.copyInto, so the keys and values stay paired.
        int numMoved = this.size - i;
        if (numMoved != 0) {
            long[] dstKeys = this.keys;
            int dstPos = i + 1;
            System.arraycopy(dstKeys, i, dstKeys, dstPos, numMoved);
            Object[] dstValues = this.values;
            Iterables.copyInto(dstValues, dstValues, dstPos, i, this.size);
        }

        this.keys[i] = key;
        this.values[i] = value;
        // size now counts the new entry, and garbage is left as it was.
        this.size++;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        LongSparseArray clone2 = (LongSparseArray) clone;
        // The arrays are copied so the clone can be changed on its own, but the stored values
        // themselves are shared.
        clone2.keys = (long[]) this.keys.clone();
        clone2.values = (Object[]) this.values.clone();
        return clone2;
    }

    @Override
    public final String toString() {
        String str;
        // Compacts first so the loop below walks only live entries in key order.
        if (this.garbage) {
            int count = this.size;
            long[] keyArray = this.keys;
            Object[] valueArray = this.values;
            int live = 0;
            for (int j = 0; j < count; j++) {
                Object obj = valueArray[j];
                if (obj != LyricsUiHelpers.lock) {
                    if (j != live) {
                        keyArray[live] = keyArray[j];
                        valueArray[live] = obj;
                        valueArray[j] = null;
                    }
                    live++;
                }
            }
            this.garbage = false;
            this.size = live;
        }
        if (this.size <= 0) {
            return "{}";
        }
        // Builds {key=value, ...} in ascending key order, allowing about 28 characters per entry
        // for the initial capacity.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int count = this.size;
        int index = 0;
        while (index < count) {
            if (index > 0) {
                sb.append(", ");
            }
            if (index >= 0 && index < this.size) {
                if (this.garbage) {
                    int currentSize = this.size;
                    long[] keyArray = this.keys;
                    Object[] valueArray = this.values;
                    int live = 0;
                    for (int j = 0; j < currentSize; j++) {
                        Object obj = valueArray[j];
                        if (obj != LyricsUiHelpers.lock) {
                            if (j != live) {
                                keyArray[live] = keyArray[j];
                                valueArray[live] = obj;
                                valueArray[j] = null;
                            }
                            live++;
                        }
                    }
                    this.garbage = false;
                    this.size = live;
                }
                sb.append(this.keys[index]);
                sb.append('=');
                Object value;
                if (index >= 0 && index < this.size) {
                    if (this.garbage) {
                        int currentSize = this.size;
                        long[] keyArray = this.keys;
                        Object[] valueArray = this.values;
                        int live = 0;
                        for (int j = 0; j < currentSize; j++) {
                            Object obj = valueArray[j];
                            if (obj != LyricsUiHelpers.lock) {
                                if (j != live) {
                                    keyArray[live] = keyArray[j];
                                    valueArray[live] = obj;
                                    valueArray[j] = null;
                                }
                                live++;
                            }
                        }
                        this.garbage = false;
                        this.size = live;
                    }
                    value = this.values[index];
                } else {
                    // An out-of-range index is reported through ErrorLog. Here the value becomes
                    // null, while the outer check returns null for the whole string.
                    ErrorLog.report(CommonUtils.concatIntString(index, "Expected index to be within 0..size()-1, but was "));
                    value = null;
                }
                if (value != sb) {
                    str = String.valueOf(value);
                } else {
                    str = "(this Map)";
                }
                sb.append(str);
                index++;
            } else {
                ErrorLog.report(CommonUtils.concatIntString(index, "Expected index to be within 0..size()-1, but was "));
                return null;
            }
        }
        sb.append('}');
        String sb2 = sb.toString();
        return sb2;
    }
}
