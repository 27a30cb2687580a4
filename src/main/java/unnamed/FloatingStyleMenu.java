/*
 * Drives the floating lyrics style settings screen through one ItemMapper whose map call does one
 * of three jobs, chosen by the kind byte. Opener kinds take a clicked View and call
 * AppUtils.showFloatingPanel with a title and a nested FloatingStyleMenu or StyleSettingsMapper of
 * another kind. Filler kinds take a panel's LinearLayout and add rows, chips, buttons or
 * checkboxes, whose handlers are again instances of this class or other task objects. Value kinds
 * write a setting to SharedPreferences, SettingsUi or the preview panel, then refresh the preview
 * or the summary rows, so one click can chain two or three instances.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;

/**
 * Keeps no mutable state of its own: the kind and both collaborators are fixed at construction,
 * and map only reads them. The SettingsUi serves both as the Context for strings and preferences
 * and as the settings host whose methods the branches call.
 */
public final class FloatingStyleMenu implements ItemMapper {
    /**
     * Picks the branch in map. Kinds 0, 2, 8, 9 and any value outside 0 to 23 apply values; 1, 3
     * to 7, 10, 11 and 16 to 19 open panels; 12 to 15 and 20 to 23 fill a LinearLayout.
     */
    public final byte kind;
    public final SettingsUi settingsUi;
    public final LyricsStylePreviewPanel previewPanel;

    public FloatingStyleMenu(SettingsUi settingsUi, LyricsStylePreviewPanel lyricsStylePreviewPanel, byte kind) {
        this.kind = kind;
        this.settingsUi = settingsUi;
        this.previewPanel = lyricsStylePreviewPanel;
    }

    /**
     * Gives the same three fields as the other constructor, with the first two arguments swapped.
     * Within map, kinds 12, 14 and 21 are created through this one and the rest through the other.
     */
    public FloatingStyleMenu(LyricsStylePreviewPanel lyricsStylePreviewPanel, SettingsUi settingsUi, byte kind) {
        this.kind = kind;
        this.previewPanel = lyricsStylePreviewPanel;
        this.settingsUi = settingsUi;
    }

