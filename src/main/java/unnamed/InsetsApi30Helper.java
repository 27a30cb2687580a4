/*
 * Static wrappers over window-insets APIs from Android 11 (API 30): building animation bounds and
 * animations, setting a typed inset on a WindowInsets builder, and clearing system bar appearance
 * flags.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class InsetsApi30Helper {
    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int i, Interpolator interpolator, long j) {
        return new WindowInsetsAnimation(i, interpolator, j);
    }

    public static void initialize() {
    }

    public static void setBuilderInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController, int i) {
        // Passing appearance 0 with mask i clears exactly the flags in i and leaves the other
        // appearance flags unchanged.
        windowInsetsController.setSystemBarsAppearance(0, i);
    }
}
