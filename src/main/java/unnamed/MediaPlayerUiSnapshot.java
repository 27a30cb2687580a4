/*
 * Immutable value of the player package, title, artist and playback state, compared and hashed
 * field by field.
 */
package unnamed;

/**
 * Snapshot of the media player fields shown in the UI.
 */
public final class MediaPlayerUiSnapshot {

    public final String packageName;
    public final String title;
    public final String artist;
    public final Integer playbackState;

    public MediaPlayerUiSnapshot(
            final String packageName,
            final String title,
            final String artist,
            final Integer playbackState) {
        this.packageName = packageName;
        this.title = title;
        this.artist = artist;
        this.playbackState = playbackState;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaPlayerUiSnapshot)) {
            return false;
        }
        final MediaPlayerUiSnapshot that = (MediaPlayerUiSnapshot) o;
        // The three strings are compared with equals on this object's fields, so a null one here
        // throws NullPointerException; only playbackState is compared null-safely.
        return packageName.equals(that.packageName)
                && title.equals(that.title)
                && artist.equals(that.artist)
                && LyricsUiHelpers.objectsEqual(playbackState, that.playbackState);
    }

    @Override
    public int hashCode() {
        // Expands to packageName*29791 + title*961 + artist*31 + the state's hash in wrapping int
        // arithmetic, with a null state adding 0, so equal snapshots hash equally.
        int result = packageName.hashCode() * 31;
        result = CommonUtils.hashCombineString(title, result, 31);
        result = CommonUtils.hashCombineString(artist, result, 31);
        result = result + (playbackState == null ? 0 : playbackState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MediaPlayerUiSnapshot(packageName=" + packageName + ", title=" + title + ", artist=" + artist
                + ", playbackState=" + playbackState + ")";
    }
}
