/*
 * Holds the API 33 call that sets the app's locales through a LocaleManager passed in as an
 * Object.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

/**
 * API 33 calls on the platform LocaleManager.
 */
public final class LocaleManagerCalls {
    private LocaleManagerCalls() {
    }

    public static void setApplicationLocales(Object localeManager, LocaleList locales) {
        ((LocaleManager) localeManager).setApplicationLocales(locales);
    }
}
