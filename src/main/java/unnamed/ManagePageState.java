/*
 * Bundles the three parts of the recent local lyrics section into one snapshot whose fields are
 * final and set only in the constructor, so a changed section needs a new instance.
 */
package unnamed;

import java.util.List;

/**
 * The recent local lyrics section: the saved lyrics of the song now playing (null when it has
 * none), up to eight recently saved entries, and the current media line (null without media).
 */
public final class ManagePageState {
    public final SavedLyricsEntry nowPlaying;
    public final List recentEntries;
    public final CurrentMediaUiInfo currentMedia;

    public ManagePageState(SavedLyricsEntry nowPlaying, List recentEntries, CurrentMediaUiInfo currentMedia) {
        this.nowPlaying = nowPlaying;
        this.recentEntries = recentEntries;
        this.currentMedia = currentMedia;
    }
}
