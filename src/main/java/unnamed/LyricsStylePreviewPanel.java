/*
 * Keeps the floating-lyrics style settings screen in step with stored preferences. It shows a live
 * preview of sample lyric lines and a list of summary rows whose value labels are looked up by row
 * title. Each change path reloads the stored style through DefaultStyles.load, redraws the preview
 * in updatePreview, and then rewrites every row in refreshSummaryRows; the karaoke toggle and the
 * offset change are two such paths. Modes are read back from the "lyrics_settings" preferences by
 * key, with a fallback to their defaults. The constructor registers the row registry and the
 * view-model holder with the host before any refresh can run.
 */
package unnamed;

import android.view.Gravity;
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

/**
 * Its fields are public and most of them are filled in later by the page builders, so every view
 * field may still be null when a refresh runs.
 */
public final class LyricsStylePreviewPanel {
    /**
     * Holds the preview text, the line-range control and the row. It stays null until the preview
     * is built, and updatePreview checks it before each step, so an early refresh does nothing to
     * the preview.
     */
    public PreviewHandle previewViews;
    public FrameLayout previewFrame;
    public LinearLayout previewLayout;
    public View previewHeader;
    /** Keeps the open panel's reset button in step with the stored values (SettingsUpdateTask kind 5). */
    public SettingsUpdateTask updateTask;
    public PreviewHandle previewSection;
    public final SettingsUi settingsUi;
    /** The same SettingsUi, under the name the panel builders and actions read. */
    public final SettingsUi host;
    /** Full-page layer that shows one floating settings panel at a time; set by the page builder. */
    public FrameLayout overlay;
    /** The tile whose panel is open (scaled up while it is) and the open panel. */
    public View anchorView;
    public LinearLayout panelView;
    /** Handle of the open display-scope panel, so scope changes rebuild its content. */
    public PanelHandle settingsCallback;
    public final FrameLayout rootFrame;
    public final LinearLayout contentLayout;
    public final FrameLayout footerFrame;
    public final ViewModelHolder viewModelHolder;
    /** Row values by title and the display-control labels, refreshed by the main screen. */
    public final SummaryViewRefs viewRegistry;
    /**
     * Read from the "preview_expanded" key of "floating_lyrics_style" and true when that key has
     * never been written.
     */
    public boolean previewExpanded;

    /**
     * Only the settings context is taken, and all views and holders are created here, so the
     * registry can be handed to the host at once.
     */
    public LyricsStylePreviewPanel(SettingsUi settingsUi) {
        this.settingsUi = settingsUi;
        this.host = settingsUi;
        this.rootFrame = new FrameLayout(settingsUi);
        LinearLayout createLinearLayout = CommonUtils.createLinearLayout(settingsUi, 1);
        createLinearLayout.setPadding(settingsUi.dpToPx(20), settingsUi.dpToPx(6), settingsUi.dpToPx(20), settingsUi.dpToPx(24));
        this.contentLayout = createLinearLayout;
        this.footerFrame = new FrameLayout(settingsUi);
        this.viewModelHolder = new ViewModelHolder();
        this.viewRegistry = new SummaryViewRefs();
        settingsUi.host.viewRefs.summaryViews = this.viewRegistry;
        PresetValues styleDefaults = DefaultStyles.DEFAULT;
        Context applicationContext = settingsUi.getApplicationContext();
        // Prefers the application context and falls back to the screen itself when it is null; the
        // other preference readers below use the same pattern.
        SharedPreferences sharedPreferences = (applicationContext == null ? settingsUi : applicationContext)
                .getSharedPreferences("floating_lyrics_style", 0);
        // Throws NullPointerException if no preferences object came back, instead of failing later
        // inside getBoolean.
        sharedPreferences.getClass();
        this.previewExpanded = sharedPreferences.getBoolean("preview_expanded", true);
        // The holder must be registered before its refresh callback (cachedViewModel) is set,
        // since the host reaches the callback through it.
        settingsUi.host.viewRefs.secondSlot = this.viewModelHolder;
        // Callback that refreshes the display scope controls
        this.viewModelHolder.cachedViewModel = new DisplayScopeCommand(0, this, LyricsStylePreviewPanel.class, "refreshDisplayScopeControls", "refreshDisplayScopeControls()V", 0, (byte) 1);
    }

