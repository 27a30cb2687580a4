/*
 * Immutable value pairing a saved flag with a list of invalid line numbers; equality and hashing
 * use both fields.
 */
package unnamed;

import java.util.List;

public final class LocalLyricsUpdateResult {
    public final boolean saved;
    public final List invalidLineNumbers;

    /**
     * Uses the shared EmptyItems list, so a result built this way reports no invalid line numbers.
     */
    public LocalLyricsUpdateResult(boolean z) {
        this((List)EmptyItems.INSTANCE, z);
    }

    public LocalLyricsUpdateResult(List list, boolean z) {
        // Null check: a null list throws NullPointerException before any field is set.
        list.getClass();
        this.saved = z;
        this.invalidLineNumbers = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalLyricsUpdateResult)) {
            return false;
        }
        LocalLyricsUpdateResult localLyricsUpdateResult = (LocalLyricsUpdateResult)obj;
        if (this.saved != localLyricsUpdateResult.saved) {
            return false;
        }
        if (!LyricsUiHelpers.objectsEqual(this.invalidLineNumbers, localLyricsUpdateResult.invalidLineNumbers)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines both fields, so results that are equal by equals also get equal hashes.
        return this.invalidLineNumbers.hashCode() + (Boolean.hashCode(this.saved) * 31);
    }

    public final String toString() {
        return "LocalLyricsUpdateResult(saved=" + this.saved + ", invalidLineNumbers=" + this.invalidLineNumbers + ")";
    }
}
