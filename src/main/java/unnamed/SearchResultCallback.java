/*
 * Handles the result of a delete, passed in as a Boolean. First the whole form leaves the busy
 * state through SearchFormHelper, whatever the outcome. Then, only after a successful deletion,
 * the dialog stored in onSearchDone is dismissed and renderer is asked to reload with TRUE. A
 * failed deletion leaves the dialog open, with its controls usable again.
 */
package unnamed;

import android.app.Dialog;
import android.widget.EditText;

/**
 * Gets the outcome of deleting one saved lyrics entry (MediaSourceAction kind 0): the editor's
 * controls leave the busy state, and after a deletion the editor dialog (held by onSearchDone)
 * closes and the list is reloaded through renderer.
 */
public final class SearchResultCallback implements ItemMapper {
    public final LyricViewHolder onSearchDone;
    public final ItemMapper renderer;
    public final FlagHolder state;
    public final EditText searchInput;
    public final LyricViewHolder onSearchStart;
    public final LyricViewHolder onSearchSuccess;
    public final LyricViewHolder onSearchFailure;
    public final LyricViewHolder onSearchCancel;

    public SearchResultCallback(LyricViewHolder onSearchDone, ItemMapper renderer, FlagHolder state, EditText searchInput,
                                LyricViewHolder onSearchStart, LyricViewHolder onSearchSuccess, LyricViewHolder onSearchFailure,
                                LyricViewHolder onSearchCancel) {
        this.onSearchDone = onSearchDone;
        this.renderer = renderer;
        this.state = state;
        this.searchInput = searchInput;
        this.onSearchStart = onSearchStart;
        this.onSearchSuccess = onSearchSuccess;
        this.onSearchFailure = onSearchFailure;
        this.onSearchCancel = onSearchCancel;
    }

    @Override
    public final Object map(Object deleted) {
        // onSearchDone goes in as the fifth holder, so the dialog's own view is re-enabled along
        // with the four control holders. This runs before the outcome is checked, so a failure
        // also clears the busy state.
        SearchFormHelper.updateSearchState(this.state, this.searchInput, this.onSearchStart, this.onSearchSuccess,
                this.onSearchFailure, this.onSearchCancel, this.onSearchDone, false);
        if ((Boolean) deleted) {
            // The dismissal happens only when the holder actually contains a Dialog; any other
            // value is left untouched.
            if (this.onSearchDone.value instanceof Dialog) {
                ((Dialog) this.onSearchDone.value).dismiss();
            }
            // The reload runs after the dismissal, so the refreshed list appears behind a dialog
            // that is already closing.
            this.renderer.map(Boolean.TRUE);
        }
        return ProfileOpCodes.typeTen;
    }
}
