/*
 * Immutable singleton map with no entries. The views AbstractMap builds come from entrySet, which
 * is the shared empty set.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Set;

/**
 * The one shared empty read-only map.
 */
public final class EmptyMapHolder extends AbstractMap implements Serializable {
    public static final EmptyMapHolder EMPTY = new EmptyMapHolder();

    private EmptyMapHolder() {
    }

    @Override
    public Set entrySet() {
        return EmptySetHolder.INSTANCE;
    }

    @Override
    public Object get(Object key) {
        // Answers null for every key, null included, without hashing it.
        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        return false;
    }

    @Override
    public String toString() {
        return "{}";
    }

    /**
     * A deserialized map is replaced by EMPTY.
     */
    private Object readResolve() {
        return EMPTY;
    }
}
