/*
 * Immutable value naming a plain-lyrics import by its document URI and an overwrite flag. Equality
 * and hashing depend on both fields.
 */
package unnamed;

import android.net.Uri;

public final class ImportPlainLyricsAction extends Coroutines {
    public final Uri uri;
    public final boolean overwrite;

    public ImportPlainLyricsAction(Uri uri, boolean z) {
        this.uri = uri;
        this.overwrite = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImportPlainLyricsAction) {
            ImportPlainLyricsAction other = (ImportPlainLyricsAction) obj;
            if (this.uri.equals(other.uri) && this.overwrite == other.overwrite) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: overwrite true adds Boolean.hashCode(true) = 1231 to uri.hashCode() * 31, and
        // false adds 1237.
        return Boolean.hashCode(this.overwrite) + (this.uri.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ImportPlainLyrics(uri=" + this.uri + ", overwrite=" + this.overwrite + ")";
    }
}
