/*
 * Edits a copy of the active source list and writes it to the shared holder and to settings, then
 * asks the picker to redraw. Order matters: the holder is updated before the refresh callback
 * runs, so the redraw reads the new list.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap on a source of the plain-lyrics picker: a selected source is dropped from the search order,
 * an unselected one is appended as the lowest priority ("local only" stands alone). The order is
 * saved (setPlainLyricsSources) and the picker redraws with its reorder animation.
 */
public final class SourceClickListener implements View.OnClickListener {
    public final LyricViewHolder activeSources;
    public final LyricsSource provider;
    public final SettingsUi ui;
    public final LyricViewHolder refreshSourceOptions;
    public final LyricsSourceButton button;

    public SourceClickListener(LyricViewHolder activeSources, LyricsSource provider, SettingsUi ui, LyricViewHolder refreshSourceOptions, LyricsSourceButton button) {
        this.activeSources = activeSources;
        this.provider = provider;
        this.ui = ui;
        this.refreshSourceOptions = refreshSourceOptions;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // Copying keeps the list object held before the tap unchanged while the edit is made.
        ArrayList sources = new ArrayList((List) this.activeSources.value);
        // remove returns true when the source was present, which is the deselect path; false leads
        // to adding it.
        if (!sources.remove(this.provider)) {
            // "Local only" replaces every online source, and an online source ends "local only".
            if (this.provider == LyricsSource.LOCAL) {
                sources.clear();
            } else {
                sources.remove(LyricsSource.LOCAL);
            }
            // New sources go at the end, as the lowest priority. For example, [A, B] plus C gives
            // [A, B, C]; [A, B] plus LOCAL gives [LOCAL]; and [LOCAL] plus A gives [A].
            sources.add(this.provider);
        }
        this.activeSources.value = sources;
        this.ui.getStateHolder().setPlainLyricsSources.map(sources);
        LyricsUiHelpers.animateBounce(this.button);
        Object refresh = this.refreshSourceOptions.value;
        // The refresh callback must be set before any tap; without it the call ends in
        // throwUninitialized.
        if (refresh == null) {
            LyricsUiHelpers.throwUninitialized("refreshSourceOptions");
            throw null;
        }
        ((ItemMapper) refresh).map(Boolean.TRUE);
    }
}
