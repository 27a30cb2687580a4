/*
 * An immutable pair of the plain lyrics text and its separated translation, set once by the
 * constructor.
 */
package unnamed;

/**
 * Plain lyrics text and the translation split off it, or null when there is none.
 */
public final class LyricTexts {
    public final String plain;
    public final String translated;

    public LyricTexts(String plain, String translated) {
        this.plain = plain;
        this.translated = translated;
    }
}