    @Override
    public final Object map(Object obj) {
        byte kind = this.kind;
        // Only kind 13 reads this flag or clears it; every other branch ignores it.
        boolean canToggle = true;
        // The SettingsUi is assigned to a Context here, so it is a Context subclass; the branches
        // cast it back whenever they need SettingsUi methods.
        Context context = this.settingsUi;
        LyricsStylePreviewPanel lyricsStylePreviewPanel = this.previewPanel;
        // Each kind either opens a settings panel or fills / handles one of its entries.
        switch (kind) {
            case 0: {
                int intValue = ((Integer) obj).intValue();
                FloatingWindowController floatingWindowController = ((SettingsUi) context).host.getFloatingPanel();
                Context appContext = floatingWindowController.appContext;
                // When no application context comes back, the controller's own context opens the
                // preferences instead, so the write still has a target.
                Context applicationContext = appContext.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : appContext)
                        .getSharedPreferences("floating_lyrics_style", 0);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background. If restoreIfEnabled and reloadPreview read this file, they already
                // see the new shadow color.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("shadow_color", intValue);
                editor.apply();
                floatingWindowController.restoreIfEnabled();
                lyricsStylePreviewPanel.reloadPreview();
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_font);
                string.getClass();
                // The font panel gets no extra controls (null). Changes go through a
                // StyleSettingsMapper of kind 10.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new StyleSettingsMapper((SettingsUi) context, lyricsStylePreviewPanel, (byte) 10));
                return ProfileOpCodes.typeTen;
            }
            case 2: {
                int intValue = ((Integer) obj).intValue();
                // Reloads the saved style and copies it through copyWith. The one computed
                // argument is the coerceInInt result for bounds 1 and 9, times 100: an input of 4
                // gives 400. All the other arguments are zero, false or null, together with 32767.
                LyricsStyle updatedStyle = LyricsStyle.copyWith(DefaultStyles.loadStyle(lyricsStylePreviewPanel.host), 0.0f, 0, 0, 0, 0.0f, false, 0, 0, 0, 0, 0, 0, null, AppUtils.coerceInInt(intValue, 1, 9) * 100, 32767);
                SettingsUi settingsUi = (SettingsUi) context;
                // The new style is handed to SettingsUi before reloadPreview runs, so the reload
                // comes after the save.
                settingsUi.saveFloatingStyle(updatedStyle);
                lyricsStylePreviewPanel.reloadPreview();
                return ProfileOpCodes.typeTen;
            }
            case 3: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_font_weight);
                string.getClass();
                // Kinds 3 to 6 open a panel with a pair of reset StyleActions and a StyleSettingsMapper.
                // Each kind uses its own byte codes.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 14), new StyleAction((byte) 15)), new StyleSettingsMapper((SettingsUi) context, lyricsStylePreviewPanel, (byte) 14));
                return ProfileOpCodes.typeTen;
            }
            case 4: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_font_opacity);
                string.getClass();
                // Reset action codes and mapper kinds are separate numbers and need not match:
                // here the actions use 16 and 17 while the mapper uses 15.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 16), new StyleAction((byte) 17)), new StyleSettingsMapper((SettingsUi) context, lyricsStylePreviewPanel, (byte) 15));
                return ProfileOpCodes.typeTen;
            }
            case 5: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_shadow_stroke);
                string.getClass();
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 18), new StyleAction((byte) 19)), new StyleSettingsMapper((SettingsUi) context, lyricsStylePreviewPanel, (byte) 18));
                return ProfileOpCodes.typeTen;
            }
            case 6: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_window_layout);
                string.getClass();
                // Window layout takes action codes 10 and 11 with mapper kind 11.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, lyricsStylePreviewPanel.createActions(new StyleAction((byte) 10), new StyleAction((byte) 11)), new StyleSettingsMapper((SettingsUi) context, lyricsStylePreviewPanel, (byte) 11));
                return ProfileOpCodes.typeTen;
            }
            case 7: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_display_control);
                string.getClass();
                // Opens the display control panel with no extra actions. The nested kind 12 fills
                // it with show and hide buttons and the drag lock and click-through toggles.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new FloatingStyleMenu(lyricsStylePreviewPanel, (SettingsUi) context, (byte) 12));
                return ProfileOpCodes.typeTen;
            }
            case 8: {
                Boolean bool = (Boolean) obj;
                bool.getClass();
                ((SettingsUi) context).getStateHolder().setAutoHideWhenPaused.map(bool);
                lyricsStylePreviewPanel.refreshSummaryRows();
                return ProfileOpCodes.typeTen;
            }
            case 9: {
                Boolean bool = (Boolean) obj;
                bool.getClass();
                ((SettingsUi) context).getStateHolder().setAutoHideWhenLyricsUnavailable.map(bool);
                lyricsStylePreviewPanel.refreshSummaryRows();
                return ProfileOpCodes.typeTen;
            }
            case 10: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_auto_hide);
                string.getClass();
                // The nested kind 14 fills this panel with the two auto-hide checkboxes, whose
                // change handlers are kinds 8 and 9.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new FloatingStyleMenu(lyricsStylePreviewPanel, (SettingsUi) context, (byte) 14));
                return ProfileOpCodes.typeTen;
            }
            case 11: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_display_scope);
                string.getClass();
                // Only this opener keeps what showFloatingPanel returns, storing it in the panel's
                // settingsCallback field; every other opener discards it.
                lyricsStylePreviewPanel.settingsCallback = AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new FloatingStyleMenu((SettingsUi) context, lyricsStylePreviewPanel, (byte) 13));
                return ProfileOpCodes.typeTen;
            }
            case 12: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                SettingsUi host = lyricsStylePreviewPanel.host;
                String showLabel = context.getString(R.string.ui_show);
                String hideLabel = context.getString(R.string.ui_hide);
                // Both buttons share one row: show runs ClickAction code 1, and hide runs code 0.
                linearLayout.addView(LyricsUiHelpers.createButtonRow(host, new ButtonOption[]{new ButtonOption(showLabel, new ClickAction((SettingsUi) context, lyricsStylePreviewPanel, (byte) 1)), new ButtonOption(hideLabel, new ClickAction((SettingsUi) context, lyricsStylePreviewPanel, (byte) 0))}));
                // The drag lock button starts with the label SettingsUi gives now. Its reference
                // goes into viewRegistry so that other code holding the registry can reach it.
                TextView dragLockButton = LyricsUiHelpers.createActionButton(host, ((SettingsUi) context).getDragLockLabel(), new ValueHolder((byte) 5));
                SummaryViewRefs viewModelHolder = lyricsStylePreviewPanel.viewRegistry;
                viewModelHolder.dragLockText = dragLockButton;
                // Each listener gets its own button along with a code, 1 here and 2 for
                // click-through, so a click can act on the view that was tapped.
                dragLockButton.setOnClickListener(new ViewClickListener((SettingsUi) context, dragLockButton, lyricsStylePreviewPanel, (byte) 1));
                linearLayout.addView(dragLockButton);
                TextView clickThroughButton = LyricsUiHelpers.createActionButton(host, ((SettingsUi) context).getClickThroughLabel(), new ValueHolder((byte) 6));
                viewModelHolder.clickThroughText = clickThroughButton;
                clickThroughButton.setOnClickListener(new ViewClickListener((SettingsUi) context, clickThroughButton, lyricsStylePreviewPanel, (byte) 2));
                linearLayout.addView(clickThroughButton);
                return ProfileOpCodes.typeTen;
            }
            case 13: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                // Usage access is read once, and every row, button and the toggle state below use
                // this single value.
                boolean usageGranted = ((SettingsUi) context).getPermissionState().foreground.flags.usageAccessGranted;
                SettingsUi host = lyricsStylePreviewPanel.host;
                String chooseTitle = context.getString(R.string.ui_choose_apps);
                // getQuantityString picks the plural form from the count and also formats the
                // count into the text, for example 3 selected apps.
                String selectedCount = linearLayout.getResources().getQuantityString(R.plurals.ui_selected_apps_count, ((SettingsUi) context).countSelectedPackages(), Integer.valueOf(((SettingsUi) context).countSelectedPackages()));
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, chooseTitle, selectedCount, null));
                String usageTitle = context.getString(R.string.ui_usage_access);
                String usageState = context.getString(usageGranted ? R.string.ui_on : R.string.ui_off);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, usageTitle, usageState, null));
                // Exactly one of the two blocks that follow runs. Without access, a hint and a
                // grant button with TaskCallable code 1 are added; with access, a choose-apps
                // button with code 2.
                if (!usageGranted) {
                    String hint = context.getString(R.string.ui_display_scope_usage_hint);
                    hint.getClass();
                    linearLayout.addView(LyricsUiHelpers.createSubtitleText(host, hint));
                    String grantLabel = context.getString(R.string.ui_grant_usage_access);
                    grantLabel.getClass();
                    linearLayout.addView(LyricsUiHelpers.createActionButton(host, grantLabel, new TaskCallable((SettingsUi) context, (byte) 1)));
                }
                if (usageGranted) {
                    String chooseLabel = context.getString(R.string.ui_choose_apps);
                    chooseLabel.getClass();
                    linearLayout.addView(LyricsUiHelpers.createActionButton(host, chooseLabel, new TaskCallable((SettingsUi) context, (byte) 2)));
                }
                Context applicationContext = context.getApplicationContext();
                // Mode 0 is Context.MODE_PRIVATE. The application context is used when present,
                // and otherwise the SettingsUi itself.
                SharedPreferences sharedPreferences = (applicationContext == null ? context : applicationContext).getSharedPreferences("display_scope", 0);
                sharedPreferences.getClass();
                // The toggle stays usable while the scope is on, or when it can be turned on.
                if (!sharedPreferences.getBoolean("enabled", false) && (!usageGranted || ((SettingsUi) context).countSelectedPackages() <= 0)) {
                    // Traced cases: scope off, access granted and 0 apps gives false; scope off,
                    // no access and 3 apps gives false; scope on gives true whatever the access
                    // and the count.
                    canToggle = false;
                }
                Context applicationContext2 = context.getApplicationContext();
                SharedPreferences sharedPreferences2 = (applicationContext2 == null ? context : applicationContext2).getSharedPreferences("display_scope", 0);
                sharedPreferences2.getClass();
                // Label choice: with the scope on, the disable label. Otherwise, 0 selected apps
                // gives the select-apps-first label and any other count the enable label, even
                // when missing access leaves the button disabled.
                String toggleLabel = context.getString(sharedPreferences2.getBoolean("enabled", false)
                        ? R.string.ui_disable_display_scope
                        : ((SettingsUi) context).countSelectedPackages() == 0 ? R.string.ui_select_apps_first : R.string.ui_enable_display_scope);
                TextView toggleButton = LyricsUiHelpers.createActionButton(host, toggleLabel, new TaskCallable((SettingsUi) context, (byte) 3));
                // A disabled toggle is also dimmed to alpha 0.48, so its state shows as well as
                // blocking clicks.
                toggleButton.setEnabled(canToggle);
                toggleButton.setAlpha(canToggle ? 1.0f : 0.48f);
                linearLayout.addView(toggleButton);
                return ProfileOpCodes.typeTen;
            }
            case 14: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                SettingsUi host = lyricsStylePreviewPanel.host;
                String pausedLabel = context.getString(R.string.ui_auto_hide_when_paused);
                // Each checkbox starts from the value FloatingFeatures reads and reports changes
                // to kind 8 or 9 of this class.
                linearLayout.addView(LyricsUiHelpers.createCheckBox(host, pausedLabel, FloatingFeatures.isPauseHideEnabled(context), new FloatingStyleMenu((SettingsUi) context, lyricsStylePreviewPanel, (byte) 8)));
                String unavailableLabel = context.getString(R.string.ui_auto_hide_when_lyrics_unavailable);
                linearLayout.addView(LyricsUiHelpers.createCheckBox(host, unavailableLabel, FloatingFeatures.isUnavailableHideEnabled(context), new FloatingStyleMenu((SettingsUi) context, lyricsStylePreviewPanel, (byte) 9)));
                return ProfileOpCodes.typeTen;
            }
            case 15: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                SettingsUi host = lyricsStylePreviewPanel.host;
                // Each row calls DefaultStyles.loadStyle again instead of sharing one style
                // object, so every row reads the stored style as it is built.
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, context.getString(R.string.ui_skin), lyricsStylePreviewPanel.getStyleLabel(DefaultStyles.loadStyle(host).preset), null));
                String fontSizeTitle = context.getString(R.string.ui_font_size);
                // Casting the text size to int drops the fraction, so 18.7 shows as 18sp.
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, fontSizeTitle, (int) DefaultStyles.loadStyle(host).textSize + "sp", null));
                String fontTitle = context.getString(R.string.ui_font);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, fontTitle, lyricsStylePreviewPanel.getFontName(DefaultStyles.loadStyle(host).font), null));
                String fontWeightTitle = context.getString(R.string.ui_font_weight);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, fontWeightTitle, FloatingLyricsUtils.formatFontWeight(DefaultStyles.loadStyle(host).fontWeight), null));
                String opacityTitle = context.getString(R.string.ui_font_opacity);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, opacityTitle, LyricsStylePreviewPanel.formatOpacity(DefaultStyles.loadStyle(host).textColor), null));
                String textTitle = context.getString(R.string.ui_text);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, textTitle, AppHelpers.describeColor(DefaultStyles.loadStyle(host).textColor), null));
                String highlightTitle = context.getString(R.string.ui_highlight);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, highlightTitle, AppHelpers.describeColor(DefaultStyles.loadStyle(host).highlightColor), null));
                String backgroundTitle = context.getString(R.string.ui_background);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, backgroundTitle, host.getString(DefaultStyles.loadStyle(host).backgroundEnabled ? R.string.ui_on : R.string.ui_off), null));
                String widthTitle = context.getString(R.string.ui_width);
                // maxWidthPercent is shown unchanged with a percent sign, so 80 becomes 80%.
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, widthTitle, DefaultStyles.loadStyle(host).maxWidthPercent + "%", null));
                String contentTitle = context.getString(R.string.ui_content);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, contentTitle, AppHelpers.getLyricsModeLabel((SettingsUi) context, lyricsStylePreviewPanel.getContentMode()), null));
                String rangeTitle = context.getString(R.string.ui_range);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, rangeTitle, AppHelpers.getLineDisplayLabel((SettingsUi) context, host.getLineDisplayMode()), null));
                String alignmentTitle = context.getString(R.string.ui_alignment);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, alignmentTitle, lyricsStylePreviewPanel.getAlignmentLabel(DefaultStyles.loadStyle(host).gravity), null));
                String animationTitle = context.getString(R.string.ui_animation);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, animationTitle, AppHelpers.getAnimationLabel((SettingsUi) context, lyricsStylePreviewPanel.getSwitchAnimationMode()), null));
                String wordByWordTitle = context.getString(R.string.ui_word_by_word_lyrics);
                SettingsUi settings = (SettingsUi) context;
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, wordByWordTitle, context.getString(settings.isKaraokeEnabled() ? R.string.ui_preferred : R.string.ui_off), null));
                String offsetTitle = context.getString(R.string.ui_lyrics_offset);
                // Shows the same currentLyricsOffsetSummary value that the offset panel of kind 21
                // uses as its header.
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, offsetTitle, (String) settings.getStateHolder().currentLyricsOffsetSummary.compute(), null));
                String lockedTitle = context.getString(R.string.ui_locked);
                // The locked and click-through rows read the overlay flags from the permission
                // state, not the button labels that kind 12 builds.
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, lockedTitle, host.getString(settings.getPermissionState().foreground.overlay.locked ? R.string.ui_on : R.string.ui_off), null));
                String clickThroughTitle = context.getString(R.string.ui_click_through);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, clickThroughTitle, host.getString(settings.getPermissionState().foreground.overlay.clickThrough ? R.string.ui_on : R.string.ui_off), null));
                String autoHideTitle = context.getString(R.string.ui_auto_hide);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, autoHideTitle, lyricsStylePreviewPanel.getAutoHideSummary(), null));
                String displayScopeTitle = context.getString(R.string.ui_display_scope);
                linearLayout.addView(LyricsUiHelpers.createSongRow(host, displayScopeTitle, host.getDisplayScopeSummary(), null));
                return ProfileOpCodes.typeTen;
            }
            case 16: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_content);
                string.getClass();
                // The nested kind 23 fills this panel with one chip for each DisplayMode.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new FloatingStyleMenu((SettingsUi) context, lyricsStylePreviewPanel, (byte) 23));
                return ProfileOpCodes.typeTen;
            }
            case 17: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_line_range);
                string.getClass();
                // The nested kind 20 fills this panel with one chip for each LyricLayoutInfo.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new FloatingStyleMenu((SettingsUi) context, lyricsStylePreviewPanel, (byte) 20));
                return ProfileOpCodes.typeTen;
            }
            case 18: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_text_alignment);
                string.getClass();
                // The nested kind 22 fills this panel with the left, center and right alignment
                // chips.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new FloatingStyleMenu((SettingsUi) context, lyricsStylePreviewPanel, (byte) 22));
                return ProfileOpCodes.typeTen;
            }
            case 19: {
                View view = (View) obj;
                view.getClass();
                String string = context.getString(R.string.ui_lyrics_offset);
                string.getClass();
                // The nested kind 21 fills this panel with the offset header and its step buttons.
                AppUtils.showFloatingPanel(lyricsStylePreviewPanel, view, string, null, new FloatingStyleMenu(lyricsStylePreviewPanel, (SettingsUi) context, (byte) 21));
                return ProfileOpCodes.typeTen;
            }
            case 20: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                ArraysJvm entries = LyricLayoutInfo.ENTRIES;
                // The list is presized from the entry count. Each LyricLayoutInfo becomes one chip
                // keyed by its key, selected only when it is the host's current line display mode,
                // and wired to SettingsUpdateTask code 3 with that mode.
                ArrayList list = new ArrayList<>(Iterables.collectionSizeOrDefault(entries));
                ArrayOrListIterator it = (ArrayOrListIterator) entries.iterator();
                while (it.hasNext()) {
                    LyricLayoutInfo layoutMode = (LyricLayoutInfo) it.next();
                    list.add(new ChipItem(layoutMode.key, AppHelpers.getLineDisplayLabel((SettingsUi) context, layoutMode), layoutMode == lyricsStylePreviewPanel.host.getLineDisplayMode(), new SettingsUpdateTask(context, layoutMode, lyricsStylePreviewPanel, (byte) 3)));
                }
                // All chips go into a single row built by SettingsUi.buildChipRow.
                linearLayout.addView(((SettingsUi) context).buildChipRow(list));
                return ProfileOpCodes.typeTen;
            }
            case 21: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                SettingsUi host = lyricsStylePreviewPanel.host;
                SettingsUi settings = (SettingsUi) context;
                // The header shows the current offset summary. This same TextView goes to every
                // PlaybackSeekTask below, so each task gets the header alongside its code.
                TextView offsetText = LyricsUiHelpers.createDescriptionText(host, (String) settings.getStateHolder().currentLyricsOffsetSummary.compute());
                offsetText.setTextSize(15.0f);
                offsetText.setTypeface(Typeface.DEFAULT_BOLD);
                offsetText.setTextColor(UiHelper.getColorScheme(settings).primary);
                // Top and bottom padding come from dpToPx(2) and dpToPx(8); left and right stay 0.
                offsetText.setPadding(0, settings.dpToPx(2), 0, settings.dpToPx(8));
                linearLayout.addView(offsetText);
                String delayLabel = context.getString(R.string.ui_delay_1s);
                String advanceLabel = context.getString(R.string.ui_advance_1s);
                // Codes 0 and 1 go to the one-second delay and advance buttons, 2 and 3 to the
                // tenth-of-a-second pair, and 4 to the reset button.
                linearLayout.addView(LyricsUiHelpers.createButtonRow(host, new ButtonOption[]{new ButtonOption(delayLabel, new PlaybackSeekTask(lyricsStylePreviewPanel, offsetText, (byte) 0)), new ButtonOption(advanceLabel, new PlaybackSeekTask(lyricsStylePreviewPanel, offsetText, (byte) 1))}));
                String fineDelayLabel = context.getString(R.string.ui_delay_0_1s);
                String fineAdvanceLabel = context.getString(R.string.ui_advance_0_1s);
                linearLayout.addView(LyricsUiHelpers.createButtonRow(host, new ButtonOption[]{new ButtonOption(fineDelayLabel, new PlaybackSeekTask(lyricsStylePreviewPanel, offsetText, (byte) 2)), new ButtonOption(fineAdvanceLabel, new PlaybackSeekTask(lyricsStylePreviewPanel, offsetText, (byte) 3))}));
                String resetLabel = context.getString(R.string.ui_reset_current_song_offset);
                resetLabel.getClass();
                linearLayout.addView(LyricsUiHelpers.createActionButton(host, resetLabel, new PlaybackSeekTask(lyricsStylePreviewPanel, offsetText, (byte) 4)));
                return ProfileOpCodes.typeTen;
            }
            case 22: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                String leftLabel = context.getString(R.string.ui_left);
                leftLabel.getClass();
                SettingsUi host = lyricsStylePreviewPanel.host;
                SettingsUi settings = (SettingsUi) context;
                // A chip is selected only when the stored gravity equals its exact constant. Any
                // other gravity value leaves all three chips unselected.
                ChipItem chipItem = new ChipItem("left", leftLabel, DefaultStyles.loadStyle(host).gravity == 8388627, new ClickAction(settings, lyricsStylePreviewPanel, (byte) 3));
                String centerLabel = context.getString(R.string.ui_center);
                centerLabel.getClass();
                // Chips are added in left, center, right order: left uses ClickAction code 3,
                // center code 4 and right code 2.
                linearLayout.addView(((SettingsUi) context).buildChipRow(Iterables.listOf(new ChipItem[]{chipItem, new ChipItem("center", centerLabel, DefaultStyles.loadStyle(host).gravity == 17, new ClickAction((SettingsUi) context, lyricsStylePreviewPanel, (byte) 4)), new ChipItem("right", context.getString(R.string.ui_right), DefaultStyles.loadStyle(host).gravity == 8388629, new ClickAction((SettingsUi) context, lyricsStylePreviewPanel, (byte) 2))})));
                return ProfileOpCodes.typeTen;
            }
            case 23: {
                LinearLayout linearLayout = (LinearLayout) obj;
                linearLayout.getClass();
                ArraysJvm entries = DisplayMode.ENTRIES;
                ArrayList list = new ArrayList<>(Iterables.collectionSizeOrDefault(entries));
                ArrayOrListIterator it = (ArrayOrListIterator) entries.iterator();
                while (it.hasNext()) {
                    DisplayMode displayMode = (DisplayMode) it.next();
                    // Same pattern as kind 20, except selection compares against the preview
                    // panel's content mode and the task code is 4.
                    list.add(new ChipItem(displayMode.key, AppHelpers.getLyricsModeLabel((SettingsUi) context, displayMode), displayMode == lyricsStylePreviewPanel.getContentMode(), new SettingsUpdateTask(context, displayMode, lyricsStylePreviewPanel, (byte) 4)));
                }
                linearLayout.addView(((SettingsUi) context).buildChipRow(list));
                return ProfileOpCodes.typeTen;
            }
            default: {
                // Reached for kind 24 and above and for any negative kind. The flag is set on the
                // panel first, then saved under preview_expanded in the floating_lyrics_style file
                // that kind 0 also writes.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                lyricsStylePreviewPanel.previewExpanded = booleanValue;
                Context applicationContext = context.getApplicationContext();
                CommonUtils.putBooleanPreference(applicationContext != null ? applicationContext : context, "floating_lyrics_style", 0, "preview_expanded", booleanValue);
                return ProfileOpCodes.typeTen;
            }
        }
    }
}
