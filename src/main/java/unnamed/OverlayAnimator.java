/*
 * Runs one of two animations on the overlay layout, chosen by kind. Each first calls g(), then
 * animates d's translationY and keeps the resulting animator in z with A as its listener.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * Overlay animation runnables
 */
public final class OverlayAnimator implements Runnable {
    public final byte kind;
    public final ActionBarOverlayLayout layout;

    /**
     * Variants:
     *   0. show runnable
     *   1. hide runnable
     */
    public OverlayAnimator(ActionBarOverlayLayout layout, byte kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.layout.g();

                // Show the action bar
                this.layout.z = this.layout.d.animate().translationY(0.0f).setListener(this.layout.A);
                return;
            }

            default: {
                this.layout.g();

                // Hide the action bar
                this.layout.z = this.layout.d.animate().translationY(-this.layout.d.getHeight()).setListener(this.layout.A);
            }
        }
    }
}
