/*
 * Wraps a platform WindowInsets and serves its system-gesture, mandatory-gesture and
 * tappable-element insets as InsetsCompat values, converting each one on first request and keeping
 * it in a field. inset delegates to the platform object and rewraps the result, and
 * consumeStableInsets does nothing here.
 */
package unnamed;

import android.view.WindowInsets;

public class GestureInsetsCompat extends WindowInsetsBase {
    public InsetsCompat systemGestureInsets = null;
    public InsetsCompat mandatoryGestureInsets = null;
    public InsetsCompat tappableElementInsets = null;

    public GestureInsetsCompat(WindowInsetsCompat windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public InsetsCompat getMandatoryGestureInsets() {
        // Null marks a value not yet converted; after the first call the same InsetsCompat object
        // is returned without asking the platform again.
        if (mandatoryGestureInsets == null) {
            mandatoryGestureInsets = InsetsCompat.fromInsets(platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatoryGestureInsets;
    }

    @Override
    public InsetsCompat getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = InsetsCompat.fromInsets(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public InsetsCompat getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = InsetsCompat.fromInsets(platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // A fresh WindowInsetsCompat is built around the platform's result; this object's cached
        // insets are not handed to it.
        return WindowInsetsCompat.toCompat(platformInsets.inset(left, top, right, bottom), null);
    }

    @Override
    public void consumeStableInsets(InsetsCompat insets) {
    }
}
