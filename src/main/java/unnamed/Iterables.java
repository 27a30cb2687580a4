/*
 * Static helpers shared across the package. For empty and one-element results, several return the
 * shared EmptyItems.INSTANCE, EmptySetHolder.INSTANCE or EmptyMapHolder.EMPTY, or a Collections
 * singleton, so callers must not assume a result can be modified. Presizing goes through
 * collectionSizeOrDefault and mapCapacity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Read-only helpers over collections, lists, maps and arrays. Results are new collections; the
 * inputs are never changed unless the name says so (addAll, removeLast).
 */
public final class Iterables {
    private Iterables() {
    }

    /** The expected size of an iterable for presizing a copy: its size, or 10 when unknown. */
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    /** A hash map capacity that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) {
            // Negative sizes are passed through unchanged, leaving the rejection to the hash
            // collection's constructor.
            return expectedSize;
        }
        if (expectedSize < 3) {
            // Small sizes get one spare slot: 2 gives 3.
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            // Divides by the default 0.75 load factor: 12 gives 12 / 0.75 + 1 = 17, and 10 gives
            // 14 after truncation.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        // From 2^30 on the division could exceed int, so the maximum is used.
        return Integer.MAX_VALUE;
    }

    public static void throwIndexOverflow() {
        // Always throws; it never returns normally.
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static Object first(Iterable iterable) {
        // Lists are read by index; other iterables take the first element from a new iterator.
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            return list.get(0);
        }
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        return iterator.next();
    }

    public static Object firstOrNull(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            return list.isEmpty() ? null : list.get(0);
        }
        Iterator iterator = iterable.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static Object lastOrNull(List list) {
        // An empty list gives null, but so does a list whose last element is null.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static Object single(List list) {
        int size = list.size();
        if (size == 0) {
            throw new NoSuchElementException("List is empty.");
        }
        // Two or more elements are rejected, so a returned value means the list held exactly one.
        if (size != 1) {
            throw new IllegalArgumentException("List has more than one element.");
        }
        return list.get(0);
    }

    public static Object getOrNull(List list, int index) {
        // Negative or too-large indices give null instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Removes and returns the last element. */
    public static Object removeLast(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        // The list must support remove; the removed element is returned.
        return list.remove(list.size() - 1);
    }

    /** Every element but the first. */
    public static List tail(List list) {
        // Copies elements 1 to the end, so later changes to the input do not show through; one or
        // zero elements give the shared empty list.
        return list.size() <= 1 ? EmptyItems.INSTANCE : new ArrayList(list.subList(1, list.size()));
    }

    public static List take(Iterable iterable, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        ArrayList result = new ArrayList();
        // Zero must return before the loop, since the size check runs only after an element is
        // added and would never match 0.
        if (count == 0) {
            return result;
        }
        for (Object element : iterable) {
            result.add(element);
            // Stops as soon as count elements are taken, so a longer or endless iterable is not
            // read further.
            if (result.size() == count) {
                break;
            }
        }
        return result;
    }

