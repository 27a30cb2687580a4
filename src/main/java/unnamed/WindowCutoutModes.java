package unnamed;

import android.view.WindowManager;

/**
 * Both helpers change layoutInDisplayCutoutMode in place. The params still have to be applied to a
 * window before anything changes on screen.
 */
public abstract class WindowCutoutModes {
    /**
     * Applies short edges display cutout mode to {@code attributes}.
     */
    public static void applyShortEdgesCutout(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /**
     * Applies always display cutout mode to {@code attributes}.
     */
    public static void applyAlwaysCutout(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
