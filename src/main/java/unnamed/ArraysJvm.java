/*
 * Stores the array from values() without copying it and answers size and get from it. Membership
 * tests use the enum's ordinal as a direct index instead of scanning, which works because values()
 * is in ordinal order.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

/**
 * The entries of an enum as a read-only list, in declaration order.
 */
public final class ArraysJvm extends AbstractImmutableList implements RandomAccess, Serializable {
    public final Object[] entries;

    public ArraysJvm(Object[] entries) {
        super(0);
        this.entries = entries;
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public Object get(int index) {
        ArrayBackedList2.checkElementIndex(index, this.entries.length);
        return this.entries[index];
    }

    @Override
    public boolean contains(Object element) {
        // An enum of another type whose ordinal lands on a slot fails the identity check, so only
        // the constants in this array match.
        return element instanceof Enum && getOrNull(((Enum) element).ordinal()) == element;
    }

    @Override
    public int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        int ordinal = ((Enum) element).ordinal();
        return getOrNull(ordinal) == element ? ordinal : -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        // Enum constants are distinct, so the first and last index are always the same.
        return indexOf(element);
    }

    private Object getOrNull(int index) {
        // An ordinal out of range gives null, which never equals an enum constant.
        return index >= 0 && index < this.entries.length ? this.entries[index] : null;
    }
}
