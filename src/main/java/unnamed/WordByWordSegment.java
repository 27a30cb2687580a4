/*
 * Immutable value for one timed piece of lyric text; equality, hashing and the readable form are
 * all based on text, startMs and endMs.
 */
package unnamed;

public final class WordByWordSegment {
    public final String text;
    public final long startMs;
    public final long endMs;

    public WordByWordSegment(String text, long startMs, long endMs) {
        // getClass rejects a null text with NullPointerException, so equals and hashCode can read
        // it without checks.
        text.getClass();
        this.text = text;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WordByWordSegment)) {
            return false;
        }
        WordByWordSegment other2 = (WordByWordSegment) other;
        if (!LyricsUiHelpers.areEqual(this.text, other2.text)) {
            return false;
        }
        if (this.startMs != other2.startMs) {
            return false;
        }
        return this.endMs == other2.endMs;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the same three fields that equals compares: text, startMs and endMs.
        return Long.hashCode(this.endMs) + CommonUtils.hashCombineLong(this.startMs, this.text.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "WordByWordSegment(text=" + this.text + ", startMs=" + this.startMs + ", endMs=" + this.endMs + ")";
    }
}
