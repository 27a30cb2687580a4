/*
 * Overrides only prepareWindow, writing the cutout mode straight into the window's current
 * attributes object.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * API 28: content may extend into a display cutout on the short edges.
 */
public class Api28SystemBarsStyler extends SystemBarsStyler {
    @Override
    public void prepareWindow(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
