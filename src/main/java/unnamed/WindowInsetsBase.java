/*
 * Wraps the platform WindowInsets for API 28 and adds display-cutout support to the parent holder.
 * getDisplayCutout copies the platform cutout's safe insets and bounding rectangles into a compat
 * object. getInsets returns a new compat wrapper whose insets have the cutout consumed.
 */
package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.core.view.DisplayCutoutCompat;

import java.util.Objects;

/**
 * API 28: the platform insets also report a display cutout, which can be read and consumed.
 */
public class WindowInsetsBase extends PlatformInsetsHolder {
    public WindowInsetsBase(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout cutout = platformInsets.getDisplayCutout();
        // With no cutout reported, the result is null rather than an empty compat object.
        if (cutout == null) {
            return null;
        }
        // The safe insets are each edge's distance that content must keep to stay clear of the
        // cutout.
        Rect safe = new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        return new DisplayCutoutCompat(safe, cutout.getBoundingRects());
    }

    /** These insets with the display cutout consumed. */
    @Override
    public WindowInsetsCompat getInsets() {
        return new WindowInsetsCompat(platformInsets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsBase)) {
            return false;
        }
        WindowInsetsBase other = (WindowInsetsBase) obj;
        // Equality needs both the platform insets and the root view insets to match, while
        // hashCode uses only the platform insets; equal objects still share a hash, as the
        // contract requires.
        return Objects.equals(platformInsets, other.platformInsets) && Objects.equals(rootViewVisibleInsets, other.rootViewVisibleInsets);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
