/*
 * Carries a lyrics timing offset in milliseconds as a value. Two instances are equal, hash alike
 * and print alike exactly when their offsets match.
 */
package unnamed;

public final class ApplyLyricsOffset extends Coroutines {
    public final long offsetMs;

    public ApplyLyricsOffset(long offsetMs) {
        this.offsetMs = offsetMs;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ApplyLyricsOffset)) {
                return false;
            }

            if (this.offsetMs != ((ApplyLyricsOffset) o).offsetMs) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.offsetMs);
    }

    @Override
    public final String toString() {
        return "ApplyLyricsOffset(offsetMs=" + this.offsetMs + ')';
    }
}
