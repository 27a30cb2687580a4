/*
 * A callback that receives a loaded Typeface through applyTypeface.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * Receives a font once it has been loaded.
 */
public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
