package unnamed;

import android.os.Build;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/**
 * Each call changes only its own appearance flag: pass that flag to set it, or 0 to clear it.
 */
public abstract class WindowInsetsHelper {

   public static void setLightNavigationBars(WindowInsetsController controller, int appearance) {
      controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
   }

   public static void setLightStatusBars(WindowInsetsController controller, int appearance) {
      controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
   }

   /** API 30 and up: the window no longer fits the decor to the system bars; content goes under them. */
   public static void applyInsetsApi30(Window window) {
      window.setDecorFitsSystemWindows(false);
   }

   /** API 35 and up: as on 30; edge-to-edge is the platform default there, this keeps it explicit. */
   public static void applyInsetsApi35(Window window) {
      window.setDecorFitsSystemWindows(false);
   }

   /** Lays the window's content out under the system bars, on every API level. */
   public static void enableEdgeToEdge(Window window) {
      FloatingLyricsUtils.setFullscreenLayout(window);
   }

   /** API 29 and up: no scrim behind a transparent status bar. */
   public static void disableStatusBarContrast(Window window) {
      window.setStatusBarContrastEnforced(false);
   }

   /** API 29 and up: no scrim behind a transparent navigation bar. */
   public static void disableNavigationBarContrast(Window window) {
      window.setNavigationBarContrastEnforced(false);
   }

   /**
    * The window parts of an edge-to-edge style beyond the bar colours: no status bar scrim, and the
    * content may extend into a display cutout (every edge from API 30, short edges from 28).
    */
   public static void applyWindowDefaults(Window window) {
      if (Build.VERSION.SDK_INT >= 29) {
         window.setStatusBarContrastEnforced(false);
      }
      if (Build.VERSION.SDK_INT >= 30) {
         window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
      } else if (Build.VERSION.SDK_INT >= 28) {
         window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      }
   }
}
