/*
 * Wraps a button action so that the dialog always closes before the action runs; compute returns
 * the action's own result unchanged.
 */
package unnamed;

import android.app.Dialog;

/**
 * A dialog button: closes the dialog, then runs the button's action. Kind 0 is the negative
 * button, 1 the positive one.
 */
public final class DialogButtonListener implements LazyValue {
    public final LazyValue action;
    public final Dialog dialog;
    public final byte kind;

    public DialogButtonListener(LazyValue action, Dialog dialog, byte kind) {
        this.action = action;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        // dismiss, not cancel: cancelling would run the negative action a second time.
        this.dialog.dismiss();
        // If the action throws, the dialog has already been dismissed.
        return this.action.compute();
    }
}
