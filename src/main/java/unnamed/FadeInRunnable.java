/*
 * Runnable that acts on a SettingsUi according to a kind byte. Kind 0 refreshes the page, then
 * fades the container layout from transparent to opaque over 180 ms with a decelerating curve. Any
 * other kind rebuilds the host's settings view, but only while the permission state's page is
 * MEDIA.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

public final class FadeInRunnable implements Runnable {

    public final byte kind;
    public final SettingsUi owner;

    public FadeInRunnable(final SettingsUi owner, final byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        final byte kind = this.kind;
        final SettingsUi owner = this.owner;
        // Only kind 0 has its own case, so every other value takes the default branch, not just 1.
        switch (kind) {
            case 0: {
                owner.refreshPage();
                // Small fade-in for content visibility.
                final View settingsContent = owner.getContainerLayout();
                if (settingsContent != null) {
                    // Alpha is forced to 0 before animating so the fade starts from fully
                    // transparent; otherwise the view would animate from its current alpha, often
                    // already 1, and show no change.
                    settingsContent.setAlpha(0f);
                }
                // The container is fetched again and null-checked at every builder step, so a
                // missing view or a null animator simply skips the fade.
                final View alphaView = owner.getContainerLayout();
                if (alphaView != null) {
                    final ViewPropertyAnimator alphaProperty = alphaView.animate();
                    if (alphaProperty != null) {
                        final ViewPropertyAnimator difference = alphaProperty.alpha(1f);
                        if (difference != null) {
                            final ViewPropertyAnimator equality = difference.setDuration(180);
                            if (equality != null) {
                                final ViewPropertyAnimator sum = equality.setInterpolator(new DecelerateInterpolator());
                                if (sum != null) {
                                    sum.start();
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final MainScreenState controller = owner.getPermissionState();
                // The rebuild happens only on the MEDIA page; on any other page this runnable does
                // nothing.
                if (controller.page == ControlMode.MEDIA) {
                    owner.host.getSettingsView().rebuild(false, false);
                }
                return;
            }
        }
    }
}
