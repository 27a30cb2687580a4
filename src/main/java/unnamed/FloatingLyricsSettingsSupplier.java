/*
 * Produces a value on demand for a FloatingLyricsService, choosing it by the type byte fixed at
 * construction: a ToastHelper, whether toasts are on, the overlay view, three display settings,
 * the karaoke flag, a highlight color or a fallback string. Preference reads open "app_settings"
 * or "lyrics_settings" through the application context when one exists, otherwise through the
 * service. Each display-setting lookup scans its ENTRIES for the first key equal to the stored
 * string and returns DEFAULT when nothing matches.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

import java.util.Iterator;

public final class FloatingLyricsSettingsSupplier implements LazyValue {
    /**
     * Selects the branch in compute; 0 to 7 have their own cases and any other value yields the
     * no-translation string.
     */
    public final byte type;
    public final FloatingLyricsService service;

    public FloatingLyricsSettingsSupplier(FloatingLyricsService service, byte type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public final Object compute() {
        byte type = this.type;
        FloatingLyricsService service = this.service;
        // The service doubles as the Context for preferences, style loading and string lookup.
        Context context = service;
        switch (type) {
            case 0:
                // The ToastHelper gets a type-1 supplier, which yields true unless toaster_muted is
                // set.
                return new ToastHelper(context, new FloatingLyricsSettingsSupplier(service, (byte) 1));
            case 1: {
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = (appContext != null ? appContext : context)
                        .getSharedPreferences("app_settings", 0);
                // Negated so that an absent key, read as false, means toasts are shown; the
                // Boolean is autoboxed because compute returns Object.
                return !prefs.getBoolean("toaster_muted", false);
            }
            case 2:
                // Yields null when the service has no window controller, otherwise the
                // controller's overlay view.
                return service.windowController != null
                        ? service.getWindowController().overlayView
                        : null;
            case 3: {
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = (appContext != null ? appContext : context)
                        .getSharedPreferences("lyrics_settings", 0);
                DisplayMode defaultMode = DisplayMode.DEFAULT;
                // The default mode's own key is the fallback, so a missing preference resolves to
                // DEFAULT through the search below.
                String key = prefs.getString("content_display_mode", defaultMode.key);
                Iterator iterator = DisplayMode.ENTRIES.iterator();

                Object match = null;
                // Linear first-match search: if two entries shared a key, the earlier one in
                // ENTRIES would win.
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (((DisplayMode) element).key.equals(key)) {
                        match = element;
                        break;
                    }
                }

                DisplayMode mode = (DisplayMode) match;
                // An unknown stored key falls back to DEFAULT, so this case never returns null.
                return mode != null ? mode : defaultMode;
            }
            case 4: {
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = (appContext != null ? appContext : context)
                        .getSharedPreferences("lyrics_settings", 0);
                LyricLayoutInfo defaultLayout = LyricLayoutInfo.DEFAULT;
                // Same lookup as the content mode, over the line layouts with "line_display_mode"
                // and DEFAULT as the fallback.
                String key = prefs.getString("line_display_mode", defaultLayout.key);
                Iterator iterator = LyricLayoutInfo.ENTRIES.iterator();

                Object match = null;
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (((LyricLayoutInfo) element).key.equals(key)) {
                        match = element;
                        break;
                    }
                }

                LyricLayoutInfo layout = (LyricLayoutInfo) match;
                return layout != null ? layout : defaultLayout;
            }
            case 5: {
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = (appContext != null ? appContext : context)
                        .getSharedPreferences("lyrics_settings", 0);
                AnimationStyle defaultStyle = AnimationStyle.DEFAULT;
                // Same lookup again for the switch animation, falling back to
                // AnimationStyle.DEFAULT.
                String key = prefs.getString("switch_animation_mode", defaultStyle.key);
                Iterator iterator = AnimationStyle.ENTRIES.iterator();

                Object match = null;
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (((AnimationStyle) element).key.equals(key)) {
                        match = element;
                        break;
                    }
                }

                AnimationStyle style = (AnimationStyle) match;
                return style != null ? style : defaultStyle;
            }
            case 6: {
                Context appContext = context.getApplicationContext();
                SharedPreferences prefs = (appContext != null ? appContext : context)
                        .getSharedPreferences("lyrics_settings", 0);
                // Karaoke lyrics stay off unless the preference has been stored as true.
                return prefs.getBoolean("karaoke_lyrics_enabled", false);
            }
            case 7: {
                LyricsStyle colors = DefaultStyles.load(context);
                int foreground = colors.highlightColor;
                // The highlight keeps its RGB, and its alpha is scaled by the text color's alpha.
                int backgroundAlpha = Color.alpha(colors.textColor);
                int foregroundAlpha = Color.alpha(foreground);
                int coercedAlpha = AppUtils.coerceInInt(backgroundAlpha, 0, 255);
                // (a*b + 127) / 255 multiplies two 0–255 alphas with rounding; e.g. text alpha 128
                // and highlight alpha 255 give (32640+127)/255 = 128, and 128 with 128 gives
                // (16384+127)/255 = 64.
                int alpha = AppUtils.coerceInInt((coercedAlpha * foregroundAlpha + 127) / 255, 0, 255);
                return Color.argb(alpha, Color.red(foreground), Color.green(foreground), Color.blue(foreground));
            }
            default:
                // Reached for any type outside 0–7.
                return context.getString(R.string.ui_no_translation_for_this_lyric);
        }
    }
}
