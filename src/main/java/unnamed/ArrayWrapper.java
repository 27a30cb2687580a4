/*
 * Every read and write goes to a LinkedHashMap, and each mutator checks the frozen flag first.
 * While the map is open, removal through entrySet or its iterator changes it directly. Once
 * sealed, entrySet returns an unmodifiable view, which throws UnsupportedOperationException on
 * such calls.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that is filled once and then sealed: after seal() every change throws
 * UnsupportedOperationException. Entries keep their insertion order.
 */
public final class ArrayWrapper extends AbstractMap implements Serializable {
    /** The shared sealed empty map. */
    public static final ArrayWrapper EMPTY;

    static {
        // Capacity 0 and sealed at once: the shared empty instance.
        EMPTY = new ArrayWrapper(0);
        EMPTY.frozen = true;
    }

    private final LinkedHashMap entries;
    public boolean frozen;

    public ArrayWrapper(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity must be non-negative.");
        }
        // The requested size goes through Iterables.mapCapacity before the LinkedHashMap is
        // created, and a negative size was already rejected above.
        this.entries = new LinkedHashMap(Iterables.mapCapacity(capacity));
    }

    public void checkMutable() {
        if (this.frozen) {
            throw new UnsupportedOperationException();
        }
    }

    /** Fails when already sealed; afterwards the map is sealed. */
    public void seal() {
        // Sealing twice throws, since checkMutable runs first.
        checkMutable();
        this.frozen = true;
    }

    @Override
    public int size() {
        return this.entries.size();
    }

    @Override
    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.entries.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return this.entries.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return this.entries.get(key);
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        return this.entries.put(key, value);
    }

    @Override
    public void putAll(Map from) {
        checkMutable();
        this.entries.putAll(from);
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        return this.entries.remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        this.entries.clear();
    }

    @Override
    public Set entrySet() {
        return this.frozen ? Collections.unmodifiableMap(this.entries).entrySet() : this.entries.entrySet();
    }
}
