/*
 * Static helpers for a long-encoded duration: two sentinel values built by encodeDurationValue, a
 * test for them, and an add that joins a coarse value with a fine-unit addend.
 */
package unnamed;

public abstract class Duration implements Comparable {

    public static final int c;

    public static final long INFINITE;

    public static final long NEG_INFINITE;

    static {
        c = 0;
        int unitMarker = DurationStatics.marker;
        INFINITE = LyricsUiHelpers.encodeDurationValue(4611686018427387903L);
        NEG_INFINITE = LyricsUiHelpers.encodeDurationValue(-4611686018427387903L);
    }

    /**
     * Example: value 3 and addend 2500000 give secDelta 2 and sum 5, so the result is (5000000 +
     * 500000) << 1 = 11000000. Sums outside the range are clamped and encoded instead.
     */
    public static final long addValuesMixedRanges(long value, long addend) {
        long secDelta = addend / 1000000L;
        long sum = value + secDelta;
        if (-4611686018426L > sum || sum >= 4611686018427L) {
            return LyricsUiHelpers.encodeDurationValue(AppUtils.coerceInLong(sum, -4611686018427387903L, 4611686018427387903L));
        }
        int discriminator = DurationStatics.marker;
        return (sum * 1000000) + (addend - (secDelta * 1000000)) << 1;
    }

    public static final boolean isInfinite(long value) {
        return value == INFINITE || value == NEG_INFINITE;
    }
}
