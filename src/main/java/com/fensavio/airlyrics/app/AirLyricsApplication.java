/*
 * Reconciles the app's stored language choice with the platform's per-app locale at startup, then
 * applies the saved dark-mode choice and schedules a cache cleanup. On API 33 and above, a
 * one-time migration pushes the saved language into the system locales, and after that the mode
 * reported by UiHelper.getCurrentLanguageMode is written back to preferences whenever it differs
 * from the saved one. Below API 33 the saved mode is applied directly on every launch.
 */
package com.fensavio.airlyrics.app;

import android.app.Application;
import android.app.LocaleManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import unnamed.DispatchingRunnable;
import unnamed.LyricsUiHelpers;
import unnamed.UiHelper;

public final class AirLyricsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Context appCtx = getApplicationContext();
        if (appCtx == null) {
            appCtx = this;
        }
        SharedPreferences langPrefs = appCtx.getSharedPreferences("airlyrics_language_settings", Context.MODE_PRIVATE);
        langPrefs.getClass();

        // Per-app locales exist from API 33, so only there can the system hold a language
        // independent of these preferences.
        if (Build.VERSION.SDK_INT >= 33) {
            boolean migrated = langPrefs.getBoolean("app_locales_migrated", false);
            if (!migrated) {
                String savedLanguageMode = UiHelper.getSavedLanguageMode(this);
                LocaleManager localeManager = getSystemService(LocaleManager.class);
                LocaleList appLocales = localeManager.getApplicationLocales();
                appLocales.getClass();
                boolean isEmpty = appLocales.isEmpty();
                // The saved language is copied only when the system has no app locales yet and a
                // mode was actually stored, so a choice already made through the system is never
                // overwritten.
                if (isEmpty && langPrefs.contains("language_mode")) {
                    UiHelper.setAppLocale(this, savedLanguageMode);
                }
                SharedPreferences.Editor editor = langPrefs.edit();
                editor.getClass();
                editor.putBoolean("app_locales_migrated", true);
                // commit writes synchronously, so the migrated flag is on disk before startup
                // continues and the migration does not repeat on the next launch.
                editor.commit();
            }

            String currentLanguageMode = UiHelper.getCurrentLanguageMode(this);
            // After migration the system's value wins: a mismatch rewrites the stored mode rather
            // than reapplying it.
            if (!UiHelper.getSavedLanguageMode(this).equals(currentLanguageMode)) {
                Context saveCtx = getApplicationContext();
                if (saveCtx == null) {
                    saveCtx = this;
                }
                SharedPreferences savePrefs = saveCtx.getSharedPreferences("airlyrics_language_settings", Context.MODE_PRIVATE);
                savePrefs.getClass();
                SharedPreferences.Editor saveEditor = savePrefs.edit();
                saveEditor.getClass();
                saveEditor.putString("language_mode", currentLanguageMode);
                saveEditor.apply();
            }
        } else {
            String langMode = UiHelper.getSavedLanguageMode(this);
            UiHelper.setAppLocale(this, langMode);
        }

        Context themeCtx = getApplicationContext();
        if (themeCtx == null) {
            themeCtx = this;
        }
        SharedPreferences themePrefs = themeCtx.getSharedPreferences("app_theme", Context.MODE_PRIVATE);
        themePrefs.getClass();

        // Null means no saved theme choice, which is distinct from an explicit false; the helper
        // receives this three-state value.
        Boolean darkMode = themePrefs.contains("dark_mode") ? themePrefs.getBoolean("dark_mode", false) : null;
        LyricsUiHelpers.setDefaultNightMode2(darkMode);
        DispatchingRunnable.scheduleSpicyCacheCleanup(this);
    }
}
