/*
 * Orders TimedLine items by how far their start time lies from the reference line's time, in
 * either direction.
 */
package unnamed;

import java.util.Comparator;

public final class TimeDistanceComparator implements Comparator {
    public final LyricLine reference;

    public TimeDistanceComparator(LyricLine referencePoint) {
        this.reference = referencePoint;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        long lineTime = ((TimedLine) lhs).startMs;
        long referenceTime = this.reference.timeMs;
        // With reference 1000, lines starting at 900 and 1200 are compared by distances 100 and
        // 200, while lines at 900 and 1100 tie at 100.
        return LyricsUiUtils.compareValues(
                Math.abs(lineTime - referenceTime),
                Math.abs(((TimedLine) rhs).startMs - referenceTime)
        );
    }
}
