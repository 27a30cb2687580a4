/*
 * Immutable record of a URI, a target song identity and a SegmentMode, with value equality,
 * hashing and toString over all three.
 */
package unnamed;

import android.net.Uri;

public final class PendingLyricsOverwrite {
    public final Uri uri;
    public final SongIdentity target;
    public final SegmentMode type;

    public PendingLyricsOverwrite(Uri uri, SongIdentity songIdentity, SegmentMode segmentMode) {
        // uri and target must be non-null, since getClass() throws on null; type is not checked.
        uri.getClass();
        songIdentity.getClass();
        this.uri = uri;
        this.target = songIdentity;
        this.type = segmentMode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingLyricsOverwrite)) {
            return false;
        }
        PendingLyricsOverwrite pendingLyricsOverwrite = (PendingLyricsOverwrite) obj;
        // type is compared by reference, while uri and target use objectsEqual.
        return LyricsUiHelpers.objectsEqual(this.uri, pendingLyricsOverwrite.uri) && LyricsUiHelpers.objectsEqual(this.target, pendingLyricsOverwrite.target) && this.type == pendingLyricsOverwrite.type;
    }

    @Override
    public final int hashCode() {
        // Hash follows the usual 31-multiplier chain: uri*31*31 + target*31 + type.
        return this.type.hashCode() + ((this.target.hashCode() + (this.uri.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PendingLyricsOverwrite(uri=" + this.uri + ", target=" + this.target + ", type=" + this.type + ")";
    }
}
