/*
 * Builds the invalid-format dialog for the editor's check. Both public entry points pass the list
 * of failed line numbers to show, and they differ only in the headline string resource. show
 * formats the message through AppHelpers.formatInvalidLinesMessage, then opens a dialog titled
 * with the invalid-format string, with OK as its only button text.
 */
package unnamed;

import com.fensavio.airlyrics.R;

import java.util.List;

/**
 * The "invalid format" answers of the editor's format check: the 1-based numbers of the lines that
 * failed, under the word-by-word or the plain lyrics headline.
 */
public abstract class ValidationDialogs {

    /** Word-by-word text failed the check. */
    public static void showInvalidLines(SettingsUi ui, List invalidLines) {
        show(ui, invalidLines, R.string.ui_import_no_valid_word_by_word_lyrics);
    }

    /** Plain LRC text failed the check. */
    public static void showParseErrors(SettingsUi ui, List invalidLines) {
        show(ui, invalidLines, R.string.ui_import_no_valid_plain_lyrics);
    }

    private static void show(SettingsUi ui, List invalidLines, int headline) {
        String message = AppHelpers.formatInvalidLinesMessage(ui, invalidLines, headline);
        // 504: OK only, no extras, both actions just close the dialog.
        UiHelper.showDialog(ui, ui.getString(R.string.ui_invalid_format), message, ui.getString(R.string.ui_ok), null, null, null, null, null, 504);
    }
}
