/*
 * Decides between traditional and simplified Chinese from a Locale. An explicit script wins;
 * otherwise the region is checked against Taiwan, Hong Kong and Macau.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Which Chinese script a locale asks for: traditional when it names the Hant script, or, without
 * a script, when its region writes traditional characters.
 */
public final class ChineseScript {
    public static final Set traditionalRegions = Collections.unmodifiableSet(new HashSet(Arrays.asList("TW", "HK", "MO")));

    private ChineseScript() {
    }

    public static boolean isTraditional(Locale locale) {
        String script = locale.getScript();
        // Example: zh-Hans-TW is simplified because its script is set, while zh-TW with no script
        // is traditional.
        if (script.length() != 0) {
            return script.equals("Hant");
        }
        return traditionalRegions.contains(locale.getCountry());
    }
}
