/*
 * An immutable holder of the language choice. Options is a raw List whose element type is set by
 * whoever builds it.
 */
package unnamed;

import java.util.List;

/**
 * The app language as the SYSTEM page shows it: the current choice described for the row, the
 * stored mode ("system", "zh-CN", "zh-TW", "en" or "es") and the options of the choice dialog.
 */
public final class LanguageSetting {
    public final String displayName;
    public final String selectedMode;
    public final List options;

    public LanguageSetting(String displayName, String selectedMode, List options) {
        this.displayName = displayName;
        this.selectedMode = selectedMode;
        this.options = options;
    }
}
