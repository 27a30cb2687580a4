/*
 * Dialog cancel listener that computes the given action and drops its result, so cancelling acts
 * like the button that shares that action.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Back or a touch outside the dialog does what its negative button does.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final LazyValue action;

    public CancelListener(LazyValue action) {
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.action.compute();
    }
}
