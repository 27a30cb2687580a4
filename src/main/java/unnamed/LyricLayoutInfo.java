/*
 * Lists the floating lyrics line layouts, each paired with the key it is stored under. ENTRIES
 * wraps values() for callers that walk the modes in ordinal order.
 */
package unnamed;

/**
 * Which lines the floating lyrics show around the current one. Ordinals pick the labels
 * (AppHelpers.getLineDisplayLabel) and the line count (AppUtils.toStyleCode); key is the value
 * stored under lyrics_settings/line_display_mode.
 */
public enum LyricLayoutInfo {
    CURRENT("current"),
    PREVIOUS_CURRENT("previous_current"),
    CURRENT_NEXT("current_next"),
    PREVIOUS_CURRENT_NEXT("previous_current_next");

    /** Used when nothing is stored or the stored key matches no mode. */
    public static final LyricLayoutInfo DEFAULT = CURRENT;
    public static final ArraysJvm ENTRIES = new ArraysJvm(values());

    /**
     * The four keys are distinct, one per mode.
     */
    public final String key;

    LyricLayoutInfo(String key) {
        this.key = key;
    }
}
