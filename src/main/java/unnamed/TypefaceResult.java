/*
 * Holds either a loaded Typeface with code 0, or no typeface and a caller-given result code.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResult {
    public final Typeface typeface;
    public final int resultCode;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.resultCode = 0;
    }

    public TypefaceResult(int resultCode) {
        typeface = null;
        this.resultCode = resultCode;
    }
}
