/*
 * Tracks three things: the full app list, the filtered view the list shows, and the chosen package
 * names. applyQuery rebuilds items from allItems, and afterItemsLoaded promotes a fresh items list
 * to allItems and then refilters. The selection set is never pruned by filtering, so choices stay
 * selected even while a query hides them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Selection of the display scope app chooser: every app loaded (allItems), the ones the search
 * query lets through (items, what the list shows) and the chosen package names.
 */
public final class SelectionState {
    public List allItems;
    public List items;
    /**
     * Holds package names; areAllSelected checks each shown app's packageName against this set.
     */
    public final Set selected;
    /**
     * Trimmed and lowercased search text; empty shows every app.
     */
    public String query = "";

    public SelectionState(List items, Set selected) {
        this.allItems = items;
        // Both fields start as the same list, and an empty query keeps them identical.
        this.items = items;
        this.selected = selected;
    }

    /**
     * Shows the apps whose label or package name contains the query.
     */
    public final void applyQuery() {
        String query = this.query;
        if (query.length() == 0) {
            this.items = this.allItems;
            return;
        }
        ArrayList matching = new ArrayList();
        for (Object item : this.allItems) {
            DisplayScopeAppChoice choice = (DisplayScopeAppChoice) item;
            // Only the item text is lowercased, so the query must already be lowercase.
            // Locale.ROOT keeps the folding the same on every device. For example, the query "mus"
            // matches the label "Music", because "music" contains "mus".
            if (choice.label.toLowerCase(Locale.ROOT).contains(query) || choice.packageName.toLowerCase(Locale.ROOT).contains(query)) {
                matching.add(choice);
            }
        }
        // A new list is assigned to items; allItems is left as it was, so clearing the query
        // brings every app back.
        this.items = matching;
    }

    /**
     * A newly loaded list was put in items: it becomes the full list, filtered again by the
     * query already typed.
     */
    public final void afterItemsLoaded() {
        // The caller must store the loaded list in items first; this step then turns that list
        // into the unfiltered source.
        this.allItems = this.items;
        applyQuery();
    }

    /**
     * True when the list shows apps and every one of them is chosen.
     */
    public final boolean areAllSelected() {
        List items = this.items;
        // An empty view counts as not all selected, even though the loop below would find no
        // missing app.
        if (items.isEmpty()) {
            return false;
        }
        for (Object item : items) {
            if (!this.selected.contains(((DisplayScopeAppChoice) item).packageName)) {
                return false;
            }
        }
        return true;
    }
}
