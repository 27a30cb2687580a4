/*
 * Drives the saved lyrics page's load cycle through one map method. A Boolean input marks the list
 * as pending and submits a kind 12 task through the request holder, passing itself so the result
 * comes back here. The SavedLyricsState that arrives replaces the full list, clears the pending
 * flag and runs a fresh SearchFilter over the list view. filterPending is shared with
 * SearchFilter, so no filtering happens between the two calls.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loads every saved lyrics entry for the SAVED_LYRICS list on the IO dispatcher and shows them
 * through the search filter. map(Boolean quiet) starts a load (quiet keeps the current cards
 * until the new list arrives); map(SavedLyricsState) is the loaded list.
 */
public final class SavedLyricsPopulator implements ItemMapper {
    public final FlagHolder filterPending;
    public final SettingsUi ui;
    public final EditText searchField;
    public final LyricViewHolder shownItems;
    public final TextView loadingText;
    public final TextView emptyText;
    public final LyricViewHolder allItems;
    public final TextView noResultsText;
    public final SettingsUi context;
    public final LinearLayout savedList;
    public final LyricViewHolder self;
    /**
     * Request counter: only the newest load is shown.
     */
    public final ObjectHolder requests = new ObjectHolder((byte) 18);

    public SavedLyricsPopulator(FlagHolder filterPending, SettingsUi ui, EditText searchField, LyricViewHolder shownItems,
                                TextView loadingText, TextView emptyText, LyricViewHolder allItems, TextView noResultsText,
                                SettingsUi context, LinearLayout savedList, LyricViewHolder self) {
        this.filterPending = filterPending;
        this.ui = ui;
        this.searchField = searchField;
        this.shownItems = shownItems;
        this.loadingText = loadingText;
        this.emptyText = emptyText;
        this.allItems = allItems;
        this.noResultsText = noResultsText;
        this.context = context;
        this.savedList = savedList;
        this.self = self;
    }

    @Override
    public final Object map(Object obj) {
        // allItems is filled before filterPending is cleared, because SearchFilter returns early
        // while the flag is set and reads allItems once it is clear.
        if (obj instanceof SavedLyricsState) {
            this.allItems.value = ((SavedLyricsState) obj).entries;
            this.filterPending.enabled = false;
            // The new SearchFilter shares the same holders and views, so it removes the old cards
            // and rebuilds them for the query currently in the field.
            new SearchFilter(this.searchField, this.shownItems, this.loadingText, this.filterPending, this.emptyText,
                    this.allItems, this.noResultsText).map(this.savedList);
            return ProfileOpCodes.typeTen;
        }
        // Anything but Boolean.TRUE, including null or a non-Boolean, counts as a visible reload:
        // map(false) shows the loading line and hides the other two, while map(true) leaves the
        // current lines and cards as they are.
        boolean quiet = obj instanceof Boolean && (Boolean) obj;
        // Set before submitting, so a search typed during the load does not filter the stale list.
        this.filterPending.enabled = true;
        if (!quiet) {
            this.loadingText.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            this.noResultsText.setVisibility(View.GONE);
        }
        // The kind 12 task produces the SavedLyricsState; passing this makes the holder deliver it
        // back to map.
        this.requests.submitRequest(this.ui, new TaskCallable(this.ui, (byte) 12), this);
        return ProfileOpCodes.typeTen;
    }
}
