/*
 * Immutable pair of a history list and the index of its current entry, checked at construction: an
 * empty list needs index -1, and a non-empty list needs an index inside its bounds. Equality,
 * hashing and toString cover both fields.
 */
package unnamed;

import java.util.List;

public final class NavigationEventHistory {
    public final List mergedHistory;
    public final int currentIndex;

    /**
     * Index -1 is valid only together with an empty list, as in this default.
     */
    public NavigationEventHistory() {
        this(EmptyItems.INSTANCE, -1);
    }

    public NavigationEventHistory(List list, int i) {
        this.mergedHistory = list;
        this.currentIndex = i;
        if (list.isEmpty() && i == -1) {
            return;
        }
        if (!list.isEmpty() && (i >= 0 && i < list.size())) {
            return;
        }
        // Example: a two-item list with index 2 fails here, and the message includes the list's
        // valid index range.
        StringBuilder sb = new StringBuilder();
        sb.append("Invalid 'NavigationEventHistory' state:  'currentIndex' must be within the bounds of 'mergedHistory' (or -1 if empty). Received: currentIndex = '");
        sb.append(i);
        sb.append("', bounds = '");
        sb.append(Iterables.indices(list));
        sb.append("'.");
        throw new IllegalArgumentException(sb.toString());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class; the lists are then compared with objectsEqual.
        if (obj == null || NavigationEventHistory.class != obj.getClass()) {
            return false;
        }
        NavigationEventHistory navigationEventHistory = (NavigationEventHistory) obj;
        if (this.currentIndex != navigationEventHistory.currentIndex) {
            return false;
        }
        return LyricsUiHelpers.objectsEqual(this.mergedHistory, navigationEventHistory.mergedHistory);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal lists and equal indexes give equal hashes.
        return this.mergedHistory.hashCode() + (this.currentIndex * 31);
    }

    @Override
    public final String toString() {
        return "NavigationEventHistory(currentIndex=" + this.currentIndex + ", mergedHistory=" + this.mergedHistory + ")";
    }
}
