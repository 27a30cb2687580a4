/*
 * Fills a settings card with a title, an optional description and a single-line EditText showing
 * the current value. The text color comes from the color scheme of resources, while ui is the
 * context and density source. Pressing the keyboard's done action runs onSave.compute. The result
 * of map is always ProfileOpCodes.typeTen.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Content of a text-field settings card (SettingsUi.buildFieldRow): title, description and an
 * input holding the current value; the keyboard's done action runs onSave.
 */
public final class FieldRowFactory implements ItemMapper {
    public final SettingsUi ui;
    public final SettingsUi resources;
    public final LazyValue onSave;
    public final int inputType;
    public final String label;
    public final String description;
    public final String value;

    public FieldRowFactory(SettingsUi ui, SettingsUi resources, LazyValue onSave, int inputType, String label, String description, String value) {
        this.ui = ui;
        this.resources = resources;
        this.onSave = onSave;
        this.inputType = inputType;
        this.label = label;
        this.description = description;
        this.value = value;
    }

    @Override
    public final Object map(Object obj) {
        LinearLayout card = (LinearLayout) obj;
        SettingsUi ui = this.ui;
        card.addView(LyricsUiHelpers.createTitleText(ui, this.label));
        // The description row is skipped when the description is null or empty.
        if (this.description != null && !this.description.isEmpty()) {
            card.addView(LyricsUiHelpers.createDescriptionText(ui, this.description));
        }
        EditText input = new EditText(ui);
        input.setInputType(this.inputType);
        input.setText(this.value);
        input.setSingleLine(true);
        input.setTextColor(UiHelper.getColorScheme(this.resources).textPrimary);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Only the done action is handled. Returning false for any other action leaves it to the
        // default handling.
        input.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            // compute() runs for its side effect and its value is discarded; the typed text is not
            // passed to it here.
            this.onSave.compute();
            return true;
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full card width and text height, with an 8
        // dp gap above the input.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, ui.dpToPx(8), 0, 0);
        input.setLayoutParams(params);
        card.addView(input);
        return ProfileOpCodes.typeTen;
    }
}
