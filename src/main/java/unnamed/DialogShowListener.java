/*
 * When the dialog appears, styles its window to fill the screen with a light dim behind it, then
 * posts an animation of the root view onto the container's queue.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final SettingsUi context;
    public final AppDialog dialog;
    public final FrameLayout container;
    public final ViewGroup root;

    public DialogShowListener(AppDialog dialog, FrameLayout frameLayout, SettingsUi settingsUi, ViewGroup viewGroup) {
        this.dialog = dialog;
        this.container = frameLayout;
        this.context = settingsUi;
        this.root = viewGroup;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Window window = this.dialog.getWindow();
        if (window != null) {
            UiHelper.setupDialogWindow(window, this.context);
            // Flag 2 is FLAG_DIM_BEHIND, which lets the 0.28 dim amount take effect.
            window.addFlags(2);
            window.setDimAmount(0.28f);
            // -1 by -1 is MATCH_PARENT on both axes.
            window.setLayout(-1, -1);
        }
        View view = this.container;
        // Posting defers the animation until after onShow returns.
        view.post(new AnimationTask(view, this.root, (byte) 0));
    }
}
