/*
 * Presents the keys or entries of an ArrayWrapper as a java.util.Set, depending on the mode fixed
 * at construction. Lookups go through the wrapper's indexOf and its parallel values array,
 * removals call ensureMutable and then removeAt on the wrapper, and clear empties the wrapper
 * itself, so changes made here change the backing data. Adding is never supported, and size and
 * emptiness come from the wrapper in both modes.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Set view of an {@link ArrayWrapper}: mode 0 views its entries, any other mode views its keys.
 */
public final class MapView extends AbstractSet implements Set, IndexedCollection {
    public final ArrayWrapper map;
    public final byte mode;

    public MapView(final ArrayWrapper map, byte mode) {
        super();
        this.mode = mode;
        this.map = map;
    }

    @Override
    public boolean add(final Object o) {
        final byte mode = this.mode;
        switch (mode) {
            case 0:
                final Map.Entry<?,?> entry = (Map.Entry<?,?>) o;
                entry.getClass();
                throw new UnsupportedOperationException();

            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(final Collection c) {
        final byte mode = this.mode;
        // A null collection throws NullPointerException before the UnsupportedOperationException.
        c.getClass();
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();

            default:
                throw new UnsupportedOperationException();
        }
    }


    @Override
    public void clear() {
        final byte mode = this.mode;
        final ArrayWrapper map = this.map;
        switch (mode) {
            case 0:
                map.clear();
                break;

            default:
                map.clear();
        }
    }

    @Override
    public boolean contains(final Object o) {
        boolean result;
        final byte mode = this.mode;
        final ArrayWrapper map = this.map;
        switch (mode) {
            case 0:
                // An entry matches only if its key is present and the value stored at that key's
                // index equals the entry's value; for a wrapper holding k to 2, the entry k to 3
                // is not contained.
                if (!(o instanceof Map.Entry<?,?>)) {
                    return false;
                }
                final Map.Entry<?,?> entry;
                entry = (Map.Entry<?,?>) o;
                final int index;
                index = map.indexOf(entry.getKey());
                if (index < 0) {
                    return false;
                }
                final Object[] values = map.values;
                values.getClass();
                result = LyricsUiHelpers.objectsEqual(values[index], entry.getValue());
                break;
            default:
                // In key mode, membership is just key presence.
                result = map.containsKey(o);
                break;
        }
        return result;
    }

    @Override
    public boolean containsAll(final Collection c) {
        final byte mode = this.mode;
        switch (mode) {
            case 0:
                c.getClass();
                return map.containsAll(c);

            default:
                // AbstractSet's containsAll calls contains for each element, which here means
                // containsKey.
                return super.containsAll(c);
        }
    }

    /**
     * @return true if this instance contains no elements
     */
    @Override
    public boolean isEmpty() {
        final byte mode = this.mode;
        final ArrayWrapper map = this.map;
        switch (mode) {
            case 0:
                return map.isEmpty();

            default:
                boolean empty;
                empty = map.isEmpty();
                return empty;
        }
    }

    @Override
    public Iterator iterator() {
        final byte mode = this.mode;
        final ArrayWrapper map = this.map;
        switch (mode) {
            case 0:
                // Any mode other than 0 iterates keys, so the iterator only ever gets 0 or 1.
                return new ArrayListIterator(map, (byte) 0);
            default:
                return new ArrayListIterator(map, (byte) 1);
        }
    }

    @Override
    public boolean remove(final Object o) {
        boolean isRemoved;
        final byte mode = this.mode;
        final ArrayWrapper map = this.map;
        switch (mode) {
            case 0:
                if (!(o instanceof Map.Entry<?,?>)) {
                    return false;
                }
                final Map.Entry<?,?> entry;
                entry = (Map.Entry<?,?>) o;
                // ensureMutable runs before the lookup, so it happens even when nothing ends up
                // removed.
                map.ensureMutable();
                final int index;
                index = map.indexOf(entry.getKey());
                if (index < 0) {
                    return false;
                }
                final Object[] values = map.values;
                values.getClass();
                isRemoved = LyricsUiHelpers.objectsEqual(values[index], entry.getValue());
                if (!(isRemoved)) {
                    return false;
                }
                // removeAt drops the key together with its value at the same index.
                map.removeAt(index);
                isRemoved = true;
                break;
            default:
                map.ensureMutable();
                final int index2;
                index2 = map.indexOf(o);
                // isRemoved briefly holds whether the key is missing before being set to the real
                // result.
                isRemoved = index2 < 0;
                if (isRemoved) {
                    return false;
                }
                map.removeAt(index2);
                isRemoved = true;
                break;
        }
        return isRemoved;
    }

    @Override
    public boolean removeAll(final Collection elements) {
        final byte mode = this.mode;
        final ArrayWrapper map = this.map;
        elements.getClass();
        switch (mode) {
            case 0:
                map.ensureMutable();
                // AbstractSet.removeAll either calls remove for each element of the argument or
                // removes through this set's iterator, depending on which side is larger, so both
                // this remove and the iterator's removal must work.
                return super.removeAll(elements);
            default:
                map.ensureMutable();
                return super.removeAll(elements);
        }
    }

    @Override
    public boolean retainAll(final Collection elements) {
        final byte mode = this.mode;
        final ArrayWrapper map = this.map;
        elements.getClass();
        switch (mode) {
            case 0:
                map.ensureMutable();
                // AbstractCollection.retainAll walks this set's iterator and removes through it
                // each element the argument lacks.
                return super.retainAll(elements);
            default:
                map.ensureMutable();
                return super.retainAll(elements);
        }
    }

    @Override
    public int size() {
        final byte type = mode;
        final ArrayWrapper map = this.map;
        int size;
        switch (type) {
            case 0:
                // Both views report the same count, the wrapper's size.
                size = map.size;
                break;

            default:
                size = map.size;
        }
        return size;
    }
}