    /**
     * Only the alpha channel (0 to 255) is used; it is turned into a percent number by
     * AppUtils.alphaToPercent and a "%" is appended. The colour channels do not change the result.
     */
    public static String formatOpacity(int color) {
        return AppUtils.alphaToPercent(Color.alpha(color)) + "%";
    }

    /**
     * The value j goes to the state holder, which applies it to the current song and returns the
     * resulting offset, or null when there is no current song.
     */
    public final void bindSongLyric(long j, TextView textView) {
        SettingsUi settingsUi = this.settingsUi;
        // With no current song nothing is saved: a prompt and a waiting label are shown and the
        // summary rows are not refreshed.
        Long l = (Long) settingsUi.getStateHolder().adjustLyricsOffsetForCurrentMedia.map(j);
        if (l == null) {
            settingsUi.host.toastPresenter.showMessage(R.string.ui_please_play_and_select_a_song_first);
            textView.setText(R.string.ui_waiting_for_current_song);
            return;
        }
        // On success the label shows the returned offset and the summary rows are rewritten so the
        // offset row matches; the preview itself is not redrawn.
        textView.setText(UiHelper.getOffsetLabel(settingsUi, l.longValue()));
        refreshSummaryRows();
    }

    /**
     * The flag is written before the redraw, then the preview, the rows and the floating lyrics
     * window are refreshed in that order. updatePreview picks the highlighted preview from
     * settingsUi.isKaraokeEnabled().
     */
    public final void setKaraokeEnabled(boolean enabled) {
        SettingsUi settingsUi = this.settingsUi;
        Context applicationContext = settingsUi.getApplicationContext();
        CommonUtils.putBooleanPreference(applicationContext == null ? settingsUi : applicationContext, "lyrics_settings", 0, "karaoke_lyrics_enabled", enabled);
        updatePreview(DefaultStyles.load(settingsUi));
        refreshSummaryRows();
        settingsUi.getStateHolder().reloadFloatingLyrics.compute();
    }

    /**
     * Each label is kept only while its feature is on and is replaced by null otherwise. The nulls
     * are dropped before the rest are joined with " · ". With both on the result is "paused label
     * · unavailable label", with only one on it is that label alone, and with neither on it is the
     * localized "off".
     */
    public final String getAutoHideSummary() {
        Context context = this.settingsUi;
        String string = context.getString(R.string.ui_auto_hide_when_paused);
        String str = !FloatingFeatures.isPauseHideEnabled(context) ? null : string;
        String string2 = context.getString(R.string.ui_auto_hide_when_lyrics_unavailable);
        String joined = Iterables.joinToString(Iterables.filterNotNull(new String[]{str, !FloatingFeatures.isUnavailableHideEnabled(context) ? null : string2}), " \u00b7 ", null, 62);
        if (joined.length() == 0) {
            String off = context.getString(R.string.ui_off);
            off.getClass();
            return off;
        }
        return joined;
    }

