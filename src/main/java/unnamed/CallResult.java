/*
 * Bundles the two values an emoji font load yields, so they are passed and kept together; both are
 * fixed at construction.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * A loaded emoji font: its typeface and the metadata table that describes its glyphs.
 */
public final class CallResult {
    public final Typeface typeface;
    public final MetadataTable metadataList;

    public CallResult(Typeface typeface, MetadataTable metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
