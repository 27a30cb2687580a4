package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * The delete button in the header of the saved-lyrics editor. A tap asks for confirmation; the
 * delete then runs through MainUiActions.deleteSavedLyrics while the editor is busy (its buttons
 * and text disabled), and a successful delete closes the editor.
 */
public final class LyricsEditorAction implements ItemMapper, View.OnClickListener, LazyValue {
    public final ItemMapper callback;
    public final SavedLyricsEntry entry;
    public final SettingsUi ui;
    public final FlagHolder busy;
    public final LyricViewHolder deleteButton;
    public final LyricViewHolder formatButton;
    public final LyricViewHolder cancelButton;
    public final LyricViewHolder saveButton;
    public final LyricViewHolder dialogRef;
    public final EditText editText;

    public LyricsEditorAction(ItemMapper callback, SavedLyricsEntry entry, SettingsUi ui, FlagHolder busy,
                              LyricViewHolder deleteButton, LyricViewHolder formatButton, LyricViewHolder cancelButton,
                              LyricViewHolder saveButton, LyricViewHolder dialogRef, EditText editText) {
        this.callback = callback;
        this.entry = entry;
        this.ui = ui;
        this.busy = busy;
        this.deleteButton = deleteButton;
        this.formatButton = formatButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.dialogRef = dialogRef;
        this.editText = editText;
    }

    /**
     * Given the dialog header, adds the delete button to it. Given the delete's outcome (a
     * Boolean), leaves the busy state and closes the editor when the entry was deleted.
     */
    @Override
    public final Object map(Object arg) {
        if (arg instanceof Boolean) {
            setBusy(false);
            if ((Boolean) arg) {
                Dialog dialog = (Dialog) this.dialogRef.value;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            return ProfileOpCodes.typeTen;
        }
        SettingsUi ui = this.ui;
        TextView button = new TextView(ui);
        button.setText(R.string.ui_delete);
        button.setTextSize(13.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(UiHelper.getColorScheme(ui).accent);
        button.setPadding(ui.dpToPx(12), ui.dpToPx(6), ui.dpToPx(12), ui.dpToPx(6));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(ui.dpToPx(99));
        background.setColor(UiHelper.getColorScheme(ui).surface);
        background.setStroke(ui.dpToPx(1), UiHelper.getColorScheme(ui).accent);
        button.setBackground(background);
        button.setOnTouchListener(new TouchScaleListener(0.97f));
        button.setOnClickListener(this);
        ((LinearLayout) arg).addView(button);
        this.deleteButton.value = button;
        return ProfileOpCodes.typeTen;
    }

    @Override
    public final void onClick(View view) {
        if (this.busy.enabled) {
            return;
        }
        SettingsUi ui = this.ui;
        // 0xB0: no header or content extra, and Cancel only closes the prompt.
        UiHelper.showDialog(ui, ui.getString(R.string.ui_delete_saved_lyrics_confirm, this.entry.displayTitle),
                ui.getString(R.string.ui_delete_all_saved_lyrics_message), ui.getString(R.string.ui_delete),
                ui.getString(R.string.ui_cancel), null, null, null, this, 0xB0);
    }

    /** The confirmed delete. */
    @Override
    public final Object compute() {
        setBusy(true);
        this.ui.getStateHolder().deleteSavedLyrics.apply(this.entry, this);
        return ProfileOpCodes.typeTen;
    }

    private void setBusy(boolean busy) {
        this.busy.enabled = busy;
        this.editText.setEnabled(!busy);
        LyricViewHolder[] holders = {this.deleteButton, this.formatButton, this.cancelButton, this.saveButton};
        for (LyricViewHolder holder : holders) {
            if (holder.value instanceof View) {
                ((View) holder.value).setEnabled(!busy);
                ((View) holder.value).setAlpha(busy ? 0.5f : 1.0f);
            }
        }
    }
}
