/*
 * Wraps the full list of saved entries that a load delivers back to SavedLyricsPopulator.
 */
package unnamed;

import java.util.List;

/**
 * Every saved lyrics entry (TaskCallable kind 12), for the SAVED_LYRICS page.
 */
public final class SavedLyricsState {
    public final List entries;

    public SavedLyricsState(List entries) {
        entries.getClass();
        this.entries = entries;
    }
}
