/*
 * A single Comparator whose kind chooses both the element type and the key it orders by. Most
 * kinds sort ascending by a time or an index, and some swap the arguments to sort newest first. A
 * comparator whose kind does not match its elements fails with ClassCastException on the first
 * compare.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class SortKeyComparator implements Comparator {

    public final byte kind;

    public SortKeyComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.kind) {
        case 0:
            // Views are ordered by getZ, with the highest first; a NaN elevation compares equal to
            // every other value.
            View firstView = (View)first;
            View secondView = (View)second;
            WeakHashMap tagMap = CompatViews.tagMap;
            float firstZ = firstView.getZ();
            float secondZ = secondView.getZ();
            // Higher elevation sorts first
            if (firstZ > secondZ) {
                return -1;
            }

            if (firstZ < secondZ) {
                return 1;
            }

            return 0;
        case 1:
            // The arguments are swapped, so the newest modifiedAt comes first: 200 sorts before
            // 100.
            return LyricsUiUtils.compareValues(((LyricsItem)second).modifiedAt, ((LyricsItem)first).modifiedAt);
        case 2:
            return LyricsUiUtils.compareValues(((LyricLine)first).timeMs, ((LyricLine)second).timeMs);
        case 3:
            return LyricsUiUtils.compareValues(((LrclibTranslationCandidate)first).translation.index, ((LrclibTranslationCandidate)second).translation.index);
        case 4:
            return LyricsUiUtils.compareValues(((LrclibTimedLine)first).index, ((LrclibTimedLine)second).index);
        case 5:
            // The arguments are swapped here as well, so the latest updatedAt sorts first.
            return LyricsUiUtils.compareValues(((LyricsIndexEntry)second).updatedAt, ((LyricsIndexEntry)first).updatedAt);
        case 6:
            // Case is ignored, so "beta" sorts after "Alpha" even though lowercase letters sort
            // after uppercase in plain ordering.
            return String.CASE_INSENSITIVE_ORDER.compare(((DisplayScopeAppChoice)first).label, ((DisplayScopeAppChoice)second).label);
        case 7:
            return LyricsUiUtils.compareValues(((MatchedTranslation)first).translationIndex, ((MatchedTranslation)second).translationIndex);
        case 8:
            return LyricsUiUtils.compareValues(((WordLine)first).start, ((WordLine)second).start);
        case 9:
            // Same ordering as kind 8: WordLine by start, ascending.
            return LyricsUiUtils.compareValues(((WordLine)first).start, ((WordLine)second).start);
        case 10:
            return LyricsUiUtils.compareValues(((RawLine)first).startTime, ((RawLine)second).startTime);
        case 11:
            return LyricsUiUtils.compareValues(((TimedLine)first).startMs, ((TimedLine)second).startMs);
        case 12:
            return LyricsUiUtils.compareValues(((WordByWordSegment)first).startMs, ((WordByWordSegment)second).startMs);
        case 13:
            return LyricsUiUtils.compareValues(((TimedLine)first).startMs, ((TimedLine)second).startMs);
        case 14:
            return LyricsUiUtils.compareValues(((TimedLine)first).startMs, ((TimedLine)second).startMs);
        // Kinds 15 and above fall here and order TimedLine by startMs ascending, the same as kinds
        // 11, 13 and 14.
        default:
            return LyricsUiUtils.compareValues(((TimedLine)first).startMs, ((TimedLine)second).startMs);
        }
    }
}
