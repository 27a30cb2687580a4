package unnamed;

import java.util.Comparator;

public final class TimeDistanceComparator implements Comparator {
    public final ReferencePoint reference;

    public TimeDistanceComparator(ReferencePoint referencePoint) {
        this.reference = referencePoint;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        long lineTime = ((TimedLine) lhs).timeMs;
        long referenceTime = this.reference.timeMs;
        return LyricsUiUtils.compareValues(
                Math.abs(lineTime - referenceTime),
                Math.abs(((TimedLine) rhs).timeMs - referenceTime)
        );
    }
}
