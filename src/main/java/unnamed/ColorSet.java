/*
 * An immutable holder of three packed colour ints, all set once in the constructor.
 */
package unnamed;

/**
 * The accent colours one ThemeOption gives a palette.
 */
public final class ColorSet {
    public final int accent;
    public final int onAccent;
    public final int accentLight;

    public ColorSet(int accent, int onAccent, int accentLight) {
        this.accent = accent;
        this.onAccent = onAccent;
        this.accentLight = accentLight;
    }
}
