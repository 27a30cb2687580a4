/*
 * Keeps the field's focus and the soft keyboard in step with searchOpen. When the flag is set, the
 * field takes focus, its caret moves past the last character and the keyboard is shown. When the
 * flag is clear, focus is dropped and the keyboard is hidden. The flag is read fresh on every
 * call, so the caller must set it before invoking the action, directly through compute or posted
 * through run.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Follows the search bar's open state: an open bar takes the focus and the keyboard, a closed
 * one gives both up. Runs also as a Runnable, posted once the field is attached.
 */
public final class SearchFocusAction implements LazyValue, Runnable {
    public final FlagHolder searchOpen;
    public final EditText field;
    public final SettingsUi ui;
    public final byte kind;

    public SearchFocusAction(FlagHolder searchOpen, EditText field, SettingsUi ui, byte kind) {
        this.searchOpen = searchOpen;
        this.field = field;
        this.ui = ui;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        EditText field = this.field;
        // The input service can be null, so each keyboard call is guarded and the focus change
        // still happens without it.
        InputMethodManager input = (InputMethodManager) this.ui.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (this.searchOpen.enabled) {
            field.requestFocus();
            // Placing the caret at the end lets typing continue after a query that is already in
            // the field.
            field.setSelection(field.getText().length());
            if (input != null) {
                input.showSoftInput(field, 0);
            }
        } else {
            field.clearFocus();
            if (input != null) {
                // Hiding goes by the field's window token, because the field has just given up
                // focus.
                input.hideSoftInputFromWindow(field.getWindowToken(), 0);
            }
        }
        return ProfileOpCodes.typeTen;
    }

    @Override
    public final void run() {
        // Posting the same logic as a Runnable defers it until the field is attached; the compute
        // result is dropped here.
        compute();
    }
}
