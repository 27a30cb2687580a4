/*
 * Restores the editor from its busy state and then branches on the save result. On success it
 * dismisses the dialog if one is still held and calls back with SAVED. With invalid line numbers
 * it shows a dialog listing them under a plain or word-by-word header. Otherwise it shows a
 * save-failed error. SaveAction also uses setEnabled, to disable the same views.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fensavio.airlyrics.R;

/**
 * Back on the main thread after the lyrics editor saved (LyricsFetchTask2): the editor leaves the
 * busy state; a save closes it and tells the page, invalid lines are listed, any other failure is
 * reported.
 */
public final class SaveResultTask implements LazyValue {
    public final LocalLyricsUpdateResult result;
    public final LyricViewHolder dialogRef;
    public final ItemMapper callback;
    public final boolean wordByWord;
    public final SettingsUi activity;
    public final FlagHolder busy;
    public final EditText editor;
    public final LyricViewHolder formatButton;
    public final LyricViewHolder cancelButton;
    public final LyricViewHolder saveButton;
    public final LyricViewHolder editorState;

    public SaveResultTask(LocalLyricsUpdateResult result, LyricViewHolder dialogRef, ItemMapper callback, boolean wordByWord,
                          SettingsUi activity, FlagHolder busy, EditText editor, LyricViewHolder formatButton,
                          LyricViewHolder cancelButton, LyricViewHolder saveButton, LyricViewHolder editorState) {
        this.result = result;
        this.dialogRef = dialogRef;
        this.callback = callback;
        this.wordByWord = wordByWord;
        this.activity = activity;
        this.busy = busy;
        this.editor = editor;
        this.formatButton = formatButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.editorState = editorState;
    }

    /**
     * Enables or disables (and dims) the editor field and the views its holders carry.
     */
    static void setEnabled(boolean enabled, View field, LyricViewHolder... holders) {
        field.setEnabled(enabled);
        for (LyricViewHolder holder : holders) {
            // A holder without a View yet is skipped, so controls that were not built do not break
            // the loop.
            if (holder.value instanceof View) {
                View view = (View) holder.value;
                view.setEnabled(enabled);
                // Disabled views fade to half opacity, and enabled ones return to full opacity.
                view.setAlpha(enabled ? 1.0F : 0.5F);
            }
        }
    }

    @Override
    public final Object compute() {
        // Cleared first, so whichever branch runs, a new save can start afterwards.
        this.busy.enabled = false;
        setEnabled(true, this.editor, this.formatButton, this.cancelButton, this.saveButton);
        LocalLyricsUpdateResult result = this.result;
        SettingsUi activity = this.activity;
        if (result.saved) {
            Object dialog = this.dialogRef.value;
            // The dialog may already be gone; then only the callback runs.
            if (dialog != null) {
                ((Dialog) dialog).dismiss();
            }
            this.callback.map(SaveOutcome.SAVED);
        } else if (result.invalidLineNumbers != null && !result.invalidLineNumbers.isEmpty()) {
            // Reached only with a non-empty list; a null or empty list takes the generic failure
            // branch. The header depends on which editor mode saved.
            int header = this.wordByWord ? R.string.ui_import_no_valid_word_by_word_lyrics : R.string.ui_import_no_valid_plain_lyrics;
            UiHelper.showMessageDialog(activity, activity.getString(R.string.ui_invalid_format),
                    AppHelpers.formatInvalidLinesMessage(activity, result.invalidLineNumbers, header));
        } else {
            // Covers a failed save for which no invalid lines were reported.
            activity.host.toastPresenter.showError(R.string.ui_lrc_import_save_failed);
        }
        return ProfileOpCodes.typeTen;
    }
}
