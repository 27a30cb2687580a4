/*
 * The order of the three constants matters: ENTRIES lists them in declaration order and ordinals
 * pick the labels, so reordering changes both. Renaming a key orphans the stored value, which then
 * falls back to DEFAULT.
 */
package unnamed;

/**
 * What the floating lyrics show for each line: the original with its translation, the original
 * only, or the translation only. Ordinals pick the labels (AppHelpers.getLyricsModeLabel), and key
 * is the value stored under lyrics_settings/content_display_mode.
 */
public enum DisplayMode {
    ORIGINAL_TRANSLATION("original_translation"),
    ORIGINAL_ONLY("original_only"),
    TRANSLATION_ONLY("translation_only");

    /** Used when nothing is stored or the stored key matches no mode. */
    public static final DisplayMode DEFAULT = ORIGINAL_TRANSLATION;
    public static final ArraysJvm ENTRIES = new ArraysJvm(values());

    public final String key;

    DisplayMode(String key) {
        this.key = key;
    }
}
