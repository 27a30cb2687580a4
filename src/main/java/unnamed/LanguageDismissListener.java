/*
 * The chosen tag is reduced to one of five stored modes and written to a private preferences file.
 * On API 33 and above, an app_locales_migrated flag is also set in that same file before UiHelper
 * applies the locale.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * On dismiss, saves the chosen language mode, applies it to the activity, then rebuilds the
 * owner's page in the new language.
 */
public final class LanguageDismissListener implements DialogInterface.OnDismissListener {

    public final String language;
    public final SettingsUi activity;
    /**
     * The page that is refreshed at the end; it can be a different SettingsUi from activity.
     */
    public final SettingsUi owner;

    public LanguageDismissListener(SettingsUi ctx, String lang, SettingsUi dialogState) {
        activity = ctx;
        language = lang;
        owner = dialogState;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        String requested = this.language;
        String mode;
        // Unsupported tags fall through to "system"
        switch (requested.hashCode()) {
            case 3241:
                if (requested.equals("en")) {
                    mode = "en";
                    break;
                }
            case 3246:
                if (requested.equals("es")) {
                    mode = "es";
                    break;
                }
            case 115813226:
                if (requested.equals("zh-CN")) {
                    mode = "zh-CN";
                    break;
                }
            case 115813762:
                if (requested.equals("zh-TW")) {
                    mode = "zh-TW";
                    break;
                }
            default:
                mode = "system";
        }

        Context appContext = this.activity.getApplicationContext();
        Context prefsContext;
        // The application context is preferred, and the activity itself is used only when that
        // context is null; both paths reach the same preferences file.
        if (appContext == null) {
            prefsContext = this.activity;
        } else {
            prefsContext = appContext;
        }

        SharedPreferences prefs = prefsContext.getSharedPreferences("airlyrics_language_settings", android.content.Context.MODE_PRIVATE);
        prefs.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        editor.putString("language_mode", mode);
        // apply writes to disk asynchronously, but later reads through these preferences see the
        // new mode at once.
        editor.apply();
        if (Build.VERSION.SDK_INT >= 33) {
            Context migrationContext = this.activity.getApplicationContext();
            if (migrationContext != null) {
                prefsContext = migrationContext;
            } else {
                prefsContext = this.activity;
            }

            CommonUtils.putBooleanPreference(prefsContext, "airlyrics_language_settings", android.content.Context.MODE_PRIVATE, "app_locales_migrated", true);
        }

        UiHelper.setAppLocale(this.activity, mode);
        // The page is rebuilt only after the mode has been saved and applied.
        this.owner.refreshPage();
    }
}
