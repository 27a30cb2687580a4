/*
 * Checks the lyrics typed into an EditText and reports the outcome in a dialog, as a LazyValue
 * whose compute does the work and then returns ProfileOpCodes.typeTen. The isSrt flag picks the
 * checker: UiHelper.buildLyricsResult or AppUtils.parseLyrics.
 */
package unnamed;

import android.widget.EditText;

import com.fensavio.airlyrics.R;

import java.util.List;

public final class FormatCheckAction implements LazyValue {
    public final SettingsUi context;
    public final EditText input;
    public final boolean isSrt;
    public final FlagHolder state;

    public FormatCheckAction(FlagHolder flagHolder, boolean z, EditText editText, SettingsUi settingsUi) {
        this.state = flagHolder;
        this.isSrt = z;
        this.input = editText;
        this.context = settingsUi;
    }

    @Override
    public final Object compute() {
        // While the shared flag is enabled, no check runs and no dialog opens.
        if (this.state.enabled) {
            return ProfileOpCodes.typeTen;
        }
        if (this.isSrt) {
            Object lyricsFormats = LyricsConfig.INSTANCE;
            EditText editText = this.input;
            SettingsUi settingsUi = this.context;
            String text = editText.getText().toString();
            StorageValidationResult storageValidationResult = UiHelper.buildLyricsResult(text);
            // A valid result shows the same single-button success dialog in either branch.
            if (storageValidationResult.isValid) {
                UiHelper.showDialog(settingsUi, settingsUi.getString(R.string.ui_format_looks_good), null, settingsUi.getString(R.string.ui_ok), null, null, null, null, null, 504);
            } else {
                List list = storageValidationResult.invalidLineNumbers;
                // An invalid result with no line numbers still opens the invalid-lines dialog,
                // given EmptyItems.INSTANCE instead of the empty list.
                if (!list.isEmpty()) {
                    ValidationDialogs.showInvalidLines(settingsUi, list);
                } else {
                    ValidationDialogs.showInvalidLines(settingsUi, EmptyItems.INSTANCE);
                }
            }
        } else {
            EditText editText2 = this.input;
            SettingsUi settingsUi2 = this.context;
            // The text is read at compute time, so each call checks the current contents.
            StorageValidationResult2 storageValidationResult2 = AppUtils.parseLyrics(editText2.getText().toString());
            if (storageValidationResult2.isValid) {
                UiHelper.showDialog(settingsUi2, settingsUi2.getString(R.string.ui_format_looks_good), null, settingsUi2.getString(R.string.ui_ok), null, null, null, null, null, 504);
            } else {
                ValidationDialogs.showParseErrors(settingsUi2, storageValidationResult2.invalidLineNumbers);
            }
        }
        return ProfileOpCodes.typeTen;
    }
}
