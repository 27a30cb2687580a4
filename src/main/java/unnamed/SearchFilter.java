/*
 * Rebuilds the saved lyrics list for the current query. It filters allItems by a case-insensitive
 * substring of title or artist and stores the matches in shownItems. It then removes every card
 * after the status lines, sets the three status lines and adds one new card per match. Nothing
 * happens while filterPending is set, so calls during a load leave the list untouched.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the saved lyrics that match the search text in the SAVED_LYRICS list (map(list)). The
 * list keeps its three status lines (loading, empty, no results) first; the cards follow them.
 */
public final class SearchFilter implements ItemMapper {
    /**
     * The status lines are never removed and cards start at index 3; with 13 children,
     * removeViews(3, 10) drops the 10 old cards.
     */
    static final int STATUS_LINES = 3;

    public final EditText searchField;
    public final LyricViewHolder shownItems;
    public final TextView loadingText;
    /**
     * Set while the saved lyrics are being loaded; nothing is filtered until they arrive.
     */
    public final FlagHolder filterPending;
    public final TextView emptyText;
    public final LyricViewHolder allItems;
    public final TextView noResultsText;

    public SearchFilter(EditText searchField, LyricViewHolder shownItems, TextView loadingText, FlagHolder filterPending,
                        TextView emptyText, LyricViewHolder allItems, TextView noResultsText) {
        this.searchField = searchField;
        this.shownItems = shownItems;
        this.loadingText = loadingText;
        this.filterPending = filterPending;
        this.emptyText = emptyText;
        this.allItems = allItems;
        this.noResultsText = noResultsText;
    }

    @Override
    public final Object map(Object obj) {
        LinearLayout list = (LinearLayout) obj;
        if (this.filterPending.enabled) {
            return ProfileOpCodes.typeTen;
        }
        // The field's context must be the SettingsUi activity, or this cast throws.
        SettingsUi ui = (SettingsUi) this.searchField.getContext();
        // A query of only spaces becomes empty and shows every entry; "  Moon " becomes "moon" and
        // matches a title like "Blue Moon".
        String query = this.searchField.getText().toString().trim().toLowerCase(Locale.ROOT);
        List all = (List) this.allItems.value;
        ArrayList shown = new ArrayList();
        for (Object item : all) {
            SavedLyricsEntry entry = (SavedLyricsEntry) item;
            if (query.length() == 0 || contains(entry.title, query) || contains(entry.artist, query)) {
                shown.add(entry);
            }
        }
        this.shownItems.value = shown;
        int count = list.getChildCount();
        if (count > STATUS_LINES) {
            list.removeViews(STATUS_LINES, count - STATUS_LINES);
        }
        this.loadingText.setVisibility(View.GONE);
        // The empty line shows only when nothing is saved, and the no-results line only when
        // entries exist but none match, so at most one of them is visible.
        this.emptyText.setVisibility(all.isEmpty() ? View.VISIBLE : View.GONE);
        this.noResultsText.setVisibility(!all.isEmpty() && shown.isEmpty() ? View.VISIBLE : View.GONE);
        // A save from a card's editor reloads the whole list (the page's RefreshTrigger).
        Object refresh = ui.host.viewRefs.thirdSlot;
        // A missing or non-ItemMapper slot gives null, so the cards are built without the
        // after-save reload.
        ItemMapper afterSave = refresh instanceof ItemMapper ? (ItemMapper) refresh : null;
        for (Object item : shown) {
            list.addView(ui.buildLyricCard((SavedLyricsEntry) item, afterSave, null));
        }
        return ProfileOpCodes.typeTen;
    }

    private static boolean contains(String text, String query) {
        // The query is already lowercased, so lowercasing the text makes the match
        // case-insensitive; a null text never matches.
        return text != null && text.toLowerCase(Locale.ROOT).contains(query);
    }
}
