/*
 * Handles a tap by flipping the shared searchOpen flag. It then pushes the new value through
 * several steps in a fixed order: it persists the value in the state holder, animates the bar
 * through SearchBarToggle, clears any query when closing, updates focus and keyboard, and finally
 * bounces the button. Everything after the flip reads the value already stored, so the flip must
 * come first.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Opens or closes the saved lyrics search. The state is kept in the view model (restored with
 * the page); closing clears the query, so the whole list shows again.
 */
public final class SearchToggleClickListener implements View.OnClickListener {
    public final FlagHolder searchOpen;
    public final SettingsUi ui;
    public final EditText field;
    public final LyricViewHolder buttonRef;
    public final SettingsUi context;
    public final LyricViewHolder barToggleRef;
    public final SearchFocusAction focusAction;
    public final LinearLayout list;
    public final SearchFilter filter;
    public final LyricViewHolder shownItems;
    public final TextView loadingText;
    public final FlagHolder filterPending;
    public final TextView emptyText;
    public final LyricViewHolder allItems;
    public final TextView noResultsText;

    public SearchToggleClickListener(FlagHolder searchOpen, SettingsUi ui, EditText field, LyricViewHolder buttonRef,
                                     SettingsUi context, LyricViewHolder barToggleRef, SearchFocusAction focusAction,
                                     LinearLayout list, SearchFilter filter, LyricViewHolder shownItems, TextView loadingText,
                                     FlagHolder filterPending, TextView emptyText, LyricViewHolder allItems, TextView noResultsText) {
        this.searchOpen = searchOpen;
        this.ui = ui;
        this.field = field;
        this.buttonRef = buttonRef;
        this.context = context;
        this.barToggleRef = barToggleRef;
        this.focusAction = focusAction;
        this.list = list;
        this.filter = filter;
        this.shownItems = shownItems;
        this.loadingText = loadingText;
        this.filterPending = filterPending;
        this.emptyText = emptyText;
        this.allItems = allItems;
        this.noResultsText = noResultsText;
    }

    @Override
    public final void onClick(View view) {
        // The new state is the opposite of the flag. The flag is written before any other step, so
        // the helpers below see it.
        boolean open = !this.searchOpen.enabled;
        this.searchOpen.enabled = open;
        // Persisting comes before any view changes, so the stored value is up to date even if a
        // later step throws.
        this.ui.getStateHolder().setSavedLyricsSearchOpen.map(open);
        ((SearchBarToggle) this.barToggleRef.value).apply(open, true);
        // The text is cleared only when closing and only if something was typed, so an empty field
        // does not fire the watcher for nothing.
        if (!open && this.field.getText().length() != 0) {
            // The text watcher stores the empty query and shows every entry again.
            this.field.setText("");
        }
        // compute reads its own searchOpen flag. It follows this tap when that flag is the same
        // holder flipped above.
        this.focusAction.compute();
        Object button = this.buttonRef.value;
        // The button reference can still be empty, and then the bounce is skipped.
        if (button != null) {
            LyricsUiHelpers.animateBounce((View) button);
        }
    }
}
