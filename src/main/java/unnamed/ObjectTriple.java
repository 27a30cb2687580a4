package unnamed;

import java.io.Serializable;

/**
 * Three values kept together; compared by all three.
 */
public final class ObjectTriple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public ObjectTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectTriple)) {
            return false;
        }
        ObjectTriple triple = (ObjectTriple) other;
        return LyricsUiHelpers.objectsEqual(this.first, triple.first) && LyricsUiHelpers.objectsEqual(this.second, triple.second)
                && LyricsUiHelpers.objectsEqual(this.third, triple.third);
    }

    @Override
    public int hashCode() {
        int result = this.first == null ? 0 : this.first.hashCode();
        result = result * 31 + (this.second == null ? 0 : this.second.hashCode());
        return result * 31 + (this.third == null ? 0 : this.third.hashCode());
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}
