/*
 * Identifies a song by title, artist, album and duration in milliseconds, and offers looser
 * matching than equals. Title and artist comparisons normalize both sides with
 * LyricsUiHelpers.normalizeWhitespace under Locale.ROOT, and durations count only when both are
 * positive. equals and hashCode compare all four fields exactly, album included. The duration text
 * is built from title, artist and whole seconds by LyricsUiHelpers.buildCacheKey.
 */
package unnamed;

import java.util.Locale;

public final class SongIdentity {

    public final String title;

    public final String artist;

    public final String album;
    public final long durationMs;

    public SongIdentity(String title, String artist, String album, long durationMs) {
        // A null title, artist or album throws NullPointerException; a non-positive durationMs is
        // accepted and later treated as absent.
        title.getClass();
        artist.getClass();
        album.getClass();
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
    }

    public final long getDurationSeconds() {
        // Integer division truncates, so 5999 ms gives 5; non-positive values give 0.
        return this.durationMs > 0 ? this.durationMs / 1000 : 0L;
    }

    public final boolean matchesIdentity(SongIdentity songIdentity) {
        songIdentity.getClass();
        // matchesDuration already requires title and artist to match, so the result equals
        // matchesTitleAndArtist alone.
        return matchesDuration(songIdentity) || matchesTitleAndArtist(songIdentity);
    }

    public final boolean matchesDuration(SongIdentity songIdentity) {
        songIdentity.getClass();
        if (!matchesTitleAndArtist(songIdentity)) {
            return false;
        }
        // A missing duration on either side counts as a match; otherwise the durations may differ
        // by at most 5000 ms, so 180000 and 184999 match while 180000 and 185001 do not.
        if (this.durationMs <= 0 || songIdentity.durationMs <= 0) {
            return true;
        }
        return Math.abs(this.durationMs - songIdentity.durationMs) <= 5000;
    }

    public final boolean matchesTitleAndArtist(SongIdentity songIdentity) {
        songIdentity.getClass();
        String title = this.title;
        title.getClass();
        Locale locale = Locale.ROOT;
        locale.getClass();
        String normalizedTitle = LyricsUiHelpers.normalizeWhitespace(title, locale);
        String otherTitle = songIdentity.title;
        otherTitle.getClass();
        locale.getClass();
        if (!normalizedTitle.equals(LyricsUiHelpers.normalizeWhitespace(otherTitle, locale))) {
            return false;
        }
        String artist = this.artist;
        artist.getClass();
        locale.getClass();
        String normalizedArtist = LyricsUiHelpers.normalizeWhitespace(artist, locale);
        String otherArtist = songIdentity.artist;
        otherArtist.getClass();
        locale.getClass();
        if (!normalizedArtist.equals(LyricsUiHelpers.normalizeWhitespace(otherArtist, locale))) {
            return false;
        }
        return true;
    }

    public final String getDurationText() {
        return formatDurationText(getDurationSeconds());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SongIdentity)) {
            return false;
        }
        SongIdentity songIdentity = (SongIdentity) obj;
        if (!LyricsUiHelpers.objectsEqual(this.title, songIdentity.title)) {
            return false;
        }
        if (!LyricsUiHelpers.objectsEqual(this.artist, songIdentity.artist)) {
            return false;
        }
        if (!LyricsUiHelpers.objectsEqual(this.album, songIdentity.album)) {
            return false;
        }
        if (this.durationMs == songIdentity.durationMs) {
            return true;
        }
        return false;
    }

    public final String formatDurationText(long seconds) {
        // The album takes no part in the text, so identities that differ only in album give the
        // same result for the same seconds.
        String title = this.title;
        title.getClass();
        String artist = this.artist;
        artist.getClass();
        Locale locale = Locale.ROOT;
        locale.getClass();
        return LyricsUiHelpers.buildCacheKey(title, artist, seconds, locale);
    }

    @Override
    public final int hashCode() {
        // Folds the title, artist and album hashes through CommonUtils.hashCombineString with 31,
        // then adds Long.hashCode of the duration, covering every field equals compares.
        return Long.hashCode(this.durationMs) + CommonUtils.hashCombineString(this.album, CommonUtils.hashCombineString(this.artist, this.title.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "SongIdentity(title=" + this.title + ", artist=" + this.artist + ", album=" + this.album + ", durationMs=" + this.durationMs + ")";
    }
}
