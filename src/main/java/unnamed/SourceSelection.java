/*
 * Snapshot of the lyrics settings, built with final fields that are set once and never changed.
 */
package unnamed;

import java.util.List;

/**
 * The lyrics settings the LYRICS page shows, read once per page build (SettingsUi.loadSettingsState).
 */
public final class SourceSelection {
    /** Plain-lyrics sources in search order, as stored. */
    public final List selectedSources;
    /** Every source the picker offers, in display order. */
    public final List availableSources;
    /** Search online when no local lyrics are found. */
    public final boolean onlineFallback;
    /** Save lyrics found online into the lyrics folder. */
    public final boolean autoSave;
    /** Where saved lyrics go, as the user reads it. */
    public final String saveFolder;

    /**
     * The lists are stored as they are passed in, without a copy.
     */
    public SourceSelection(List selectedSources, List availableSources, boolean onlineFallback, boolean autoSave, String saveFolder) {
        this.selectedSources = selectedSources;
        this.availableSources = availableSources;
        this.onlineFallback = onlineFallback;
        this.autoSave = autoSave;
        this.saveFolder = saveFolder;
    }
}
