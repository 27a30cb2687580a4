/*
 * Accent choices in a fixed declaration order. ALL_OPTIONS exposes that order as a read-only list,
 * and DEFAULT names PINK as the fallback choice.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Accent colour choices of the app theme; key is what app_theme/accent stores. The order matches
 * the colour sets of AppHelpers.createColorPalette.
 */
public enum ThemeOption {
    PINK("pink"),
    ORANGE("orange"),
    GREEN("green"),
    BLUE("blue"),
    PURPLE("purple");

    public static final ThemeOption DEFAULT = PINK;
    /**
     * The list is built once from values() and cannot be changed: add or remove throw
     * UnsupportedOperationException.
     */
    public static final List ALL_OPTIONS = Collections.unmodifiableList(Arrays.asList(values()));

    public final String key;

    ThemeOption(String key) {
        this.key = key;
    }
}
