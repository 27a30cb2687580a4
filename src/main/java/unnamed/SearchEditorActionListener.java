/*
 * Acts only on the IME search action: it hides the keyboard, clears focus and consumes the action.
 * Any other action returns false, so default handling still runs.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The keyboard's search key in the saved lyrics search: the list already follows the text, so it
 * only closes the keyboard.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SettingsUi ui;

    public SearchEditorActionListener(SettingsUi ui) {
        this.ui = ui;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        InputMethodManager input = (InputMethodManager) this.ui.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Clearing focus also removes the caret from the field.
        view.clearFocus();
        return true;
    }
}
