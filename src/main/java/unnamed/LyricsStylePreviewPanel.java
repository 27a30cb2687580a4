package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class LyricsStylePreviewPanel {
    public StylePreviewViews previewViews;
    public FrameLayout previewFrame;
    public LinearLayout previewLayout;
    public View previewHeader;
    public SettingsUpdateTask updateTask;
    public PreviewSection previewSection;
    public final SettingsUi settingsUi;
    public final FrameLayout rootFrame;
    public final LinearLayout contentLayout;
    public final FrameLayout footerFrame;
    public final ViewModelHolder viewModelHolder;
    public boolean previewExpanded;

    public LyricsStylePreviewPanel(SettingsUi settingsUi) {
        this.settingsUi = settingsUi;
        this.rootFrame = new FrameLayout(settingsUi);
        LinearLayout createLinearLayout = CommonUtils.createLinearLayout(settingsUi, 1);
        createLinearLayout.setPadding(settingsUi.dpToPx(20), settingsUi.dpToPx(6), settingsUi.dpToPx(20), settingsUi.dpToPx(24));
        this.contentLayout = createLinearLayout;
        this.footerFrame = new FrameLayout(settingsUi);
        this.viewModelHolder = new ViewModelHolder();
        StyleDefaults styleDefaults = DefaultStyles.defaults;
        Context applicationContext = settingsUi.getApplicationContext();
        // The application context is preferred and the activity is used only when it is null. Both
        // resolve to the same preferences file.
        SharedPreferences sharedPreferences = (applicationContext == null ? settingsUi : applicationContext)
                .getSharedPreferences("floating_lyrics_style", 0);
        sharedPreferences.getClass();
        // The preview starts expanded when nothing has been stored yet.
        this.previewExpanded = sharedPreferences.getBoolean("preview_expanded", true);
        // The holder must be registered before onRefresh is set, since the host reaches the
        // refresh callback through it.
        settingsUi.host.displayScope.controls = this.viewModelHolder;
        // Callback that refreshes the display scope controls
        this.viewModelHolder.onRefresh = new RefreshCallback(0, this, LyricsStylePreviewPanel.class, "refreshDisplayScopeControls", "refreshDisplayScopeControls()V", 0, (byte) 1);
    }

    public static String formatOpacity(int color) {
        return AppUtils.alphaToPercent(Color.alpha(color)) + "%";
    }

    public final void bindSongLyric(long j, TextView textView) {
        SettingsUi settingsUi = this.settingsUi;
        // A song without a stored offset shows a prompt and a waiting label. In that case the
        // summary rows are not refreshed.
        Long l = (Long) settingsUi.getLyricsState().offsets.lookup(j);
        if (l == null) {
            settingsUi.host.notifier.showMessage(R.string.ui_please_play_and_select_a_song_first);
            textView.setText(R.string.ui_waiting_for_current_song);
            return;
        }
        textView.setText(UiHelper.getOffsetLabel(settingsUi, l.longValue()));
        refreshSummaryRows();
    }

    public final void setKaraokeEnabled(boolean enabled) {
        SettingsUi settingsUi = this.settingsUi;
        Context applicationContext = settingsUi.getApplicationContext();
        // The preference is written first because the preview and the summary rows rebuild from
        // stored settings. Change listeners are notified last, after this panel is consistent.
        CommonUtils.putBoolean(applicationContext == null ? settingsUi : applicationContext, "lyrics_settings", 0, "karaoke_lyrics_enabled", enabled);
        updatePreview(DefaultStyles.load(settingsUi));
        refreshSummaryRows();
        settingsUi.getLyricsState().styleChanges.notifyChanged();
    }

    public final String getAutoHideSummary() {
        Context context = this.settingsUi;
        String string = context.getString(R.string.ui_auto_hide_when_paused);
        String str = !DefaultStyles.isAutoHideWhenPaused(context) ? null : string;
        String string2 = context.getString(R.string.ui_auto_hide_when_lyrics_unavailable);
        // Only the enabled conditions are joined with " · ". When neither is enabled the summary
        // reads "Off".
        String joined = CollectionHelpers.joinToString(ArrayHelpers.filterNotNull(new String[]{str, !DefaultStyles.isAutoHideWhenLyricsUnavailable(context) ? null : string2}), " \u00b7 ", null, 62);
        if (joined.length() == 0) {
            String off = context.getString(R.string.ui_off);
            off.getClass();
            return off;
        }
        return joined;
    }

    public final DisplayMode getContentMode() {
        Context context = this.settingsUi;
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("lyrics_settings", 0);
        sharedPreferences.getClass();
        DisplayMode defaultMode = DisplayMode.DEFAULT;
        String string = sharedPreferences.getString("content_display_mode", defaultMode.key);
        // Linear search and the first key match wins. The cast below requires DisplayMode.ALL to
        // hand out an ArrayOrListIterator.
        Iterator iterator = DisplayMode.ALL.iterator();
        Object candidate;
        do {
            ArrayOrListIterator arrayOrListIterator = (ArrayOrListIterator) iterator;
            if (!arrayOrListIterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = arrayOrListIterator.next();
        } while (!((DisplayMode) candidate).key.equals(string));
        DisplayMode displayMode = (DisplayMode) candidate;
        // Fall back to the default when the stored key matches no mode
        if (displayMode == null) {
            return defaultMode;
        }
        return displayMode;
    }

    public final String getFontName(FontFamily fontFamily) {
        // The custom family shows the stored font name only when a custom font exists and the name
        // is not blank. Otherwise it falls back to the generic label.
        if (fontFamily == FontFamily.CUSTOM) {
            Context context = this.settingsUi;
            boolean hasCustomFont = CustomFontStore.hasCustomFont(context);
            String str = null;
            if (hasCustomFont) {
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_font", 0);
                sharedPreferences.getClass();
                String string = sharedPreferences.getString("custom_font_name", null);
                if (string != null && !TextsKt.isBlank(string)) {
                    str = string;
                }
            }
            if (str == null) {
                return getFontLabel(fontFamily);
            }
            return str;
        }
        return getFontLabel(fontFamily);
    }

    public final String getFontLabel(FontFamily fontFamily) {
        // The label is chosen by ordinal, so reordering FontFamily constants silently changes
        // labels. An ordinal above 4 logs and returns null.
        int ordinal = fontFamily.ordinal();
        int resId;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            ErrorLog.noWhenBranchMatched();
                            return null;
                        }
                        resId = R.string.ui_custom_font;
                    } else {
                        resId = R.string.ui_monospace;
                    }
                } else {
                    resId = R.string.ui_serif;
                }
            } else {
                resId = R.string.ui_sans_serif;
            }
        } else {
            resId = R.string.ui_system_default_font;
        }
        String string = settingsUi.getString(resId);
        string.getClass();
        return string;
    }

    public final String getAlignmentLabel(int i) {
        // 8388627 and 8388629 are Gravity.START and Gravity.END each combined with
        // CENTER_VERTICAL. Any other gravity, including plain LEFT or RIGHT, is labelled as
        // center.
        int resId = i != 8388627 ? i != 8388629 ? R.string.ui_center : R.string.ui_right : R.string.ui_left;
        String string = settingsUi.getString(resId);
        string.getClass();
        return string;
    }

    public final String getStyleLabel(String str) {
        int resId;
        if (str.equals("subtitle")) {
            resId = R.string.ui_clean_letters;
        } else {
            // Any key other than "subtitle", including unknown ones, gets the vinyl bubble label.
            str.equals("bubble");
            resId = R.string.ui_vinyl_bubble;
        }
        String string = settingsUi.getString(resId);
        string.getClass();
        return string;
    }

    public final void refreshPreview() {
        updatePreview(DefaultStyles.load(settingsUi));
        refreshSummaryRows();
    }

    /**
     * Every value is reread from preferences, so this is safe to call after any single setting
     * changes.
     */
    public final void refreshSummaryRows() {
        SettingsUi settingsUi = this.settingsUi;
        PresetValues settings = DefaultStyles.load(settingsUi);
        String string = settingsUi.getString(R.string.ui_skin_preset);
        string.getClass();
        // Rows are looked up by their localized title. A title with no registered row is skipped
        // silently, so titles here must match the ones used when rows were created.
        setRowValue(string, getStyleLabel(settings.skinPreset));
        String string2 = settingsUi.getString(R.string.ui_text_color);
        string2.getClass();
        int textColor = settings.textColor;
        setRowValue(string2, AppHelpers.describeColor(textColor));
        String string3 = settingsUi.getString(R.string.ui_background_bubble);
        string3.getClass();
        boolean z = settings.showBubble;
        int off = R.string.ui_off;
        String string4 = settingsUi.getString(z ? R.string.ui_on : R.string.ui_off);
        string4.getClass();
        setRowValue(string3, string4);
        String string5 = settingsUi.getString(R.string.ui_font_size);
        string5.getClass();
        // The font size is truncated, not rounded, so 18.7 shows as "18 sp".
        setRowValue(string5, (int) settings.fontSize + " sp");
        String string6 = settingsUi.getString(R.string.ui_font);
        string6.getClass();
        setRowValue(string6, getFontName(settings.fontFamily));
        String string7 = settingsUi.getString(R.string.ui_font_weight);
        string7.getClass();
        setRowValue(string7, FloatingLyricsUtils.formatFontWeight(settings.fontWeight));
        String string8 = settingsUi.getString(R.string.ui_font_opacity);
        string8.getClass();
        // Font opacity is derived from the text color's alpha, not from a separate setting.
        setRowValue(string8, formatOpacity(textColor));
        String string9 = settingsUi.getString(R.string.ui_shadow_stroke);
        string9.getClass();
        setRowValue(string9, settingsUi.getString(R.string.ui_radius) + " " + (int) settings.shadowRadius);
        String string10 = settingsUi.getString(R.string.ui_window_layout);
        string10.getClass();
        setRowValue(string10, settingsUi.getString(R.string.ui_width) + " " + settings.widthPercent + "%");
        String string11 = settingsUi.getString(R.string.ui_content);
        string11.getClass();
        setRowValue(string11, AppHelpers.getLyricsModeLabel(settingsUi, getContentMode()));
        String string12 = settingsUi.getString(R.string.ui_line_range);
        string12.getClass();
        setRowValue(string12, AppHelpers.getLineDisplayLabel(settingsUi, settingsUi.getLineDisplayMode()));
        String string13 = settingsUi.getString(R.string.ui_text_alignment);
        string13.getClass();
        setRowValue(string13, getAlignmentLabel(settings.gravity));
        String string14 = settingsUi.getString(R.string.ui_lyrics_offset);
        string14.getClass();
        setRowValue(string14, (String) settingsUi.getLyricsState().offsetSummary.current());
        String string15 = settingsUi.getString(R.string.ui_switch_animation);
        string15.getClass();
        setRowValue(string15, AppHelpers.getAnimationLabel(settingsUi, getSwitchAnimationMode()));
        String string16 = settingsUi.getString(R.string.ui_word_by_word_lyrics);
        string16.getClass();
        String string17 = settingsUi.getString(settingsUi.isLocalWordByWordEnabled() ? R.string.ui_local_word_by_word_lyrics : off);
        string17.getClass();
        setRowValue(string16, string17);
        String string18 = settingsUi.getString(R.string.ui_highlight_color);
        string18.getClass();
        setRowValue(string18, AppHelpers.describeColor(settings.highlightColor));
        String string19 = settingsUi.getString(R.string.ui_display_control);
        string19.getClass();
        setRowValue(string19, settingsUi.getDisplayControlSummary());
        String string20 = settingsUi.getString(R.string.ui_auto_hide);
        string20.getClass();
        setRowValue(string20, getAutoHideSummary());
        String string21 = settingsUi.getString(R.string.ui_display_scope);
        string21.getClass();
        setRowValue(string21, settingsUi.getDisplayScopeSummary());
        // The update task runs only after all rows hold their new values.
        SettingsUpdateTask updateTask = this.updateTask;
        if (updateTask != null) {
            updateTask.run();
        }
    }

    public final void updatePreview(PresetValues presetValues) {
        // Each view is null-checked, so calling this before the preview views are built does
        // nothing.
        StylePreviewViews viewHolder = this.previewViews;
        SettingsUi settingsUi = this.settingsUi;
        if (viewHolder != null) {
            viewHolder.lineRangeView.showRange(settingsUi.getLineDisplayMode());
        }
        StylePreviewViews viewHolder2 = this.previewViews;
        if (viewHolder2 != null) {
            TextView textView = viewHolder2.previewText;
            if (textView != null) {
                // Word-by-word mode replaces the plain styled text with the half-highlighted
                // version.
                textView.setText(settingsUi.isLocalWordByWordEnabled() ? buildHighlightedPreview(presetValues) : AppUtils.buildStyledText(getContentMode(), buildPreviewLines(), presetValues.textColor));
                settingsUi.applyLyricsStyle(textView, presetValues);
            }
        }
        StylePreviewViews viewHolder3 = this.previewViews;
        if (viewHolder3 != null) {
            viewHolder3.previewCard.requestLayout();
        }
    }

    public final PresetValues currentStyle() {
        return DefaultStyles.load(settingsUi);
    }

    public final ActionPair createActions(BinaryFunction binaryFunction, BinaryFunction binaryFunction2) {
        return new ActionPair(new PanelAction(this, binaryFunction, (byte) 0), new PanelAction(this, binaryFunction2, (byte) 1));
    }

    public final AnimationStyle getSwitchAnimationMode() {
        Context context = this.settingsUi;
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("lyrics_settings", 0);
        sharedPreferences.getClass();
        AnimationStyle defaultStyle = AnimationStyle.DEFAULT;
        String string = sharedPreferences.getString("switch_animation_mode", defaultStyle.key);
        // Same lookup as getContentMode: the cast requires AnimationStyle.ALL's iterator to be an
        // ArrayOrListIterator.
        Iterator iterator = AnimationStyle.ALL.iterator();
        Object candidate;
        do {
            ArrayOrListIterator arrayOrListIterator = (ArrayOrListIterator) iterator;
            if (!arrayOrListIterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = arrayOrListIterator.next();
        } while (!((AnimationStyle) candidate).key.equals(string));
        AnimationStyle animationStyle = (AnimationStyle) candidate;
        // Fall back to the default when the stored key matches no style
        if (animationStyle == null) {
            return defaultStyle;
        }
        return animationStyle;
    }

    public final FloatingSettingTile createTile(String str, String str2, int i, boolean z, ItemMapper itemMapper) {
        // Fails with a NullPointerException on a null second argument before any tile is built.
        str2.getClass();
        return new FloatingSettingTile(str, str2, i, z, itemMapper, new UiActionHandler(this, str, (byte) 1));
    }

    public final void setRowValue(String str, String str2) {
        // The row map is expected to be a LinkedHashMap keyed by row title.
        TextView textView = (TextView) ((LinkedHashMap) this.viewModelHolder.rowViews).get(str);
        if (textView != null) {
            textView.setText(str2);
        }
    }

    /**
     * Only the middle line is flagged as current. Line-display ordinals 0 to 3 give current only,
     * previous+current, current+next, and all three; any other ordinal logs and returns null.
     */
    public final List buildPreviewLines() {
        SettingsUi settingsUi = this.settingsUi;
        FloatingPreviewLyricLine floatingPreviewLyricLine2 = new FloatingPreviewLyricLine(Objects.requireNonNull(settingsUi.getString(R.string.ui_previous_lyric_preview)),
                Objects.requireNonNull(settingsUi.getString(R.string.ui_previous_lyric_preview_translation)), false);
        FloatingPreviewLyricLine floatingPreviewLyricLine = new FloatingPreviewLyricLine(Objects.requireNonNull(settingsUi.getString(R.string.ui_this_is_a_lyric_preview)),
                Objects.requireNonNull(settingsUi.getString(R.string.ui_this_is_a_lyric_preview_translation)), true);
        FloatingPreviewLyricLine floatingPreviewLyricLine3 = new FloatingPreviewLyricLine(Objects.requireNonNull(settingsUi.getString(R.string.ui_next_lyric_preview)),
                Objects.requireNonNull(settingsUi.getString(R.string.ui_next_lyric_preview_translation)), false);
        int ordinal = settingsUi.getLineDisplayMode().ordinal();
        if (ordinal == 0) {
            return AppHelpers.singleList(floatingPreviewLyricLine);
        }
        if (ordinal == 1) {
            return ListHelpers.listOf(new FloatingPreviewLyricLine[]{floatingPreviewLyricLine2, floatingPreviewLyricLine});
        }
        if (ordinal == 2) {
            return ListHelpers.listOf(new FloatingPreviewLyricLine[]{floatingPreviewLyricLine, floatingPreviewLyricLine3});
        }
        if (ordinal == 3) {
            return ListHelpers.listOf(new FloatingPreviewLyricLine[]{floatingPreviewLyricLine2, floatingPreviewLyricLine, floatingPreviewLyricLine3});
        }
        ErrorLog.noWhenBranchMatched();
        return null;
    }

    public final SpannableStringBuilder buildHighlightedPreview(PresetValues presetValues) {
        Context context = this.settingsUi;
        String string = context.getString(R.string.ui_this_is_a_lyric_preview);
        string.getClass();
        context.getString(R.string.ui_this_is_a_lyric_preview_translation).getClass();
        List buildPreviewLines = buildPreviewLines();
        DisplayMode displayMode = getContentMode();
        int i = presetValues.textColor;
        SpannableStringBuilder buildStyledText = AppUtils.buildStyledText(displayMode, buildPreviewLines, i);
        // The builder is copied before spans are added, so the added span sits on the copy and not
        // on the instance returned by buildStyledText.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(buildStyledText);
        // Translation-only mode never gets a word highlight, even if the current line's text
        // occurs in the output.
        if (getContentMode() != DisplayMode.TRANSLATION_ONLY) {
            String obj = spannableStringBuilder.toString();
            obj.getClass();
            // Only the first, case-sensitive occurrence of the current line is highlighted; if the
            // text is not found, no span is added.
            int index = TextsKt.indexOf(obj, string, 0, false, 6);
            // Highlight the first half of the current preview line
            int length = string.length() / 2;
            // The clamps keep the highlighted length between one character and the whole line, so
            // a one-character line is still fully highlighted.
            if (length < 1) {
                length = 1;
            }
            int length2 = string.length();
            if (length > length2) {
                length = length2;
            }
            if (index >= 0) {
                int i2 = presetValues.highlightColor;
                int alpha = Color.alpha(i);
                int alpha2 = Color.alpha(i2);
                // The highlight's alpha is scaled by the text color's alpha
                int argb = Color.argb(AppUtils.clamp((AppUtils.clamp(alpha, 0, 255) * alpha2 + 127) / 255, 0, 255), Color.red(i2),
                        Color.green(i2), Color.blue(i2));
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the span stays on the first half of the
                // line only. For a 10-character line it covers index to index+5.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(argb), index, length + index, 33);
            }
        }
        return spannableStringBuilder;
    }
}
