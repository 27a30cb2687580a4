/*
 * Holds an immutable media snapshot with value equality over all eight fields. Because position,
 * playing state and sequence number take part in equality, two snapshots of the same song taken at
 * different moments are not equal, so equality never means only the same song.
 */
package unnamed;

/**
 * Snapshot of the followed media session: what plays, where it was and whether it was playing
 * when the snapshot was taken. updatedAtMs is the snapshot's sequence number; a later snapshot
 * carries a larger one, and 0 means unknown.
 */
public final class CurrentTrack {
    /**
     * No media yet: blank title, so nothing is looked up for it.
     */
    public static final CurrentTrack EMPTY_TRACK = new CurrentTrack("", "", "", "", 0L, false, 0L, 0L);

    public final String packageName;
    public final String title;
    public final String artist;
    public final String album;
    public final long duration;
    public final boolean playing;
    public final long positionMs;
    public final long updatedAtMs;

    public CurrentTrack(String packageName, String title, String artist, String album, long duration, boolean playing, long positionMs, long updatedAtMs) {
        this.packageName = packageName;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.playing = playing;
        this.positionMs = positionMs;
        this.updatedAtMs = updatedAtMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentTrack)) {
            return false;
        }
        CurrentTrack track = (CurrentTrack) other;
        // Every String field must be non-null: equals and hashCode call methods on them directly.
        return this.packageName.equals(track.packageName) && this.title.equals(track.title)
                && this.artist.equals(track.artist) && this.album.equals(track.album)
                && this.duration == track.duration && this.playing == track.playing
                && this.positionMs == track.positionMs && this.updatedAtMs == track.updatedAtMs;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the factor 31, covering the same fields equals compares, so
        // equal snapshots always hash alike.
        int hash = this.packageName.hashCode();
        hash = hash * 31 + this.title.hashCode();
        hash = hash * 31 + this.artist.hashCode();
        hash = hash * 31 + this.album.hashCode();
        hash = hash * 31 + Long.hashCode(this.duration);
        hash = hash * 31 + Boolean.hashCode(this.playing);
        hash = hash * 31 + Long.hashCode(this.positionMs);
        return hash * 31 + Long.hashCode(this.updatedAtMs);
    }

    @Override
    public final String toString() {
        return "CurrentTrack(packageName=" + this.packageName + ", title=" + this.title + ", artist=" + this.artist
                + ", album=" + this.album + ", duration=" + this.duration + ", playing=" + this.playing
                + ", positionMs=" + this.positionMs + ", updatedAtMs=" + this.updatedAtMs + ')';
    }
}
