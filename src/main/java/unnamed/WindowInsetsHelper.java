package unnamed;

import android.view.WindowInsetsController;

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
}
