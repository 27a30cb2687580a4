/*
 * Consumes an ItemSequence by pulling from a single iterator, without retaining the sequence.
 * toList picks its result type from how many elements turn up. joinToString writes the elements
 * with a separator between them and none at the ends.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Terminal operations on sequences: they walk the sequence once.
 */
public final class SequenceUtils {
    private SequenceUtils() {
    }

    /** The elements in order: the shared empty list, a one-element list or an ArrayList. */
    public static List toList(ItemSequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            // An empty sequence returns the shared EmptyItems.INSTANCE, so no list is allocated.
            return EmptyItems.INSTANCE;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            // Collections.singletonList is immutable, so callers cannot add to a one-element
            // result.
            return Collections.singletonList(first);
        }
        ArrayList result = new ArrayList();
        result.add(first);
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }

    public static String joinToString(ItemSequence sequence, CharSequence separator) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        Iterator iterator = sequence.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // The separator goes before every element except the first. For example, "a", "b", "c"
            // joined with ", " becomes "a, b, c".
            if (++count > 1) {
                builder.append(separator);
            }
            // CharSequence elements are appended as they are; anything else goes through
            // String.valueOf, so a null element prints as "null".
            builder.append(element instanceof CharSequence ? (CharSequence) element : String.valueOf(element));
        }
        return builder.toString();
    }
}
