/*
 * Maps a Long through a SongIdentity in one of two ways, chosen by the type byte; any other input
 * type fails the cast.
 */
package unnamed;

/** Maps a song offset value: type 0 builds its preference key, others add the song duration. */
public final class SongOffsetMapper implements ItemMapper {
    public final byte type;
    public final SongIdentity formatter;

    public SongOffsetMapper(SongIdentity formatter, byte type) {
        this.type = type;
        this.formatter = formatter;
    }

    @Override
    public final Object map(Object o) {
        byte type = this.type;
        SongIdentity formatter = this.formatter;
        Long value = (Long) o;
        switch (type) {
            case 0:
                // The key is the fixed prefix followed by formatDurationText of the value.
                return "song_offset_ms_".concat(formatter.formatDurationText(value));
            default: {
                // Unboxing here means a null input throws NullPointerException; the sum is
                // returned boxed as Object.
                long longValue = value;
                return formatter.getDurationSeconds() + longValue;
            }
        }
    }
}
