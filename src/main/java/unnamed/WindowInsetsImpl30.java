/*
 * Answers inset queries on API 30 and up by turning the compat type bit mask into the platform
 * WindowInsets.Type mask and asking the platform insets directly. toPlatformTypes walks the bits
 * from 1 to 512 and ORs in the matching platform type for each set bit. getInsets and
 * getInsetsIgnoringVisibility both go through that translation. No root view is recorded, since
 * the platform tracks visibility itself.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * API 30 and up: insets per type come straight from the platform.
 */
public class WindowInsetsImpl30 extends GestureInsetsCompat {
    /** Fully consumed insets on this level. */
    public static final WindowInsetsCompat INSTANCE_30 = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public WindowInsetsImpl30(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    /** Platform type mask for compat type bits; 256/512 (system overlays) exist from API 34. */
    public static int toPlatformTypes(int typeMask) {
        int result = 0;
        // Bits above 512 are never visited, so they are dropped. Example: the mask 1|8 = 9 maps to
        // statusBars() | ime().
        for (int bit = 1; bit <= 512; bit <<= 1) {
            if ((typeMask & bit) == 0) {
                continue;
            }
            switch (bit) {
                case 1: result |= WindowInsets.Type.statusBars(); break;
                case 2: result |= WindowInsets.Type.navigationBars(); break;
                case 4: result |= WindowInsets.Type.captionBar(); break;
                case 8: result |= WindowInsets.Type.ime(); break;
                case 16: result |= WindowInsets.Type.systemGestures(); break;
                case 32: result |= WindowInsets.Type.mandatorySystemGestures(); break;
                case 64: result |= WindowInsets.Type.tappableElement(); break;
                case 128: result |= WindowInsets.Type.displayCutout(); break;
                // Only bits 256 and 512 reach this branch, and both map to systemOverlays; below
                // API 34 they add nothing.
                default:
                    if (Build.VERSION.SDK_INT >= 34) {
                        result |= WindowInsets.Type.systemOverlays();
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    public InsetsCompat getInsets(int typeMask) {
        return InsetsCompat.fromInsets(platformInsets.getInsets(toPlatformTypes(typeMask)));
    }

    @Override
    public InsetsCompat getInsetsIgnoringVisibility(int typeMask) {
        // Bit 8 (ime) is cleared first, because the platform does not accept ime for this query,
        // so IME insets never appear in this result.
        return InsetsCompat.fromInsets(platformInsets.getInsetsIgnoringVisibility(toPlatformTypes(typeMask & ~8)));
    }

    /** Root view data is only needed below 30, where visibility is worked out by hand. */
    @Override
    public void onViewAttached(View rootView) {
    }
}
