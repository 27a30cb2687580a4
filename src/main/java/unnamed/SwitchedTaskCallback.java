/*
 * One ItemMapper whose kind selects among unrelated mappings over the captured target. The
 * mappings build a changelog label, render a collection element, react to lyric window visibility,
 * save a lyrics style to preferences, produce updated MainScreenState copies, create a
 * lyrics-import view model, or test a line against a pattern. Each case casts target and value to
 * its own types, so kind and target must be created together; a mismatch throws
 * ClassCastException. The getClass calls on values only reject null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

import java.util.List;
import java.util.Objects;

public final class SwitchedTaskCallback implements ItemMapper {
    public final byte kind;
    public final Object target;

    public SwitchedTaskCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object map(Object value) {
        switch (this.kind) {
            case 0:
                SettingsUi ui = (SettingsUi) target;
                ViewGroup container = (LinearLayout) value;
                container.getClass();
                String fallback = ui.getString(R.string.ui_no_changelog_yet);
                fallback.getClass();
                // The fallback string is handed to readAssetOrDefault along with changelog.txt,
                // and the returned text becomes a label added to the container.
                container.addView(AppHelpers.createLabelView(ui, AppHelpers.readAssetOrDefault(ui, "changelog.txt", fallback)));
                return ProfileOpCodes.typeTen;

            case 1:
                java.util.Collection collection = (java.util.Collection) target;
                // The identity comparison prints a placeholder for a collection that contains
                // itself, instead of recursing into it.
                return value == collection ? "(this Collection)" : String.valueOf(value);

            case 2:
                FloatingLyricsService service = (FloatingLyricsService) target;
                boolean visible = (Boolean) value;
                // Hiding removes the pending hideTask, resets retryIndex to 0 and cancels
                // scheduled updates; both branches then report the new visibility.
                if (!visible) {
                    service.mainHandler.removeCallbacks(service.hideTask);
                    service.retryIndex = 0;
                    LyricsUiUtils.cancelScheduledUpdate(service);
                    AppHelpers.cancelPendingUpdate(service);
                } else {
                    long[] retryDelays = FloatingLyricsService.RETRY_DELAYS_MS;
                }
                AppUtils.notifyWindowVisibility(service, visible);
                return ProfileOpCodes.typeTen;

            case 3:
                LyricsStyle style = (LyricsStyle) target;
                SharedPreferences.Editor edit = (SharedPreferences.Editor) value;
                edit.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                // Each style field goes under its own fixed key, so renaming a key orphans any
                // value already saved under the old one.
                edit.putString("preset", DefaultStyles.presetKey(style.preset));
                edit.putFloat("text_size", style.textSize);
                edit.putInt("text_color", style.textColor);
                edit.putInt("karaoke_highlight_color", style.highlightColor);
                edit.putInt("shadow_color", style.shadowColor);
                edit.putFloat("shadow_radius", style.shadowRadius);
                edit.putBoolean("background_enabled", style.backgroundEnabled);
                edit.putInt("background_color", style.backgroundColor);
                edit.putInt("background_alpha", style.backgroundAlpha);
                edit.putInt("corner_radius", style.cornerRadius);
                edit.putInt("padding_horizontal", style.paddingHorizontal);
                edit.putInt("padding_vertical", style.paddingVertical);
                edit.putInt("max_width_percent", style.maxWidthPercent);
                edit.putInt("gravity", style.gravity);
                edit.putString("font_family", style.font.id);
                // Adding 50, then integer-dividing and multiplying by 100, rounds to the nearest
                // hundred: 449 becomes 499 and then 400, while 450 becomes 500. The result then
                // goes through coerceInInt with 100 and 900 once more.
                edit.putInt("font_weight", AppUtils.coerceInInt((AppUtils.coerceInInt(style.fontWeight, 100, 900) + 50) / 100 * 100, 100, 900));
                return ProfileOpCodes.typeTen;

            case 4:
                ItemMapper mapper = (ItemMapper) target;
                LinearLayout layout = (LinearLayout) value;
                layout.getClass();
                // The nested mapper's result is discarded.
                mapper.map(layout);
                return ProfileOpCodes.typeTen;

            case 5:
                List items = (List) target;
                LrclibTranslationCandidate candidate = (LrclibTranslationCandidate) value;
                candidate.getClass();
                // The candidate's translation index picks the label; an index outside the list
                // throws IndexOutOfBoundsException.
                return (CharSequence) items.get(candidate.translation.index);

            case 6:
                LyricsSettings settings = (LyricsSettings) target;
                ((Context) value).getClass();
                // The context is only null-checked; the captured settings are returned as they
                // are.
                return settings;

            case 7:
                LyricsTrack track = (LyricsTrack) target;
                MainScreenState state = (MainScreenState) value;
                state.getClass();
                // Cases 7 to 12 each return a MainScreenState copy carrying the captured value;
                // the last argument to copy differs per case.
                return MainScreenState.copy(state, null, null, false, null, null, null, 0L, 0L, 0L, track, null, 1535);

            case 8:
                LyricsOptionsHolder options = (LyricsOptionsHolder) target;
                MainScreenState state2 = (MainScreenState) value;
                state2.getClass();
                return MainScreenState.copy(state2, null, null, false, null, null, options, 0L, 0L, 0L, null, null, 2015);

            case 9:
                ControlMode page = (ControlMode) target;
                MainScreenState state3 = (MainScreenState) value;
                state3.getClass();
                // Switching to SETTINGS resets the sub-page to HOME, other pages keep the current
                // sub-page, and an unchanged page returns the same state instance.
                return state3.page != page ? MainScreenState.copy(state3, page, page == ControlMode.SETTINGS ? SettingsSubPage.HOME : state3.settingsSubPage, false, null, null, null, 0L, 0L, 0L, null, null, 2044) : state3;

            case 10:
                PendingLyricsOverwrite overwrite = (PendingLyricsOverwrite) target;
                MainScreenState state4 = (MainScreenState) value;
                state4.getClass();
                return MainScreenState.copy(state4, null, null, false, null, null, null, 0L, 0L, 0L, null, overwrite, 1023);

            case 11:
                SettingsSubPage subPage = (SettingsSubPage) target;
                MainScreenState state5 = (MainScreenState) value;
                state5.getClass();
                return MainScreenState.copy(state5, null, subPage, false, null, null, null, 0L, 0L, 0L, null, null, 2045);

            case 12:
                ModeEvent event = (ModeEvent) target;
                MainScreenState state6 = (MainScreenState) value;
                state6.getClass();
                return MainScreenState.copy(state6, null, null, false, null, event, null, 0L, 0L, 0L, null, null, 2031);

            case 13:
                Context context = (Context) target;
                CreationExtras owner = (CreationExtras) value;
                owner.getClass();
                EventSink store = new EventSink(context, (byte) 4);
                // The LyricsStore gets two EventSinks over the context. The view model gets a
                // SavedStateHandle from the creation extras, that store and two further sinks.
                LyricsStore dataSource = new LyricsStore(Objects.requireNonNull(context), store, new EventSink(context, (byte) 0));
                return new ViewModelLyricsImport(AppHelpers.obtainSavedStateHandle(owner), dataSource, new EventSink(context, (byte) 3), new EventSink(context, (byte) 2));

            case 14:
                ValueHolder provider = (ValueHolder) target;
                value.getClass();
                // value is only null-checked; the result comes from the provider.
                return provider.get();

            default:
                LineMatcher matcher = (LineMatcher) target;
                String text = (String) value;
                text.getClass();
                // True only for non-blank text that differs from the matcher's trimmed pattern, so
                // a blank line or one equal to the pattern is rejected.
                return (!TextUtils2.isBlank(text) && !text.equals(TextUtils2.trim(matcher.pattern).toString())) || false;
        }
    }
}
