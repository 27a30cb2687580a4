/*
 * Acts as a predicate for filtering sequences of Number offsets. Kinds 9 and 11 reject only zero;
 * every other kind rejects zero and negatives.
 */
package unnamed;

/**
 * Filters of the per-song offset key lists (FloatingLyricsUtils.buildOffsetKeys and the older keys
 * in loadSongOffset). Kinds 9 and 11 drop the offset 0 of the -5..5 s neighbourhood, whose key is
 * looked up first anyway; kinds 10 and 12 keep only positive durations, since 0 has its own key.
 */
public final class OffsetTransform implements ItemMapper {
    public final byte kind;

    public OffsetTransform(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object map(Object value) {
        // Accepts any Number; longValue drops any fractional part before the test.
        long number = ((Number) value).longValue();
        switch (this.kind) {
            case 9:
            case 11:
                // Examples: kind 9 maps -3 to true and 0 to false. Kind 10 maps -3 and 0 to false
                // and 2 to true.
                return number != 0L;
            default:
                return number > 0L;
        }
    }
}
