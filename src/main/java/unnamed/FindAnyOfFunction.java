/*
 * Finds the earliest place, at or after a start index in a character sequence, where one of
 * several strings or chars occurs, and reports where that match begins and how long it is. apply
 * takes the sequence and the start index as its two arguments. The type byte set at construction
 * decides how source is cast: as a List of strings or as a char array. The string-list path walks
 * the text one index at a time and, at each index, takes the first list entry that matches, so
 * list order decides between entries that start at the same index.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

// Type 0 searches for any of a list of strings, otherwise for any of an array of chars.
// Returns a pair of (index, match length) or null when nothing is found.
public final class FindAnyOfFunction implements BinaryFunction {
    public final byte type;
    /**
     * A List of String when type is 0, a char[] otherwise; if the two disagree, the cast in apply
     * throws ClassCastException.
     */
    public final Object source;

    public FindAnyOfFunction(Object source, byte type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        ValuePair result = null;
        switch (this.type) {
            case 0:
                {
                    List list = (List) this.source;
                    CharSequence charSequence = (CharSequence) obj;
                    int intValue = (Integer) obj2;
                    // The getClass() call throws NullPointerException for a null sequence before
                    // any search starts.
                    charSequence.getClass();
                    ValuePair match;
                    search:
                    {
                        // A single-entry list goes straight to TextUtils2.indexOf; with several
                        // entries, the loops below try every entry at every index.
                        if (list.size() == 1) {
                            String str = (String) Iterables.first(list);
                            int indexOf = TextUtils2.indexOf(charSequence, str, intValue, false, 4);
                            if (indexOf >= 0) {
                                match = new ValuePair(Integer.valueOf(indexOf), str);
                            } else {
                                match = null;
                            }
                        } else {
                            // A negative start is clamped to 0 before the range is built, and the
                            // scan then advances intValue up to indexRange.last inclusive.
                            IndexRange indexRange = new IndexRange(intValue = intValue < 0 ? 0 : intValue, charSequence.length(), 1);
                            // A String text uses String.regionMatches directly, while any other
                            // CharSequence goes through TextUtils2.regionMatchesAt; otherwise the
                            // two scans are identical.
                            boolean isString = charSequence instanceof String;
                            int last = indexRange.last;
                            if (isString) {
                                if (intValue <= last) {
                                    while (true) {
                                        // Entries are tried in list order. String.regionMatches
                                        // returns false when an entry would run past the end of
                                        // the text, so near the end only shorter entries can
                                        // match.
                                        Iterator it = list.iterator();
                                        Object candidate;
                                        String str;
                                        do {
                                            if (!it.hasNext()) {
                                                candidate = null;
                                                break;
                                            }
                                            candidate = it.next();
                                            str = (String) candidate;
                                        } while (!str.regionMatches(0, (String) charSequence, intValue, str.length()));
                                        String found = (String) candidate;
                                        if (found != null) {
                                            // Example: text "abcab", list ["ab", "b"], start 2:
                                            // index 2 matches neither entry, and at index 3 "ab"
                                            // matches first, giving (3, "ab").
                                            match = new ValuePair(Integer.valueOf(intValue), found);
                                            break search;
                                        }
                                        // The scan stops once last has been checked, and match
                                        // stays null when no index matched.
                                        if (intValue == last) {
                                            break;
                                        }
                                        intValue++;
                                    }
                                    match = null;
                                } else {
                                    match = null;
                                }
                            } else if (intValue <= last) {
                                while (true) {
                                    Iterator it = list.iterator();
                                    Object candidate;
                                    String str;
                                    do {
                                        if (!it.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = it.next();
                                        str = (String) candidate;
                                    } while (!TextUtils2.regionMatchesAt(str, charSequence, intValue, str.length(), false));
                                    String found = (String) candidate;
                                    if (found != null) {
                                        match = new ValuePair(Integer.valueOf(intValue), found);
                                        break search;
                                    }
                                    if (intValue == last) {
                                        break;
                                    }
                                    intValue++;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        }
                    }
                    // The matched string is replaced by its length, so the example above returns
                    // (3, 2); when nothing matched, null is returned.
                    if (match != null) {
                        Object index = match.first;
                        Integer length = Integer.valueOf(((String) match.second).length());
                        result = new ValuePair(index, length);
                    }
                    return result;
                }
            default:
                {
                    // Every char hit is one character long, so it is reported as (index, 1); a
                    // negative result from indexOfAny means no char was found, and null is
                    // returned.
                    char[] cArr = (char[]) this.source;
                    CharSequence charSequence = (CharSequence) obj;
                    int intValue = (Integer) obj2;
                    charSequence.getClass();
                    int indexOfAny = TextUtils2.indexOfAny(charSequence, cArr, intValue, false);
                    if (indexOfAny >= 0) {
                        result = new ValuePair(Integer.valueOf(indexOfAny), Integer.valueOf(1));
                    }
                    return result;
                }
        }
    }
}
