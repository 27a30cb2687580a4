/*
 * Describes one change to a song's lyrics: a kind and the song it targets, where only a DELETED
 * change may have no target.
 */
package unnamed;

public final class LyricsChange {
    public final SongIdentity target;
    public final ChangeType kind;

    public LyricsChange(SongIdentity songIdentity, ChangeType changeType) {
        this.target = songIdentity;
        this.kind = changeType;
        // A null target with any other kind fails the requirement and construction does not
        // complete.
        if (songIdentity == null && changeType != ChangeType.DELETED) {
            ErrorLog.fail("Failed requirement.");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LyricsChange) {
            LyricsChange lyricsChange = (LyricsChange) obj;
            // The target comparison is null-aware, in line with the 0 hash used below for a null
            // target.
            return LyricsUiHelpers.objectsEqual(this.target, lyricsChange.target) && this.kind == lyricsChange.kind;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        SongIdentity songIdentity = this.target;
        if (songIdentity == null) {
            i = 0;
        } else {
            i = songIdentity.hashCode();
        }
        // For example, a null target with DELETED hashes to the DELETED constant's hash alone.
        return (i * 31) + this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "LyricsChange(target=" + this.target + ", kind=" + this.kind + ")";
    }
}
