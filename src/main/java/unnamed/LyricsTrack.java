package unnamed;

/**
 * The import the user chose in the "choose import type" dialog, kept until the lyrics file picker
 * answers: the song and whether plain or word-by-word lyrics are imported.
 */
public final class LyricsTrack {
    public final SongIdentity song;
    public final SegmentMode mode;

    public LyricsTrack(SongIdentity song, SegmentMode mode) {
        this.song = song;
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LyricsTrack)) {
            return false;
        }
        LyricsTrack that = (LyricsTrack) other;
        return this.song.equals(that.song) && this.mode == that.mode;
    }

    @Override
    public final int hashCode() {
        return this.song.hashCode() * 31 + this.mode.hashCode();
    }

    @Override
    public final String toString() {
        return "LyricsImportTarget(song=" + this.song + ", mode=" + this.mode + ")";
    }
}