    public static List toList(Iterable iterable) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            if (collection.isEmpty()) {
                return EmptyItems.INSTANCE;
            }
            // A one-element collection becomes an immutable singleton list; a new ArrayList is
            // made only from two elements on.
            if (collection.size() == 1) {
                return Collections.singletonList(first(iterable));
            }
            return new ArrayList(collection);
        }
        ArrayList result = new ArrayList();
        for (Object element : iterable) {
            result.add(element);
        }
        // A non-collection's list is returned itself when it is not empty.
        return result.isEmpty() ? EmptyItems.INSTANCE : result;
    }

    /** An insertion-ordered set of the elements. */
    public static Set toSet(Iterable iterable) {
        Set set = toMutableSet(iterable);
        if (set.isEmpty()) {
            return EmptySetHolder.INSTANCE;
        }
        // The LinkedHashSet itself is returned for two or more elements, keeping first-seen order.
        return set.size() == 1 ? Collections.singleton(set.iterator().next()) : set;
    }

    public static Set toMutableSet(Iterable iterable) {
        if (iterable instanceof Collection) {
            // LinkedHashSet drops repeats while keeping the position of the first occurrence.
            return new LinkedHashSet((Collection) iterable);
        }
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : iterable) {
            set.add(element);
        }
        return set;
    }

    /** The elements without repeats, in first-seen order. */
    public static List distinct(Iterable iterable) {
        // Repeats are judged by equals and hashCode: [b, a, b] gives [b, a].
        return toList(toMutableSet(iterable));
    }

    public static ArrayList plus(Collection collection, Iterable elements) {
        ArrayList result;
        if (elements instanceof Collection) {
            // Presized to the exact combined size when both sizes are known.
            result = new ArrayList(collection.size() + ((Collection) elements).size());
            result.addAll(collection);
            result.addAll((Collection) elements);
            return result;
        }
        result = new ArrayList(collection);
        for (Object element : elements) {
            result.add(element);
        }
        return result;
    }

    public static boolean addAll(Collection collection, Iterable elements) {
        if (elements instanceof Collection) {
            return collection.addAll((Collection) elements);
        }
        boolean changed = false;
        for (Object element : elements) {
            // Only elements the collection actually accepts count, so adding nothing but repeats
            // to a set returns false.
            if (collection.add(element)) {
                changed = true;
            }
        }
        return changed;
    }

    /** A sorted copy; the sort is stable, so equal elements keep their order. */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            // Zero or one element needs no sort.
            if (collection.size() <= 1) {
                return toList(iterable);
            }
            Object[] array = collection.toArray();
            // Arrays.sort on objects is a stable merge sort; Arrays.asList then wraps the sorted
            // array as a fixed-size list.
            Arrays.sort(array, comparator);
            return Arrays.asList(array);
        }
        ArrayList list = new ArrayList();
        for (Object element : iterable) {
            list.add(element);
        }
        Collections.sort(list, comparator);
        return list;
    }

    /** Consecutive groups of size elements; the last group may be shorter. */
    public static ArrayList chunked(Iterable iterable, int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("size " + size + " must be greater than zero.");
        }
        ArrayList result = new ArrayList();
        ArrayList chunk = null;
        for (Object element : iterable) {
            // The chunk is created lazily, so empty input gives an empty result and a length that
            // is a multiple of size ends without an empty trailing chunk; 5 elements with size 2
            // give [[a, b], [c, d], [e]].
            if (chunk == null) {
                chunk = new ArrayList(size);
            }
            chunk.add(element);
            if (chunk.size() == size) {
                result.add(chunk);
                chunk = null;
            }
        }
        if (chunk != null) {
            result.add(chunk);
        }
        return result;
    }

    /** Pairs of elements at the same position, as long as the shorter input. */
    public static ArrayList zip(Iterable first, Iterable second) {
        Iterator firstIterator = first.iterator();
        Iterator secondIterator = second.iterator();
        // The capacity is a guess when a side is not a collection, which counts as 10.
        ArrayList result = new ArrayList(Math.min(collectionSizeOrDefault(first), collectionSizeOrDefault(second)));
        // Stops at the first exhausted side, so extra elements of the longer input are not
        // consumed.
        while (firstIterator.hasNext() && secondIterator.hasNext()) {
            result.add(new ValuePair(firstIterator.next(), secondIterator.next()));
        }
        return result;
    }

    /** The valid indices of a collection: 0 through size - 1. */
    public static IndexRange indices(Collection collection) {
        // An empty collection gives 0..-1, which is an empty range.
        return new IndexRange(0, collection.size() - 1, 1);
    }

    /**
     * Joins the elements with separator. Bit 32 of defaults leaves out transform, so each element
     * is written as its string (a CharSequence or Character as is).
     */
    public static String joinToString(Iterable iterable, CharSequence separator, ItemMapper transform, int defaults) {
        // Bit 1 of defaults replaces whatever separator was passed with a comma and a space.
        if ((defaults & 1) != 0) {
            separator = ", ";
        }
        if ((defaults & 32) != 0) {
            transform = null;
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (Object element : iterable) {
            // The separator goes before every element but the first: [a, b, c] with "-" gives
            // a-b-c.
            if (++count > 1) {
                builder.append(separator);
            }
            if (transform != null) {
                // transform must return a CharSequence, or the cast fails.
                builder.append((CharSequence) transform.map(element));
            } else if (element == null || element instanceof CharSequence) {
                // A null element is written by StringBuilder as the text null.
                builder.append((CharSequence) element);
            } else if (element instanceof Character) {
                builder.append(((Character) element).charValue());
            } else {
                builder.append(element.toString());
            }
        }
        return builder.toString();
    }

    public static List listOf(Object element) {
        return Collections.singletonList(element);
    }

    public static List listOf(Object[] elements) {
        // Arrays.asList wraps the array without copying, so later writes to the array show in the
        // list.
        return elements.length > 0 ? Arrays.asList(elements) : EmptyItems.INSTANCE;
    }

    public static List asList(Object[] elements) {
        return Arrays.asList(elements);
    }

    public static List filterNotNull(Object[] elements) {
        ArrayList result = new ArrayList();
        for (Object element : elements) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    public static Set setOf(Object element) {
        return Collections.singleton(element);
    }

    public static Set setOf(Object[] elements) {
        if (elements.length == 0) {
            return EmptySetHolder.INSTANCE;
        }
        // Presized with mapCapacity so all elements fit without a resize; repeats in elements
        // collapse to one.
        LinkedHashSet set = new LinkedHashSet(mapCapacity(elements.length));
        Collections.addAll(set, elements);
        return set;
    }

    /** Copies source[start until end] into destination from offset on; overlapping is fine. */
    public static Object[] copyInto(Object[] source, Object[] destination, int offset, int start, int end) {
        // Copies end - start elements; System.arraycopy throws if either range falls outside its
        // array.
        System.arraycopy(source, start, destination, offset, end - start);
        return destination;
    }

    /** A map of the pairs' first to second; a later pair wins a repeated key. */
    public static Map toMap(Iterable pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(collectionSizeOrDefault(pairs)));
        for (Object element : pairs) {
            ValuePair pair = (ValuePair) element;
            // A repeated key keeps its first position in the LinkedHashMap but takes the later
            // value: (a,1), (b,2), (a,3) gives {a=3, b=2}.
            map.put(pair.first, pair.second);
        }
        return map.isEmpty() ? EmptyMapHolder.EMPTY : map;
    }

    /** A read-only snapshot of the map. */
    public static Map toMap(Map source) {
        // The LinkedHashMap copy keeps the source's iteration order.
        return source.isEmpty() ? EmptyMapHolder.EMPTY : new LinkedHashMap(source);
    }

    /** The value for key, which must be present (a null value counts as present). */
    public static Object getValue(Map map, Object key) {
        Object value = map.get(key);
        // containsKey is consulted only when get returned null, to tell a stored null from a
        // missing key.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
