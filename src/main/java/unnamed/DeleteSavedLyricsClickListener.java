/*
 * Asks for confirmation before deleting one saved lyrics entry. onClick does nothing while the
 * shared flag is enabled. Otherwise it builds three resource strings: a title that includes the
 * entry's display title, a message and a button label. It then shows a confirm dialog whose action
 * is a SearchTaskCallable holding every reference this listener was built with.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.fensavio.airlyrics.R;

/**
 * Click handler that asks for confirmation before deleting one saved lyrics entry. The work itself
 * goes to SearchTaskCallable, built with the same references.
 */
public final class DeleteSavedLyricsClickListener implements View.OnClickListener {
    public final FlagHolder flag;
    public final SettingsUi dialogHost;
    public final SavedLyricsEntry savedLyrics;
    public final EditText searchField;
    public final LyricViewHolder clearAction;
    public final LyricViewHolder confirmAction;
    public final LyricViewHolder cancelAction;
    public final LyricViewHolder hideAction;
    public final LyricViewHolder showAction;
    public final ItemMapper owner;

    public DeleteSavedLyricsClickListener(final ItemMapper owner, final SavedLyricsEntry savedLyrics, final SettingsUi dialogHost, final FlagHolder flag, final LyricViewHolder clearAction, final LyricViewHolder confirmAction, final LyricViewHolder cancelAction, final LyricViewHolder hideAction, final LyricViewHolder showAction, final EditText searchField) {
        this.flag = flag;
        this.dialogHost = dialogHost;
        this.savedLyrics = savedLyrics;
        this.searchField = searchField;
        this.clearAction = clearAction;
        this.confirmAction = confirmAction;
        this.cancelAction = cancelAction;
        this.hideAction = hideAction;
        this.showAction = showAction;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final FlagHolder flag = this.flag;
        // While the shared flag is enabled the click is ignored, and no dialog or callable is
        // created.
        if (flag.enabled) {
            return;
        }
        final Object[] args = new Object[1];
        final SavedLyricsEntry savedLyrics = this.savedLyrics;
        // The entry's display title is the single format argument of the confirmation string.
        args[0] = savedLyrics.displayTitle;
        final SettingsUi dialogHost = this.dialogHost;
        final String string = dialogHost.getString(R.string.ui_delete_saved_lyrics_confirm, args);
        // getClass() acts only as a null check and throws NullPointerException if getString
        // returned null.
        string.getClass();
        final String string2 = dialogHost.getString(R.string.ui_delete_all_saved_lyrics_message);
        string2.getClass();
        final String string3 = dialogHost.getString(R.string.ui_delete);
        string3.getClass();
        // The callable receives the same ten references as this listener, so the confirmed action
        // works on the same entry, views and flag, and the deletion itself runs only from the
        // dialog.
        UiHelper.showConfirmDialog(dialogHost, string, string2, string3, null, new SearchTaskCallable(this.owner, savedLyrics, dialogHost, flag, this.clearAction, this.confirmAction, this.cancelAction, this.hideAction, this.showAction, this.searchField), 24);
    }
}
