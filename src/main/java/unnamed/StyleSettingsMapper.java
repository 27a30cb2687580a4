/*
 * Mapper that plays many roles in the floating-lyrics style settings, picked by the kind byte
 * given at construction. Some kinds take a View and open a floating panel with a localized title,
 * passing a new mapper of another kind that fills the panel's LinearLayout with chips, sliders,
 * color pickers or buttons. Those controls get further mappers whose kinds take the new Integer
 * value, clamp or convert it where needed and write it to the "floating_lyrics_style" preferences.
 * They then ask the floating window controller to restore itself and the preview panel to refresh.
 * Every case returns ProfileOpCodes.UNIT.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class StyleSettingsMapper implements ItemMapper {
    /**
     * Selects the case of map that runs. Values 0 to 28 have their own case, and any other value
     * falls to the shadow-radius writer.
     */
    public final byte kind;
    public final SettingsUi ui;
    public final LyricsStylePreviewPanel panel;

    public StyleSettingsMapper(SettingsUi ui, LyricsStylePreviewPanel panel, byte kind) {
        this.kind = kind;
        this.ui = ui;
        this.panel = panel;
    }

    /**
     * Sets the same fields as the other constructor with the first two parameters swapped; within
     * this class only kind 17 builds its content mapper this way.
     */
    public StyleSettingsMapper(LyricsStylePreviewPanel panel, SettingsUi ui, byte kind) {
        this.kind = kind;
        this.panel = panel;
        this.ui = ui;
    }

    /**
     * The type of obj depends on kind. It is a View for panel openers (0, 2, 3, 7, 12, 17, 24), a
     * LinearLayout for panel contents (4, 5, 6, 8, 9, 10, 11, 13, 14, 15, 16, 18), and an Integer
     * for preference writers (1, 19 to 23, 25 to 28 and default). Any other type throws
     * ClassCastException.
     */
    @Override
    public final Object map(Object obj) {
        byte kind = this.kind;
        LyricsStylePreviewPanel lyricsStylePreviewPanel = this.panel;
        SettingsUi settingsUi = this.ui;
        switch (kind) {
            case 0: {
                // Opens the switch-animation panel with no action list; kind 5 later fills it with
                // one chip per animation style.
                View view = (View) obj;
                // The getClass() calls throughout this method serve only as null checks: a null
                // argument or string throws NullPointerException before any UI is built or
                // preference written.
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_switch_animation);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 5));
                return ProfileOpCodes.UNIT;
            }
            case 1: {
                // Stores the karaoke highlight color exactly as picked, alpha included and without
                // clamping; kind 6 installs this case as the highlight picker's callback.
                int intValue = (Integer) obj;
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                // Prefers the application context and falls back to the controller's own context
                // when it is null. Every writer in this method opens the same
                // "floating_lyrics_style" file in private mode (0).
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("karaoke_highlight_color", intValue);
                // apply() updates the in-memory preferences at once, so restoreIfEnabled() on the next
                // line already sees the new value. The disk write finishes later.
                editor.apply();
                // Every writer ends with this pair: the controller restores the floating window
                // from preferences, then the preview panel redraws.
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 2: {
                // Opens the word-by-word lyrics panel, which kind 4 fills with an on chip and an
                // off chip.
                View view = (View) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_word_by_word_lyrics);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 4));
                return ProfileOpCodes.UNIT;
            }
            case 3: {
                // Opens the word-by-word color panel with StyleAction kinds 5 and 6 as its
                // actions; kind 6 fills it with the highlight color picker.
                View view = (View) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_word_by_word_color);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 5), new StyleAction((byte) 6)), new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 6));
                return ProfileOpCodes.UNIT;
            }
            case 4: {
                // Exactly one chip starts selected, because one uses isKaraokeEnabled and the
                // other its negation. Clicks go to KaraokeModeSetter kind 0 for on and kind 1 for
                // off, and requireNonNull throws if either label string is null.
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                linearLayout.addView(settingsUi.buildChipRow(Iterables.listOf(new ChipItem[]{
                        new ChipItem("word_by_word_on", Objects.requireNonNull(settingsUi.getString(R.string.ui_on)), settingsUi.isKaraokeEnabled(), new KaraokeModeSetter(lyricsStylePreviewPanel, (byte) 0)),
                        new ChipItem("word_by_word_off", Objects.requireNonNull(settingsUi.getString(R.string.ui_off)), !settingsUi.isKaraokeEnabled(), new KaraokeModeSetter(lyricsStylePreviewPanel, (byte) 1))})));
                return ProfileOpCodes.UNIT;
            }
            case 5: {
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                Iterable animations = AnimationStyle.ENTRIES;
                ArrayList arrayList = new ArrayList(Iterables.collectionSizeOrDefault(animations));
                Iterator iterator = animations.iterator();
                while (iterator.hasNext()) {
                    AnimationStyle animation = (AnimationStyle) iterator.next();
                    // The selected chip is the one equal to the preview panel's current animation.
                    // Chip order follows AnimationStyle.ENTRIES.
                    arrayList.add(new ChipItem(animation.key, AppHelpers.getAnimationLabel(settingsUi, animation), animation == lyricsStylePreviewPanel.getSwitchAnimationMode(), new SettingsUpdateTask(settingsUi, animation, lyricsStylePreviewPanel, (byte) 0)));
                }
                // The whole list becomes a single chip row. Each chip's SettingsUpdateTask kind 0
                // receives its animation style.
                linearLayout.addView(settingsUi.buildChipRow(arrayList));
                return ProfileOpCodes.UNIT;
            }
            case 6: {
                // Seeds the picker with the saved highlight color and passes true as its flag, as
                // the shadow picker does; the text and background pickers pass false. Changes go
                // to kind 1.
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_highlight);
                string.getClass();
                linearLayout.addView(settingsUi.buildColorPicker(string, DefaultStyles.load(lyricsStylePreviewPanel.host).highlightColor, true, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 1)));
                return ProfileOpCodes.UNIT;
            }
            case 7: {
                // Opens the skin preset panel with no action list; kind 16 fills it with one chip
                // per preset.
                View view = (View) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_skin_preset);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 16));
                return ProfileOpCodes.UNIT;
            }
            case 8: {
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_text);
                string.getClass();
                // Color.rgb rebuilds the saved text color with alpha forced to 255 for the picker.
                // For example, 0x80FF0000 is shown as 0xFFFF0000, while opacity has its own slider
                // in kind 15.
                int textColor = DefaultStyles.load(lyricsStylePreviewPanel.host).textColor;
                // Changes go to kind 26, which keeps the stored alpha and replaces only the red,
                // green and blue parts.
                linearLayout.addView(settingsUi.buildColorPicker(string, Color.rgb(Color.red(textColor), Color.green(textColor), Color.blue(textColor)), false,
                        new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 26)));
                return ProfileOpCodes.UNIT;
            }
            case 9: {
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                // All values in this section are read through DefaultStyles.load on the preview
                // panel's host, which is called again for each control.
                SettingsUi settingsUi2 = lyricsStylePreviewPanel.host;
                // The toggle's label reflects the saved backgroundEnabled flag at build time:
                // ui_background_on when true, ui_background_off when false.
                int textId = DefaultStyles.load(settingsUi2).backgroundEnabled ? R.string.ui_background_on : R.string.ui_background_off;
                String string = settingsUi.getString(textId);
                string.getClass();
                TextView toggle = LyricsUiHelpers.button(settingsUi2, string, new ValueHolder((byte) 4));
                // The click listener receives the toggle view itself along with the UI and the
                // panel.
                toggle.setOnClickListener(new BackgroundToggleListener(settingsUi, toggle, lyricsStylePreviewPanel, (byte) 0));
                linearLayout.addView(toggle);
                String string12 = settingsUi.getString(R.string.ui_opacity);
                string12.getClass();
                // The saved background alpha (0 to 255) is shown as a 0 to 100 percent slider that
                // writes through kind 23. Sliders here pass null in the first callback slot, the
                // writer in the second and 96 last. The text size and opacity sliders (kinds 13
                // and 15) instead pass the writer first, a StyleSliderListener second and 32 last.
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string12, AppUtils.alphaToPercent(DefaultStyles.load(settingsUi2).backgroundAlpha), 0, 100, "%", null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 23), 96));
                String string13 = settingsUi.getString(R.string.ui_background);
                string13.getClass();
                // The background color picker writes through kind 25, which drops any alpha before
                // saving.
                linearLayout.addView(settingsUi.buildColorPicker(string13, DefaultStyles.load(settingsUi2).backgroundColor, false, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 25)));
                return ProfileOpCodes.UNIT;
            }
            case 10: {
                // Builds the font section: a chip row of fonts with the saved font selected, an
                // import button and a hint listing accepted font formats.
                SettingsUi settingsUi2 = lyricsStylePreviewPanel.host;
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                ArrayList arrayList = new ArrayList();
                Iterator iterator = LyricsFont.ENTRIES.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    // Keeps every font except CUSTOM, which is kept only while hasCustomFont is
                    // true, so the row never offers a custom font when none has been imported.
                    if (((LyricsFont) next) != LyricsFont.CUSTOM || FontFiles.hasCustomFont(settingsUi)) {
                        arrayList.add(next);
                    }
                }
                ArrayList arrayList2 = new ArrayList(Iterables.collectionSizeOrDefault(arrayList));
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    LyricsFont font = (LyricsFont) it2.next();
                    // Each chip gets its own SettingsUpdateTask for that font. The saved style is
                    // reloaded once per chip to decide which chip is selected.
                    arrayList2.add(new ChipItem(font.id, lyricsStylePreviewPanel.getFontName(font), font == DefaultStyles.load(settingsUi2).font, new SettingsUpdateTask(settingsUi, lyricsStylePreviewPanel, font)));
                }
                linearLayout.addView(settingsUi.buildChipRow(arrayList2));
                // The button reads re-import once a custom font exists and import otherwise;
                // TaskCallable kind 0 is its action.
                String string8 = settingsUi.getString(FontFiles.hasCustomFont(settingsUi) ? R.string.ui_reimport_font : R.string.ui_import_font);
                string8.getClass();
                linearLayout.addView(LyricsUiHelpers.button(settingsUi2, string8, new TaskCallable(settingsUi, (byte) 0)));
                String string9 = settingsUi.getString(R.string.ui_font_formats_hint);
                string9.getClass();
                linearLayout.addView(LyricsUiHelpers.hint(settingsUi2, string9));
                return ProfileOpCodes.UNIT;
            }
            case 11: {
                // Adds four layout sliders: max width 45 to 100 percent (kind 19), horizontal
                // padding 0 to 36 dp (kind 20), vertical padding 0 to 28 dp (kind 21) and corner
                // radius 0 to 36 dp (kind 22). Each writer clamps to the same range its slider
                // shows.
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_max_width);
                string.getClass();
                SettingsUi settingsUi2 = lyricsStylePreviewPanel.host;
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string, DefaultStyles.load(settingsUi2).maxWidthPercent, 45, 100, "%", null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 19), 96));
                String string1 = settingsUi.getString(R.string.ui_horizontal_padding);
                string1.getClass();
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string1, DefaultStyles.load(settingsUi2).paddingHorizontal, 0, 36, "dp", null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 20), 96));
                String string2 = settingsUi.getString(R.string.ui_vertical_padding);
                string2.getClass();
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string2, DefaultStyles.load(settingsUi2).paddingVertical, 0, 28, "dp", null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 21), 96));
                String string3 = settingsUi.getString(R.string.ui_corner_radius);
                string3.getClass();
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string3, DefaultStyles.load(settingsUi2).cornerRadius, 0, 36, "dp", null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 22), 96));
                return ProfileOpCodes.UNIT;
            }
            case 12: {
                // Opens the text color panel with StyleAction kinds 20 and 7 as actions; kind 8
                // fills it with the opaque text color picker.
                View view = (View) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_text_color);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 20), new StyleAction((byte) 7)), new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 8));
                return ProfileOpCodes.UNIT;
            }
            case 13: {
                // The saved float text size is truncated to an int for the 14 to 56 sp slider, so
                // 18.7 shows as 18. Kind 27 stores changes back as a float.
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_size);
                string.getClass();
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string, (int) DefaultStyles.load(lyricsStylePreviewPanel.host).textSize, 14, 56, " sp", new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 27),
                        new StyleSliderListener(lyricsStylePreviewPanel, (byte) 0), 32));
                return ProfileOpCodes.UNIT;
            }
            case 14: {
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_font_weight);
                // Worked example of the step shown: a saved weight of 449 becomes (449 + 50) / 100
                // * 100 = 400, shown as 4. A weight of 450 becomes 500, shown as 5, and 1000 is
                // first clamped to 900, shown as 9. Changes go to FloatingStyleMenu kind 2.
                string.getClass();
                // Weight is rounded to the nearest hundred and shown as a step from 1 to 9
                linearLayout.addView(settingsUi.buildSliderRow(string, AppUtils.coerceInInt((AppUtils.coerceInInt(DefaultStyles.load(lyricsStylePreviewPanel.host).fontWeight, 100, 900) + 50) / 100 * 100, 100, 900) / 100, 1,
                        9, "", new FloatingStyleMenu(settingsUi, lyricsStylePreviewPanel, (byte) 2), new StyleSliderListener(lyricsStylePreviewPanel, (byte) 2)));
                return ProfileOpCodes.UNIT;
            }
            case 15: {
                // Shows only the alpha of the saved text color, as a 0 to 100 percent slider. Kind
                // 28 converts it back and keeps the stored RGB.
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_opacity);
                string.getClass();
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string, AppUtils.alphaToPercent(Color.alpha(DefaultStyles.load(lyricsStylePreviewPanel.host).textColor)), 0, 100, "%",
                        new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 28), new StyleSliderListener(lyricsStylePreviewPanel, (byte) 1), 32));
                return ProfileOpCodes.UNIT;
            }
            case 16: {
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                Iterable iterable = DefaultStyles.skinPresets;
                ArrayList arrayList3 = new ArrayList(Iterables.collectionSizeOrDefault(iterable));
                // Chips follow the order of DefaultStyles.skinPresets, and each chip's
                // SettingsUpdateTask kind 1 receives its preset. The saved style is reloaded for
                // every preset to find the selected one.
                for (PresetValues preset : (Iterable<PresetValues>) iterable) {
                    String id = preset.key;
                    // The selected chip is the preset whose key equals the saved preset. No chip is
                    // selected when nothing matches.
                    arrayList3.add(new ChipItem(id, lyricsStylePreviewPanel.getStyleLabel(id), preset.key.equals(DefaultStyles.load(lyricsStylePreviewPanel.host).preset), new SettingsUpdateTask(settingsUi, preset, lyricsStylePreviewPanel, (byte) 1)));
                }
                linearLayout.addView(settingsUi.buildChipRow(arrayList3));
                return ProfileOpCodes.UNIT;
            }
            case 17: {
                // Opens the background bubble panel with StyleAction kinds 8 and 9 as actions;
                // kind 9 fills it with the toggle, opacity slider and color picker.
                View view = (View) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_background_bubble);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 8), new StyleAction((byte) 9)), new StyleSettingsMapper(lyricsStylePreviewPanel, settingsUi, (byte) 9));
                return ProfileOpCodes.UNIT;
            }
            case 18: {
                // The float shadow radius is truncated to an int for the 0 to 24 slider, which
                // writes through the default case. The shadow color picker passes true as its flag
                // and reports to FloatingStyleMenu kind 0.
                LinearLayout linearLayout = (LinearLayout) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_shadow_radius);
                string.getClass();
                SettingsUi settingsUi2 = lyricsStylePreviewPanel.host;
                linearLayout.addView(LayoutBuilder.createLinearLayout(settingsUi, string, (int) DefaultStyles.load(settingsUi2).shadowRadius, 0, 24, "", null, new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 29), 96));
                String string1 = settingsUi.getString(R.string.ui_shadow);
                string1.getClass();
                linearLayout.addView(settingsUi.buildColorPicker(string1, DefaultStyles.load(settingsUi2).shadowColor, true, new FloatingStyleMenu(settingsUi, lyricsStylePreviewPanel, (byte) 0)));
                return ProfileOpCodes.UNIT;
            }
            case 19: {
                // Saves the max width clamped to 45..100, so 30 is stored as 45 and 120 as 100.
                int intValue = (Integer) obj;
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                int clamped = AppUtils.coerceInInt(intValue, 45, 100);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("max_width_percent", clamped);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 20: {
                // Saves the horizontal padding clamped to 0..36, so -5 is stored as 0 and 40 as
                // 36.
                int intValue = (Integer) obj;
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                int clamped = AppUtils.coerceInInt(intValue, 0, 36);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("padding_horizontal", clamped);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 21: {
                // Saves the vertical padding clamped to 0..28, so a value of 30 is stored as 28.
                int intValue = (Integer) obj;
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                int clamped = AppUtils.coerceInInt(intValue, 0, 28);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("padding_vertical", clamped);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 22: {
                // Saves the corner radius clamped to 0..36, so a value of 50 is stored as 36.
                int intValue = (Integer) obj;
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                int clamped = AppUtils.coerceInInt(intValue, 0, 36);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("corner_radius", clamped);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 23: {
                // The opacity percent from the kind 9 slider is turned into an alpha by
                // percentToAlpha and then clamped to 0..255 before saving as background_alpha.
                int alpha = AppUtils.percentToAlpha((Integer) obj);
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                int clamped = AppUtils.coerceInInt(alpha, 0, 255);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("background_alpha", clamped);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 24: {
                // Opens the font size panel with StyleAction kinds 12 and 13 as actions; kind 13
                // fills it with the size slider.
                View view = (View) obj;
                obj.getClass();
                String string = settingsUi.getString(R.string.ui_font_size);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 12), new StyleAction((byte) 13)), new StyleSettingsMapper(settingsUi, lyricsStylePreviewPanel, (byte) 13));
                return ProfileOpCodes.UNIT;
            }
            case 25: {
                // Drops any alpha from the picked color and stores it as opaque RGB, since
                // background opacity lives separately under background_alpha. For example,
                // 0x40112233 is saved as 0xFF112233.
                int intValue = (Integer) obj;
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                int rgb = Color.rgb(Color.red(intValue), Color.green(intValue), Color.blue(intValue));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("background_color", rgb);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 26: {
                // With no saved text_color, the default -1 (0xFFFFFFFF) supplies alpha 255, so a
                // first pick is saved opaque. With a stored 0x80FFFFFF, picking 0xFF102030 saves
                // 0x80102030.
                int intValue = (Integer) obj;
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                // Keeps the stored alpha and replaces only the RGB part
                int argb = Color.argb(AppUtils.coerceInInt(Color.alpha(sharedPreferences.getInt("text_color", -1)), 0, 255),
                        Color.red(intValue), Color.green(intValue), Color.blue(intValue));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("text_color", argb);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 27: {
                // The slider's Integer is widened to float and clamped to 14..56 before it is
                // saved as a float, so 60 becomes 56.0 and 10 becomes 14.0.
                float intValue = ((Integer) obj).intValue();
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                float clamped = AppUtils.coerceInFloat(intValue, 14.0f, 56.0f);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putFloat("text_size", clamped);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            case 28: {
                // Uses percentToAlpha on the slider percent. With no saved text_color, the default
                // -1 supplies white RGB, so only the alpha differs from fully opaque white.
                int alpha = AppUtils.percentToAlpha((Integer) obj);
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                int storedColor = sharedPreferences.getInt("text_color", -1);
                // Keeps the stored RGB and replaces only the alpha
                int argb = Color.argb(AppUtils.coerceInInt(alpha, 0, 255), Color.red(storedColor), Color.green(storedColor), Color.blue(storedColor));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putInt("text_color", argb);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
            default: {
                // Reached by kind 29 from the shadow radius slider and by any kind above 29. The
                // Integer is clamped to 0..24 and saved as the float shadow_radius, so 30 becomes
                // 24.0.
                float intValue = ((Integer) obj).intValue();
                FloatingWindowController controller = settingsUi.host.getFloatingPanel();
                controller.getClass();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = controller.appContext;
                context.getClass();
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("floating_lyrics_style", 0);
                sharedPreferences.getClass();
                float clamped = AppUtils.coerceInFloat(intValue, 0.0f, 24.0f);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                editor.putFloat("shadow_radius", clamped);
                editor.apply();
                controller.restoreIfEnabled();
                lyricsStylePreviewPanel.refresh();
                return ProfileOpCodes.UNIT;
            }
        }
    }
}
