/*
 * Each constant carries the key written to preferences. ENTRIES lists the constants in declaration
 * order, so ordinals 0 to 3 are OFF, SOFT_FADE, SLIDE_UP, SCALE_FADE.
 */
package unnamed;

/**
 * How the floating lyrics switch from one line to the next. Ordinal 0 switches without animation;
 * the others are played by the overlay and the style preview (SettingsUpdateTask kind 0). key is
 * the value stored under lyrics_settings/switch_animation_mode.
 */
public enum AnimationStyle {
    OFF("off"),
    SOFT_FADE("soft_fade"),
    SLIDE_UP("slide_up"),
    SCALE_FADE("scale_fade");

    /** Used when nothing is stored or the stored key matches no style. */
    public static final AnimationStyle DEFAULT = SOFT_FADE;
    public static final ArraysJvm ENTRIES = new ArraysJvm(values());

    public final String key;

    AnimationStyle(String key) {
        this.key = key;
    }
}
