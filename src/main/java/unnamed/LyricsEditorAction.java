/*
 * Holds the saved entry, the dialog's shared holders and the edit field, and builds the delete
 * button when map is called with the header layout. The holders are passed as objects, not values,
 * so whatever other editor code stores in them later is visible to the click listener. map puts
 * the new button into deleteButton so the other controls can reach it.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

/**
 * The delete button in the header of the saved-lyrics editor. A tap goes to
 * DeleteSavedLyricsClickListener with the editor's references: it asks for confirmation, keeps the
 * editor busy while the entry is deleted and closes it after a successful delete.
 */
public final class LyricsEditorAction implements ItemMapper {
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

    /** Adds the delete button to the dialog header it is given. */
    @Override
    public final Object map(Object header) {
        // header must be a LinearLayout or the cast below throws. The return value is always
        // ProfileOpCodes.typeTen, never the button.
        SettingsUi ui = this.ui;
        TextView button = new TextView(ui);
        button.setText(R.string.ui_delete);
        button.setTextSize(13.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(UiHelper.getColorScheme(ui).accent);
        button.setPadding(ui.dpToPx(12), ui.dpToPx(6), ui.dpToPx(12), ui.dpToPx(6));
        GradientDrawable background = new GradientDrawable();
        // A 99 dp radius is more than half of this short button's height, so the ends are fully
        // rounded.
        background.setCornerRadius(ui.dpToPx(99));
        background.setColor(UiHelper.getColorScheme(ui).surface);
        background.setStroke(ui.dpToPx(1), UiHelper.getColorScheme(ui).accent);
        button.setBackground(background);
        button.setOnTouchListener(new TouchScaleListener(0.97f));
        // The listener receives the holders themselves, so it can read buttons and the dialog that
        // are stored in them after this point.
        button.setOnClickListener(new DeleteSavedLyricsClickListener(this.callback, this.entry, ui, this.busy, this.deleteButton,
                this.formatButton, this.cancelButton, this.saveButton, this.dialogRef, this.editText));
        ((LinearLayout) header).addView(button);
        // Stored after the button joins the header, so anything reading the holder finds a button
        // that is already attached.
        this.deleteButton.value = button;
        return ProfileOpCodes.typeTen;
    }
}
