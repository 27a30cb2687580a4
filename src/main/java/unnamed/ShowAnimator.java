/*
 * Runs when the dialog first appears. It re-requests the root's insets and then animates the panel
 * back to its resting values.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Fades and lifts the dialog's panel in once the dialog is on screen, from the start values
 * UiHelper.showDialog gives it.
 */
public final class ShowAnimator implements DialogInterface.OnShowListener {
    public final AppDialog dialog;
    public final View root;
    public final SettingsUi activity;
    public final View panel;

    public ShowAnimator(AppDialog dialog, View root, SettingsUi activity, View panel) {
        this.dialog = dialog;
        this.root = root;
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The insets of the freshly attached root are requested again so the padding is right
        // before the panel moves in.
        this.root.requestApplyInsets();
        // The panel reaches full opacity, scale 1 and zero vertical offset in 180 ms. The
        // decelerate interpolator slows it as it lands.
        this.panel.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).translationY(0.0F).setDuration(180L)
                .setInterpolator(new DecelerateInterpolator()).start();
    }
}
