/*
 * An immutable LRC line. The public constructor and copy both take Kotlin-style bit masks that
 * choose which fields are defaulted or kept, and both end in the private all-field constructor.
 */
package unnamed;

/**
 * One line of plain LRC lyrics (LyricParser.parseLyrics): its time, text and translation. The
 * metadata tags of a file are kept as one isMeta line at time 0.
 */
public final class LyricLine {
    public final long timeMs;
    public final String text;
    public final String translation;
    public final boolean isMeta;

    /**
     * Kotlin default-argument form: bit 4 of mask leaves translation null, and a clear bit 8
     * means isMeta was given as true (the metadata line); with bit 8 set it defaults to false.
     */
    public LyricLine(long timeMs, String text, String translation, int mask) {
        // Example: mask 4 gives a null translation with isMeta true, and mask 12 gives a null
        // translation with isMeta false.
        this(timeMs, text, (mask & 4) != 0 ? null : translation, (mask & 8) == 0);
    }

    private LyricLine(long timeMs, String text, String translation, boolean isMeta) {
        this.timeMs = timeMs;
        this.text = text;
        this.translation = translation;
        this.isMeta = isMeta;
    }

    public final boolean hasTranslation() {
        // A translation of only whitespace counts as none, the same as null.
        return this.translation != null && !this.translation.trim().isEmpty();
    }

    /**
     * A copy with a new text and translation. A set bit keeps the current value instead: 2 the
     * text, 4 the translation. Time and isMeta are always kept.
     */
    public static LyricLine copy(LyricLine line, String text, String translation, int mask) {
        // Example: mask 6 keeps both the text and the translation, which gives a copy equal in
        // every field.
        return new LyricLine(line.timeMs, (mask & 2) != 0 ? line.text : text,
                (mask & 4) != 0 ? line.translation : translation, line.isMeta);
    }
}
