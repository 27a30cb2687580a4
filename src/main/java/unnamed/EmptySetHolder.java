/*
 * Immutable singleton set with no elements, used as EmptyMapHolder's entry set. size, isEmpty and
 * contains answer directly instead of iterating.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * The one shared empty read-only set.
 */
public final class EmptySetHolder extends AbstractSet implements Serializable, IndexedCollection {
    public static final EmptySetHolder INSTANCE = new EmptySetHolder();

    /**
     * Private, so INSTANCE is the only instance code can make.
     */
    private EmptySetHolder() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean contains(Object element) {
        return false;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public String toString() {
        return "[]";
    }

    /**
     * A deserialized set is replaced by the shared INSTANCE.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
