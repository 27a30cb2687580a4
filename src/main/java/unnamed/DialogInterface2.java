/*
 * A Dialog subclass with one static helper. dispatch checks isShowing first, so a repeated post on
 * a dialog that is already closed does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog closed from a posted action (a button that dismisses it): dispatch dismisses it if it
 * is still showing.
 */
public class DialogInterface2 extends Dialog {
    public DialogInterface2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void dispatch(DialogInterface2 dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