    /**
     * Reads "content_display_mode" and defaults to the key of DisplayMode.DEFAULT when nothing is
     * stored, so a fresh install resolves straight to the default mode.
     */
    public final DisplayMode getContentMode() {
        Context context = this.settingsUi;
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("lyrics_settings", 0);
        sharedPreferences.getClass();
        DisplayMode defaultMode = DisplayMode.DEFAULT;
        String string = sharedPreferences.getString("content_display_mode", defaultMode.key);
        // Linear search and the first key match wins. The cast below requires DisplayMode.ENTRIES to
        // hand out an ArrayOrListIterator.
        Iterator iterator = DisplayMode.ENTRIES.iterator();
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

    /**
     * Only CUSTOM can show a user-given name. It needs a custom font file on disk and a non-blank
     * "custom_font_name"; otherwise, as with every other font, the generic label from getFontLabel
     * is returned.
     */
    public final String getFontName(LyricsFont fontFamily) {
        if (fontFamily == LyricsFont.CUSTOM) {
            Context context = this.settingsUi;
            boolean hasCustomFont = FontFiles.hasCustomFont(context);
            String str = null;
            if (hasCustomFont) {
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_font", 0);
                sharedPreferences.getClass();
                String string = sharedPreferences.getString("custom_font_name", null);
                if (string != null && !TextUtils2.isBlank(string)) {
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

    public final String getFontLabel(LyricsFont fontFamily) {
        // The label is chosen by ordinal, so reordering LyricsFont constants silently changes
        // labels. An ordinal above 4 logs and returns null.
        int ordinal = fontFamily.ordinal();
        int resId;
        // Ordinals map as 0 to system default, 1 to sans serif, 2 to serif, 3 to monospace and 4
        // to custom font.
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
        // Gravity.START and Gravity.END are each combined with CENTER_VERTICAL. Any other
        // gravity, including plain LEFT or RIGHT, is labelled as center.
        int resId = i != (Gravity.START | Gravity.CENTER_VERTICAL) ? i != (Gravity.END | Gravity.CENTER_VERTICAL) ? R.string.ui_center : R.string.ui_right : R.string.ui_left;
        String string = settingsUi.getString(resId);
        string.getClass();
        return string;
    }

    /**
     * Only the exact value "subtitle" gets the clean-letters label; "bubble" and any unknown
     * preset name get the vinyl-bubble label. A null argument throws from equals.
     */
    public final String getStyleLabel(String str) {
        int resId;
        if (str.equals("subtitle")) {
            resId = R.string.ui_clean_letters;
        } else {
            str.equals("bubble");
            resId = R.string.ui_vinyl_bubble;
        }
        String string = settingsUi.getString(resId);
        string.getClass();
        return string;
    }

    /**
     * Loads the style once for the preview, and refreshSummaryRows loads it again for the rows.
     */
    public final void refreshPreview() {
        updatePreview(DefaultStyles.load(settingsUi));
        refreshSummaryRows();
    }

    /** refreshPreview under the names the style panels call it by. */
    public final void refresh() {
        refreshPreview();
    }

    public final void reloadPreview() {
        refreshPreview();
    }

    /**
     * Each row title is the localized string that keys viewRegistry.rows, so titles here must
     * match the titles used when the rows were built. The style is loaded once and shared by all
     * rows.
     */
    public final void refreshSummaryRows() {
        SettingsUi settingsUi = this.settingsUi;
        LyricsStyle settings = DefaultStyles.load(settingsUi);
        String string = settingsUi.getString(R.string.ui_skin_preset);
        string.getClass();
        setRowValue(string, getStyleLabel(settings.preset));
        String string2 = settingsUi.getString(R.string.ui_text_color);
        string2.getClass();
        int textColor = settings.textColor;
        setRowValue(string2, AppHelpers.describeColor(textColor));
        String string3 = settingsUi.getString(R.string.ui_background_bubble);
        string3.getClass();
        boolean z = settings.backgroundEnabled;
        // Kept in a variable because the word-by-word row below reuses it as its "off" text.
        int off = R.string.ui_off;
        String string4 = settingsUi.getString(z ? R.string.ui_on : R.string.ui_off);
        string4.getClass();
        setRowValue(string3, string4);
        String string5 = settingsUi.getString(R.string.ui_font_size);
        string5.getClass();
        // The text size is truncated, not rounded: 18.7 shows as "18 sp".
        setRowValue(string5, (int) settings.textSize + " sp");
        String string6 = settingsUi.getString(R.string.ui_font);
        string6.getClass();
        setRowValue(string6, getFontName(settings.font));
        String string7 = settingsUi.getString(R.string.ui_font_weight);
        string7.getClass();
        setRowValue(string7, FloatingLyricsUtils.formatFontWeight(settings.fontWeight));
        String string8 = settingsUi.getString(R.string.ui_font_opacity);
        string8.getClass();
        // Opacity comes from the alpha of the text colour, so it changes whenever that colour's
        // alpha changes.
        setRowValue(string8, formatOpacity(textColor));
        String string9 = settingsUi.getString(R.string.ui_shadow_stroke);
        string9.getClass();
        // The shadow radius is also truncated to an int and shown after the localized word for
        // radius, for example "Radius 4".
        setRowValue(string9, settingsUi.getString(R.string.ui_radius) + " " + (int) settings.shadowRadius);
        String string10 = settingsUi.getString(R.string.ui_window_layout);
        string10.getClass();
        setRowValue(string10, settingsUi.getString(R.string.ui_width) + " " + settings.maxWidthPercent + "%");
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
        // The state holder computes the offset text for whatever song is current.
        setRowValue(string14, (String) settingsUi.getStateHolder().currentLyricsOffsetSummary.compute());
        String string15 = settingsUi.getString(R.string.ui_switch_animation);
        string15.getClass();
        setRowValue(string15, AppHelpers.getAnimationLabel(settingsUi, getSwitchAnimationMode()));
        String string16 = settingsUi.getString(R.string.ui_word_by_word_lyrics);
        string16.getClass();
        String string17 = settingsUi.getString(settingsUi.isKaraokeEnabled() ? R.string.ui_local_word_by_word_lyrics : off);
        string17.getClass();
        setRowValue(string16, string17);
        String string18 = settingsUi.getString(R.string.ui_highlight_color);
        string18.getClass();
        setRowValue(string18, AppHelpers.describeColor(settings.highlightColor));
        String string19 = settingsUi.getString(R.string.ui_display_control);
        string19.getClass();
        setRowValue(string19, settingsUi.getOverlayStatusSummary());
        String string20 = settingsUi.getString(R.string.ui_auto_hide);
        string20.getClass();
        setRowValue(string20, getAutoHideSummary());
        String string21 = settingsUi.getString(R.string.ui_display_scope);
        string21.getClass();
        setRowValue(string21, settingsUi.getDisplayScopeSummary());
        // Runs last, after every row is written, and only while a panel has set it; with no panel
        // open it stays null and nothing happens.
        SettingsUpdateTask updateTask = this.updateTask;
        if (updateTask != null) {
            updateTask.compute();
        }
    }

    /**
     * previewViews is re-read and null-checked before each of the three steps.
     */
    public final void updatePreview(LyricsStyle presetValues) {
        PreviewHandle viewHolder = this.previewViews;
        SettingsUi settingsUi = this.settingsUi;
        if (viewHolder != null) {
            viewHolder.lineRangeView.map(settingsUi.getLineDisplayMode());
        }
        PreviewHandle viewHolder2 = this.previewViews;
        if (viewHolder2 != null) {
            TextView textView = viewHolder2.previewText;
            if (textView != null) {
                // With karaoke on, the text carries the highlight span; otherwise it is the plain
                // styled lines for the current content mode. The style is applied after the text
                // is set.
                textView.setText(settingsUi.isKaraokeEnabled() ? buildHighlightedPreview(presetValues) : AppUtils.buildStyledText(getContentMode(), buildPreviewLines(), presetValues.textColor));
                settingsUi.applyLyricStyle(textView, presetValues);
            }
        }
        PreviewHandle viewHolder3 = this.previewViews;
        if (viewHolder3 != null) {
            // Asks the row to re-measure, since a new text size or line count can change the
            // preview's height.
            viewHolder3.row.requestLayout();
        }
    }

    /**
     * Each call reads the stored style again; nothing is cached on the panel.
     */
    public final LyricsStyle currentStyle() {
        return DefaultStyles.load(settingsUi);
    }

    /** currentStyle as the floating page builder reads it. */
    public final LyricsStyle getSettings() {
        return currentStyle();
    }

    /**
     * Both actions are bound to this panel: the first wraps binaryFunction and the second wraps
     * binaryFunction2.
     */
    public final ActionPair createActions(BinaryFunction binaryFunction, BinaryFunction binaryFunction2) {
        return new ActionPair(new PanelAction(this, binaryFunction, (byte) 0), new PanelAction(this, binaryFunction2, (byte) 1));
    }

    /**
     * Reads "switch_animation_mode" and defaults to the key of AnimationStyle.DEFAULT.
     */
    public final AnimationStyle getSwitchAnimationMode() {
        Context context = this.settingsUi;
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                .getSharedPreferences("lyrics_settings", 0);
        sharedPreferences.getClass();
        AnimationStyle defaultStyle = AnimationStyle.DEFAULT;
        String string = sharedPreferences.getString("switch_animation_mode", defaultStyle.key);
        // Same lookup as getContentMode: the cast requires AnimationStyle.ENTRIES's iterator to be an
        // ArrayOrListIterator.
        Iterator iterator = AnimationStyle.ENTRIES.iterator();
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

    /**
     * The subtitle must be non-null or getClass throws. The tile's own handler is built from this
     * panel and the title, and itemMapper is passed through unchanged.
     */
    public final FloatingSettingTile createTile(String str, String str2, int i, boolean z, ItemMapper itemMapper) {
        str2.getClass();
        return new FloatingSettingTile(str, str2, i, z, itemMapper, new UiActionHandler(this, str, (byte) 1));
    }

    /** createTile as the floating page builder calls it. */
    public final FloatingSettingTile createSettingRow(String title, String subtitle, int iconRes, boolean enabled, ItemMapper onClick) {
        return createTile(title, subtitle, iconRes, enabled, onClick);
    }

    /**
     * Looks the row up by exact title. An unknown title, or a row not built yet, is skipped
     * without error.
     */
    public final void setRowValue(String str, String str2) {
        TextView textView = (TextView) ((LinkedHashMap) this.viewRegistry.rows).get(str);
        if (textView != null) {
            textView.setText(str2);
        }
    }

    /**
     * Builds three sample lines, previous, current and next, each with its translation; only the
     * current line gets the true flag. A null string from getString throws here.
     */
    public final List buildPreviewLines() {
        SettingsUi settingsUi = this.settingsUi;
        FloatingPreviewLyricLine floatingPreviewLyricLine2 = new FloatingPreviewLyricLine(Objects.requireNonNull(settingsUi.getString(R.string.ui_previous_lyric_preview)),
                Objects.requireNonNull(settingsUi.getString(R.string.ui_previous_lyric_preview_translation)), false);
        FloatingPreviewLyricLine floatingPreviewLyricLine = new FloatingPreviewLyricLine(Objects.requireNonNull(settingsUi.getString(R.string.ui_this_is_a_lyric_preview)),
                Objects.requireNonNull(settingsUi.getString(R.string.ui_this_is_a_lyric_preview_translation)), true);
        FloatingPreviewLyricLine floatingPreviewLyricLine3 = new FloatingPreviewLyricLine(Objects.requireNonNull(settingsUi.getString(R.string.ui_next_lyric_preview)),
                Objects.requireNonNull(settingsUi.getString(R.string.ui_next_lyric_preview_translation)), false);
        // Ordinal 0 gives the current line only, 1 gives previous and current, 2 gives current and
        // next, and 3 gives all three. Any other ordinal logs and returns null.
        int ordinal = settingsUi.getLineDisplayMode().ordinal();
        if (ordinal == 0) {
            return AppHelpers.singleList(floatingPreviewLyricLine);
        }
        if (ordinal == 1) {
            return Iterables.listOf(new FloatingPreviewLyricLine[]{floatingPreviewLyricLine2, floatingPreviewLyricLine});
        }
        if (ordinal == 2) {
            return Iterables.listOf(new FloatingPreviewLyricLine[]{floatingPreviewLyricLine, floatingPreviewLyricLine3});
        }
        if (ordinal == 3) {
            return Iterables.listOf(new FloatingPreviewLyricLine[]{floatingPreviewLyricLine2, floatingPreviewLyricLine, floatingPreviewLyricLine3});
        }
        ErrorLog.noWhenBranchMatched();
        return null;
    }

    /**
     * Starts from the same styled text that the plain preview uses and copies it into a new
     * builder, so the span is added to the copy.
     */
    public final SpannableStringBuilder buildHighlightedPreview(LyricsStyle presetValues) {
        Context context = this.settingsUi;
        String string = context.getString(R.string.ui_this_is_a_lyric_preview);
        string.getClass();
        // The translation is fetched only so that a missing string fails here, the same check
        // applied to the other strings.
        context.getString(R.string.ui_this_is_a_lyric_preview_translation).getClass();
        List buildPreviewLines = buildPreviewLines();
        DisplayMode displayMode = getContentMode();
        int i = presetValues.textColor;
        SpannableStringBuilder buildStyledText = AppUtils.buildStyledText(displayMode, buildPreviewLines, i);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(buildStyledText);
        // In translation-only mode the original line is not in the text, so nothing is
        // highlighted.
        if (getContentMode() != DisplayMode.TRANSLATION_ONLY) {
            String obj = spannableStringBuilder.toString();
            obj.getClass();
            // Finds the first place the current line's text occurs in the rendered preview.
            int index = TextUtils2.indexOf(obj, string, 0, false, 6);
            // Highlight the first half of the current preview line
            int length = string.length() / 2;
            if (length < 1) {
                length = 1;
            }
            int length2 = string.length();
            if (length > length2) {
                length = length2;
            }
            // When the line text is not found, the preview is returned without a highlight.
            if (index >= 0) {
                int i2 = presetValues.highlightColor;
                int alpha = Color.alpha(i);
                int alpha2 = Color.alpha(i2);
                // The highlight's alpha is scaled by the text color's alpha
                int argb = Color.argb(AppUtils.coerceInInt((AppUtils.coerceInInt(alpha, 0, 255) * alpha2 + 127) / 255, 0, 255), Color.red(i2),
                        Color.green(i2), Color.blue(i2));
                spannableStringBuilder.setSpan(new ForegroundColorSpan(argb), index, length + index, 33);
            }
        }
        return spannableStringBuilder;
    }
}
