/*
 * A plain holder copied from a provider's font info. FontRequestLoader.createTypeface reads its
 * uri, ttcIndex, weight and italic fields.
 */
package unnamed;

import android.net.Uri;

/**
 * One font returned by a font provider: where to read it and how it looks. resultCode 0 is OK,
 * others say why the font is not usable.
 */
public final class FontResult {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontResult(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
