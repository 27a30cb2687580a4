/*
 * Abstract hook that applies the status and navigation bar styles to a window and its view.
 * Subclasses supply the platform calls, and each bar gets its own darkness flag.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Styles a window's system bars for edge-to-edge drawing, given the styles of both bars and
 * whether each counts as dark.
 */
public abstract class EdgeToEdgeStyleBase {
    public abstract void applySystemBarStyle(WindowPalette statusBarStyle, WindowPalette navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark);
}
