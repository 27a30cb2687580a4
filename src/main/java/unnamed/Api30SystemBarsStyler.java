/*
 * Replaces the API 28 cutout mode while keeping the API 29 contrast handling of applyWindowStyle.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

/**
 * API 30 to 34: content may extend into a display cutout on every edge.
 */
public class Api30SystemBarsStyler extends Api29SystemBarsStyler {
    @Override
    public void prepareWindow(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
