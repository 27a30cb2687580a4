/*
 * A plain Dialog with one extra field. contentView stays null until a caller assigns it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * The app's rounded dialog (UiHelper.showDialog); contentView is the panel that the show
 * animation moves in.
 */
public final class AppDialog extends Dialog {
    public View contentView;

    public AppDialog(Context context) {
        super(context);
    }
}
