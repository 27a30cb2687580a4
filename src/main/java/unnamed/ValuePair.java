/*
 * An immutable pair of two nullable values with value equality. equals compares both parts through
 * LyricsUiHelpers.objectsEqual, and hashCode combines both hashes, so equal pairs hash alike and
 * can serve as map keys.
 */
package unnamed;

import java.io.Serializable;

/**
 * Two values kept together; compared by both.
 */
public final class ValuePair implements Serializable {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuePair)) {
            return false;
        }
        ValuePair pair = (ValuePair) other;
        return LyricsUiHelpers.objectsEqual(this.first, pair.first) && LyricsUiHelpers.objectsEqual(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        int result = this.first == null ? 0 : this.first.hashCode();
        // Example: a first hash of 2 and a second hash of 5 give 2*31+5 = 67; a null part counts
        // as 0.
        return result * 31 + (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
