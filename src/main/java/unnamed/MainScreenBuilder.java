/*
 * Builds the main settings screen and swaps its content page whenever the selected tab or settings
 * sub-page changes. buildRootView() assembles the whole screen. It wraps a vertical column in an
 * insets-aware container: a zero-height top spacer, the controller's content container, and an
 * 86dp rounded bottom bar holding one tab button per ControlMode. rebuild() reads the page and
 * sub-page from preferences and empties the content container. It then builds the matching page,
 * restores that tab's saved scroll offset and, when the view changed, slides the new page in.
 * Along the way it clears the view references that the previous page left in the controller's
 * PanelHolder, and pages that need later refreshes put new references there. updateTabs() restyles
 * the tab buttons after a page change, and updateTitles() refreshes whichever summary texts the
 * current page has registered.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.ListFormatter;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the last displayed tab and sub-page and a per-tab scroll memory, so each rebuild can tell
 * where it came from as well as where it goes.
 */
public final class MainScreenBuilder {
    /**
     * Controller that supplies the settings UI context, the preferences, the main handler, the
     * view model and the PanelHolder of live view references.
     */
    public final FloatingControlController host;
    /**
     * Maps a ControlMode tab to its last scrollY, boxed as Integer. There is one entry per tab, so
     * every settings sub-page shares the SETTINGS entry; rebuild only reuses that entry when the
     * sub-page did not change.
     */
    public final LinkedHashMap scrollPositions;
    /**
     * Tab that the current page was built for. It is only updated at the end of a successful
     * rebuild, so during a rebuild it still names the outgoing page.
     */
    public ControlMode currentTab;
    /**
     * Settings sub-page the current page was built for. Like currentTab it starts at the defaults
     * and is updated after the new page is added.
     */
    public SettingsSubPage currentScreen;

    public MainScreenBuilder(FloatingControlController floatingControlController) {
        this.host = floatingControlController;
        scrollPositions = new LinkedHashMap<>();
        currentTab = ControlMode.MEDIA;
        currentScreen = SettingsSubPage.HOME;
    }

    // Depth-first search for the first ScrollView in a view tree.
    public static ScrollView findScrollView(View view) {
        // A ScrollView subclass also matches here. An outer ScrollView is returned before its
        // subtree is searched, so a ScrollView nested inside another is never found.
        if (view instanceof ScrollView) {
            return (ScrollView) view;
        }
        // Children are visited in index order and the first non-null hit wins. A plain View that
        // is neither a ScrollView nor a ViewGroup falls through to null.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                ScrollView found = findScrollView(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Creates the whole screen once and returns the outer InsetsContainer. The content container
     * comes from getContainerLayout(), and rebuild() later fills it with pages. The bottom bar and
     * its accent view are stored in the controller's PanelHolder so other code can reach them.
     */
    public final InsetsContainer buildRootView() {
        FloatingControlController controller = this.host;
        LinearLayout root = new LinearLayout(controller.getLanguageContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(UiHelper.getColorScheme(controller.getLanguageContext()).background);
        // The -1, -1 values are MATCH_PARENT for both width and height, so the column fills the
        // insets wrapper.
        root.setLayoutParams(new InsetsLayoutParams(-1, -1));
        View topInsetView = new View(controller.getLanguageContext());
        topInsetView.setBackgroundColor(UiHelper.getColorScheme(controller.getLanguageContext()).background);
        // Starts with zero height. The view is handed to BottomInsetsListener below, which
        // receives it together with the bar so that insets can be applied to both.
        topInsetView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0));
        SettingsUi stateOwner = controller.getLanguageContext();
        FrameLayout stateHolder = new FrameLayout(controller.getLanguageContext());
        stateHolder.setBackgroundColor(UiHelper.getColorScheme(controller.getLanguageContext()).background);
        // A zero height with weight 1 gives this frame all leftover height in a vertical
        // LinearLayout. Here it is only stored as firstContainer and not added to the root column.
        stateHolder.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        stateOwner.host.viewRefs.firstContainer = stateHolder;
        SettingsUi ui = controller.getLanguageContext();
        FrameLayout bottomContainer = new FrameLayout(ui);
        // The bar is a fixed 86dp tall. The same 86dp value is computed again further down and
        // passed to the insets listener as the base height.
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, ui.dpToPx(86)));
        bottomContainer.setPadding(ui.dpToPx(12), ui.dpToPx(8), ui.dpToPx(12), ui.dpToPx(12));
        // Turning off clipping lets the tab buttons draw past the bar's padding, because
        // updateTabs scales them up to 1.14 with an overshoot animation.
        bottomContainer.setClipToPadding(false);
        bottomContainer.setClipChildren(false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(UiHelper.getColorScheme(ui).barBackground);
        // GradientDrawable takes radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. The first four values round only the top two corners by 24dp, and the
        // bottom edge stays square against the screen.
        background.setCornerRadii(new float[]{ui.dpToPx(24), ui.dpToPx(24), ui.dpToPx(24), ui.dpToPx(24),
                0.0F, 0.0F, 0.0F, 0.0F});
        bottomContainer.setBackground(background);
        // Accent-coloured view that fills the whole bar. It is stored as primaryView and added to
        // the bar before the tab row, so it is drawn underneath the buttons.
        PreviewView indicator = new PreviewView(ui, UiHelper.getColorScheme(ui).accent);
        indicator.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        FloatingControlController uiHost = ui.host;
        PanelHolder viewRefs = uiHost.viewRefs;
        viewRefs.primaryView = indicator;
        LinearLayout row = new LinearLayout(ui);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setClipToPadding(false);
        row.setClipChildren(false);
        row.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        // Buttons are added in the order MEDIA, FLOATING, SETTINGS. This matches the ordinals 0, 1
        // and 2 that rebuild and updateTabs switch on, and the ordinal comparison that picks the
        // slide direction.
        AppUtils.addTabButton(ui, row, ControlMode.MEDIA, R.string.ui_media);
        AppUtils.addTabButton(ui, row, ControlMode.FLOATING, R.string.ui_floating);
        AppUtils.addTabButton(ui, row, ControlMode.SETTINGS, R.string.ui_settings);
        bottomContainer.addView(uiHost.viewRefs.primaryView);
        bottomContainer.addView(row);
        controller.viewRefs.secondContainer = bottomContainer;
        // Children stack top to bottom: inset spacer, content container, tab bar.
        root.addView(topInsetView);
        root.addView(controller.getLanguageContext().getContainerLayout());
        root.addView(bottomContainer);
        InsetsContainer wrapper = new InsetsContainer(controller.getLanguageContext());
        wrapper.setBackgroundColor(UiHelper.getColorScheme(controller.getLanguageContext()).background);
        wrapper.addView(root);
        // Snapshot of the bar's height and its four padding values as configured above. They are
        // passed to the listener as base values so it has the original sizes regardless of what it
        // has already applied.
        int bottomHeight = controller.getLanguageContext().dpToPx(86);
        int bottomLeft = bottomContainer.getPaddingLeft();
        int bottomTop = bottomContainer.getPaddingTop();
        int bottomRight = bottomContainer.getPaddingRight();
        int bottomBottom = bottomContainer.getPaddingBottom();
        BottomInsetsListener insetsListener =
                new BottomInsetsListener(topInsetView, this, bottomContainer,
                        bottomLeft, bottomTop, bottomRight, bottomBottom, bottomHeight);
        WeakHashMap animatorMap = CompatViews.viewPropertyAnimatorMap;
        // Installs the listener through CompatViews on the outer wrapper, so the wrapper receives
        // the window insets that the spacer and bar respond to.
        CompatViews.installWindowInsetsListener(wrapper, insetsListener);
        // The runnable is posted, so it runs on the wrapper's message queue after this method
        // returns and the wrapper has been returned to the caller.
        wrapper.post(new DeferredRunnable(wrapper, (byte) 8));
        return wrapper;
    }

    /**
     * Replaces the content page with the one that preferences select. animate controls the
     * slide-in of the new page; animateTabs is passed straight to updateTabs. The order matters:
     * the outgoing page's scroll offset must be read before removeAllViews, and the view
     * references it registered are cleared before the new page can register its own.
     */
    public final void rebuild(boolean animate, boolean animateTabs) {
        FloatingControlController controller = this.host;
        ViewGroup stateHolder = controller.getLanguageContext().getContainerLayout();
        // Returns before touching any state if the content container does not exist yet, for
        // example when buildRootView has not run.
        if (stateHolder == null) {
            return;
        }
        // Incremented once for every rebuild that gets past the null check.
        controller.lastUpdateTime += 1L;
        // Passing null removes every pending callback and message on the main handler. Anything
        // the old page had scheduled therefore never runs after its views are removed.
        controller.getMainHandler().removeCallbacksAndMessages(null);
        // A media refresh still marked REFRESHING is put back to IDLE through the view model, so
        // the old page does not leave that state behind.
        if (controller.readPreferences().mediaRefreshState == ModeEvent.REFRESHING) {
            ViewModelLyricsImport vm = controller.viewModel;
            ModeEvent idleState = ModeEvent.IDLE;
            vm.updateState(false, new SwitchedTaskCallback(idleState, (byte) 12));
        }
        // The outgoing page is the container's first child. Its scrollY is saved under currentTab,
        // which still names the outgoing tab. Pages with no ScrollView save nothing, so an earlier
        // value for that tab is kept.
        View firstChild = stateHolder.getChildAt(0);
        if (firstChild != null) {
            ScrollView sv = findScrollView(firstChild);
            if (sv != null) {
                scrollPositions.put(currentTab, sv.getScrollY());
            }
        }
        ControlMode oldTab = currentTab;
        SettingsSubPage oldScreen = currentScreen;
        // Slide-in only happens when animation is requested, a page was already shown (a first
        // build has no children), and either the tab or the sub-page differs from what was
        // displayed. Rebuilding the same page with animate true therefore does not animate.
        boolean tabOrScreenChanged = animate
                && stateHolder.getChildCount() != 0
                && (controller.readPreferences().page != oldTab || controller.readPreferences().settingsSubPage != oldScreen);
        ControlMode nextTab = controller.readPreferences().page;
        // Slide in from the right when moving to a later tab or a deeper settings screen.
        boolean slideForward = !(nextTab != oldTab
                ? controller.readPreferences().page.ordinal() <= oldTab.ordinal()
                : controller.readPreferences().page == ControlMode.SETTINGS
                        && controller.readPreferences().settingsSubPage.ordinal() <= oldScreen.ordinal());
        PanelHolder viewRefs = controller.viewRefs;
        SummaryViewRefs summaryViews = viewRefs.summaryViews;
        // These fields point into the old page. Clearing them makes updateTitles skip them until
        // the new page registers fresh views. Otherwise it would write into detached TextViews.
        if (summaryViews != null) {
            ((LinkedHashMap) summaryViews.rows).clear();
            summaryViews.mediaTimerText = null;
            summaryViews.dragLockText = null;
            summaryViews.clickThroughText = null;
            summaryViews.trailingView = null;
        }
        // thirdSlot holds the refresher of the lyrics or saved-lyrics sub-page. It is reset here
        // and only set again if the new page is one of those.
        viewRefs.secondSlot = null;
        viewRefs.thirdSlot = null;
        // Detaches the old page. From here on the scroll offset saved above is the only state kept
        // from it.
        stateHolder.removeAllViews();
        // Tabs are restyled before the new page is built, so the bar shows the new selection even
        // if page building takes time.
        updateTabs(animateTabs);
        // firstSlot is only kept while the FLOATING page is shown. The FLOATING branch below sets
        // it again.
        if (controller.readPreferences().page != ControlMode.FLOATING) {
            controller.getLanguageContext().host.viewRefs.firstSlot = null;
        }

        FrameLayout page;
        // Ordinals 0, 1 and 2 are MEDIA, FLOATING and SETTINGS, matching the order the tab buttons
        // were added in.
        switch (controller.readPreferences().page.ordinal()) {
            case 0:
                page = AppHelpers.createMediaSourcePage(controller.getLanguageContext(), animate);
                break;

            // Floating page. A preview row with the styled lyric text and a toggle button sits on
            // top, scrollable cards of style options sit below, and a hidden full-size overlay
            // frame is placed over both.
            case 1: {
                SettingsUi ui2 = controller.getLanguageContext();
                LyricsStylePreviewPanel stylePreview = new LyricsStylePreviewPanel(ui2);
                PreviewToggle backHandler = new PreviewToggle(stylePreview, (byte) 2);
                // The PreviewToggle built with tag 2 becomes firstSlot. rebuild clears it whenever
                // another tab is shown.
                ui2.host.viewRefs.firstSlot = backHandler;
                PreviewToggle handleState = new PreviewToggle(stylePreview, (byte) 3);
                FloatingStyleMenu styleActionListener = new FloatingStyleMenu(stylePreview, ui2, (byte) 24);
                // Mutable holders let listeners built now read views and handles that are created
                // later. For example, the toggle's click listener below captures handleRef before
                // handleRef.value is assigned.
                LyricViewHolder handleRef = new LyricViewHolder();
                LyricViewHolder lyricViewRef = new LyricViewHolder();
                LyricViewHolder toggleViewRef = new LyricViewHolder();
                LinearLayout previewRow = new LinearLayout(ui2);
                previewRow.setOrientation(LinearLayout.HORIZONTAL);
                previewRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                // A CHANGING transition animates the size changes of the row's children over 170ms
                // when the preview text or toggle changes.
                LayoutTransition transition = new LayoutTransition();
                transition.enableTransitionType(LayoutTransition.CHANGING);
                transition.setDuration(170L);
                previewRow.setLayoutTransition(transition);
                LinearLayout.LayoutParams previewRowParams = new LinearLayout.LayoutParams(-1, -2);
                previewRowParams.setMargins(0, 0, 0, ui2.dpToPx(8));
                previewRow.setLayoutParams(previewRowParams);

                // Build and style preview text.
                SpannableStringBuilder previewText;
                // With karaoke enabled the preview shows the highlighted text. Otherwise it is
                // built from the content mode, the preview lines and the current text colour.
                if (ui2.isKaraokeEnabled()) {
                    previewText = stylePreview.buildHighlightedPreview(stylePreview.getSettings());
                } else {
                    LyricsStyle currentSettings = stylePreview.getSettings();
                    previewText = AppUtils.buildStyledText(
                            stylePreview.getContentMode(),
                            stylePreview.buildPreviewLines(),
                            currentSettings.textColor);
                }
                SettingsUi previewOwner = stylePreview.host;
                // Resolved style applied to the preview TextView. Its line limit comes from the
                // owner's line display mode through toStyleCode.
                LyricsStyle textStyle = DefaultStyles.resolve(previewOwner);

                TextView previewTextView = new TextView(ui2);
                previewTextView.setText(previewText);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
                textParams.setMargins(0, ui2.dpToPx(10), 0, ui2.dpToPx(4));
                previewTextView.setLayoutParams(textParams);
                ui2.applyLyricStyle(previewTextView, textStyle);
                // A zero width with weight 1 lets the text take all of the row's width left over
                // by the fixed 36dp toggle.
                previewTextView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                previewTextView.setMaxLines(AppUtils.toStyleCode(previewOwner.getLineDisplayMode()));
                previewTextView.setIncludeFontPadding(false);
                lyricViewRef.value = previewTextView;
                previewRow.addView(previewTextView);

                TextView toggleView = new TextView(ui2);
                toggleView.setTextSize(16.0F);
                toggleView.setTypeface(Typeface.DEFAULT);
                toggleView.setGravity(Gravity.CENTER);
                toggleView.setTextColor(UiHelper.getColorScheme(ui2).textMuted);
                toggleView.setBackground(null);
                toggleView.setLayoutParams(new LinearLayout.LayoutParams(ui2.dpToPx(36), ui2.dpToPx(36)));
                // Pressing the toggle shrinks it to 0.92 of its size as feedback.
                LyricsUiHelpers.applyPressEffect(toggleView, 0.92F);
                // The listener receives the state holder, the style menu and the view and handle
                // holders. It can reach the handle because handleRef is filled in before any click
                // can happen.
                toggleView.setOnClickListener(new HandleClickListener(handleState, styleActionListener,
                        toggleViewRef, handleRef, (byte) 0));
                toggleViewRef.value = toggleView;
                previewRow.addView(toggleView);

                // Guard against an empty holder: throwUninitialized is called with the missing
                // name, and the following throw null keeps this path from ever continuing.
                Object lyricView = lyricViewRef.value;
                if (lyricView == null) {
                    LyricsUiHelpers.throwUninitialized("lyricView");
                    throw null;
                }
                TextView lyricTextView = (TextView) lyricView;
                LyricViewUpdater lyricReader = new LyricViewUpdater(lyricViewRef, (byte) 0);
                PreviewToggle toggleUpdater = new PreviewToggle(lyricViewRef, toggleViewRef, ui2, previewRow);
                handleRef.value = new PreviewHandle(previewRow, lyricTextView, lyricTextView, lyricReader,
                        toggleUpdater);
                // Runs the toggle updater once with the current state, so the preview row starts
                // out consistent with the toggle.
                toggleUpdater.invoke(handleState.getState());
                Object handle = handleRef.value;
                if (handle == null) {
                    LyricsUiHelpers.throwUninitialized("handle");
                    throw null;
                }
                // The handle is stored on the panel as previewViews, and its row becomes the first
                // child of the panel's content layout.
                LinearLayout handleRow = (stylePreview.previewViews = (PreviewHandle) handle).row;
                LinearLayout previewLayout = stylePreview.contentLayout;
                previewLayout.addView(handleRow);

                LinearLayout optionLayout = LyricsUiHelpers.createVerticalLayout(ui2, true);
                optionLayout.setPadding(0, ui2.dpToPx(4), 0, 0);

                String appearanceTitle = ui2.getString(R.string.ui_appearance);
                optionLayout.addView(AppUtils.createTitleView(ui2, appearanceTitle));

                String skinPresetLabel = ui2.getString(R.string.ui_skin_preset);
                String currentStyleLabel = stylePreview.getStyleLabel(stylePreview.getSettings().preset);
                StyleSettingsMapper actionListener = new StyleSettingsMapper(stylePreview, ui2, (byte) 7);
                // Each tile takes a label, the current value as a summary, an icon, an enabled
                // flag and the listener that opens its editor. The mapper or menu tag selects
                // which setting is edited.
                FloatingSettingTile skinPresetTile =
                        stylePreview.createSettingRow(skinPresetLabel, currentStyleLabel,
                                R.drawable.ic_air_style, true, actionListener);

                String textColorLabel = ui2.getString(R.string.ui_text_color);
                int textColor = stylePreview.getSettings().textColor;
                // Colours are shown as channel values. Example: opaque red 0xFFFF0000 reads "R255
                // G0 B0 A255".
                FloatingSettingTile textColorTile =
                        stylePreview.createSettingRow(textColorLabel,
                                "R" + Color.red(textColor) + " G" + Color.green(textColor) + " B"
                                        + Color.blue(textColor) + " A" + Color.alpha(textColor),
                                R.drawable.ic_air_text_color, true,
                                new StyleSettingsMapper(stylePreview, ui2, (byte) 12));

                String bubbleLabel = ui2.getString(R.string.ui_background_bubble);
                // The bubble summary is the localised On or Off string, chosen from
                // backgroundEnabled.
                int bubbleStatusRes = stylePreview.getSettings().backgroundEnabled ? R.string.ui_on : R.string.ui_off;
                String bubbleStatus = ui2.getString(bubbleStatusRes);
                FloatingSettingTile bubbleTile =
                        stylePreview.createSettingRow(bubbleLabel, bubbleStatus,
                                R.drawable.ic_air_chat_bubble, true, new StyleSettingsMapper(stylePreview, ui2, (byte) 17));

                String fontSizeLabel = ui2.getString(R.string.ui_font_size);
                FloatingSettingTile fontSizeTile =
                        stylePreview.createSettingRow(fontSizeLabel, (int) stylePreview.getSettings().textSize + " sp",
                                R.drawable.ic_air_format_size, true,
                                new StyleSettingsMapper(stylePreview, ui2, (byte) 24));

                String fontNameLabel = ui2.getString(R.string.ui_font);
                FloatingSettingTile fontNameTile =
                        stylePreview.createSettingRow(fontNameLabel,
                                stylePreview.getFontName(DefaultStyles.resolve(ui2).font),
                                R.drawable.ic_air_font, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 1));

                String fontWeightLabel = ui2.getString(R.string.ui_font_weight);
                String fontWeightValue = FloatingLyricsUtils.formatFontWeight(DefaultStyles.resolve(ui2).fontWeight);
                FloatingSettingTile fontWeightTile =
                        stylePreview.createSettingRow(fontWeightLabel, fontWeightValue,
                                R.drawable.ic_air_font_weight, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 3));

                String fontOpacityLabel = ui2.getString(R.string.ui_font_opacity);
                // Opacity is derived from the resolved text colour, whose alpha channel carries
                // it.
                String fontOpacityValue = LyricsStylePreviewPanel.formatOpacity(
                        DefaultStyles.resolve(ui2).textColor);
                FloatingSettingTile fontOpacityTile =
                        stylePreview.createSettingRow(fontOpacityLabel, fontOpacityValue,
                                R.drawable.ic_air_opacity, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 4));

                String shadowLabel = ui2.getString(R.string.ui_shadow_stroke);
                // The radius is truncated to an int and appended after the localised radius label,
                // for example a radius of 4.5 shows as the label followed by 4.
                String shadowRadius = ui2.getString(R.string.ui_radius) +
                        " " + (int) stylePreview.getSettings().shadowRadius;
                FloatingSettingTile shadowRadiusTile =
                        stylePreview.createSettingRow(shadowLabel, shadowRadius,
                                R.drawable.ic_air_shadow, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 5));

                String pipWindowLabel = ui2.getString(R.string.ui_window_layout);
                // Example: a maxWidthPercent of 80 gives the localised width label followed by
                // "80%".
                String pipWindowWidth = ui2.getString(R.string.ui_width) +
                        " " + stylePreview.getSettings().maxWidthPercent + "%";
                FloatingSettingTile pipWindowTile =
                        stylePreview.createSettingRow(pipWindowLabel, pipWindowWidth,
                                R.drawable.ic_air_pip, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 6));

                // All nine appearance tiles go into one group of option cards under the appearance
                // title.
                optionLayout.addView(ui2.buildOptionCards(skinPresetTile, textColorTile, bubbleTile,
                        fontSizeTile, fontNameTile, fontWeightTile, fontOpacityTile, shadowRadiusTile, pipWindowTile));

                String lyricsDisplayTitle = ui2.getString(R.string.ui_lyrics_display);
                optionLayout.addView(AppUtils.createTitleView(ui2, lyricsDisplayTitle));

                String contentLabel = ui2.getString(R.string.ui_content);
                String currentModeLabel = AppHelpers.getLyricsModeLabel(
                        ui2, stylePreview.getContentMode());
                FloatingSettingTile contentTile =
                        stylePreview.createSettingRow(contentLabel, currentModeLabel,
                                R.drawable.ic_air_subtitles, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 16));

                String lineRangeLabel = ui2.getString(R.string.ui_line_range);
                String lineDisplayLabel = AppHelpers.getLineDisplayLabel(ui2, ui2.getLineDisplayMode());
                FloatingSettingTile lineRangeTile =
                        stylePreview.createSettingRow(lineRangeLabel, lineDisplayLabel,
                                R.drawable.ic_air_line_spacing, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 17));

                String textAlignmentLabel = ui2.getString(R.string.ui_text_alignment);
                String alignmentLabel = stylePreview.getAlignmentLabel(stylePreview.getSettings().gravity);
                FloatingSettingTile textAlignmentTile =
                        stylePreview.createSettingRow(textAlignmentLabel, alignmentLabel,
                                R.drawable.ic_air_align_center, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 18));

                String lyricsOffsetLabel = ui2.getString(R.string.ui_lyrics_offset);
                // The offset summary is computed on demand from the state holder at the moment the
                // page is built.
                String lyricsOffsetValue = (String) ui2.getStateHolder().currentLyricsOffsetSummary.compute();
                optionLayout.addView(ui2.buildOptionCards(contentTile, lineRangeTile, textAlignmentTile,
                        stylePreview.createSettingRow(lyricsOffsetLabel, lyricsOffsetValue,
                                R.drawable.ic_air_sync_alt, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 19))));

                String animationTitle = ui2.getString(R.string.ui_animation);
                optionLayout.addView(AppUtils.createTitleView(ui2, animationTitle));

                String switchAnimationLabel = ui2.getString(R.string.ui_switch_animation);
                String switchAnimationMode = AppHelpers.getAnimationLabel(
                        ui2, stylePreview.getSwitchAnimationMode());
                FloatingSettingTile switchAnimationTile =
                        stylePreview.createSettingRow(switchAnimationLabel, switchAnimationMode,
                                R.drawable.ic_air_lyrics, true, new StyleSettingsMapper(stylePreview, ui2, (byte) 0));

                String wordLabel = ui2.getString(R.string.ui_word_by_word_lyrics);
                // The word-by-word summary reflects the owner's karaoke flag, the same flag that
                // chose the preview text above.
                int karaokeModeRes = previewOwner.isKaraokeEnabled()
                        ? R.string.ui_local_word_by_word_lyrics : R.string.ui_off;
                String karaokeMode = previewOwner.getString(karaokeModeRes);
                FloatingSettingTile wordByWordTile =
                        stylePreview.createSettingRow(wordLabel, karaokeMode,
                                R.drawable.ic_air_motion, true,
                                new StyleSettingsMapper(stylePreview, ui2, (byte) 2));

                String highlightLabel = ui2.getString(R.string.ui_highlight_color);
                int highlightColor = stylePreview.getSettings().highlightColor;
                int hr = Color.red(highlightColor);
                int hg = Color.green(highlightColor);
                int hb = Color.blue(highlightColor);
                int ha = Color.alpha(highlightColor);
                FloatingSettingTile highlightTile =
                        stylePreview.createSettingRow(highlightLabel, "R" + hr + " G" + hg + " B" + hb + " A" + ha,
                                R.drawable.ic_air_highlight, true,
                                new StyleSettingsMapper(stylePreview, ui2, (byte) 3));

                optionLayout.addView(ui2.buildOptionCards(switchAnimationTile,
                        wordByWordTile, highlightTile));

                String behaviorTitle = ui2.getString(R.string.ui_behavior);
                optionLayout.addView(AppUtils.createTitleView(ui2, behaviorTitle));

                String displayControlLabel = ui2.getString(R.string.ui_display_control);
                FloatingSettingTile displayControlTile =
                        stylePreview.createSettingRow(displayControlLabel, ui2.getOverlayStatusSummary(),
                                R.drawable.ic_air_visibility, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 7));

                String autoHideLabel = ui2.getString(R.string.ui_auto_hide);
                FloatingSettingTile autoHideTile =
                        stylePreview.createSettingRow(autoHideLabel, stylePreview.getAutoHideSummary(),
                                R.drawable.ic_air_visibility_off, true,
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 10));

                String displayScopeLabel = ui2.getString(R.string.ui_display_scope);
                optionLayout.addView(ui2.buildOptionCards(displayControlTile, autoHideTile,
                        stylePreview.createSettingRow(displayScopeLabel, ui2.getDisplayScopeSummary(),
                                R.drawable.ic_air_visibility, ui2.isAndroid10OrLater(),
                                new FloatingStyleMenu(stylePreview, ui2, (byte) 11))));

                String currentSetupLabel = ui2.getString(R.string.ui_view_current_setup);
                // The button is created with a no-op action and then given CurrentSetupListener.
                // That listener needs the button itself, which does not exist until
                // createActionButton returns.
                TextView setupButton = LyricsUiHelpers.createActionButton(ui2, currentSetupLabel,
                        new NoOpAction((byte) 7));
                setupButton.setOnClickListener(new CurrentSetupListener(stylePreview, setupButton, ui2));
                optionLayout.addView(setupButton);

                // The option cards scroll inside the panel's footer frame. With zero height and
                // weight 1, the footer takes the height left below the preview row.
                View optionScroll = LyricsUiHelpers.createScrollContainer(ui2, optionLayout, true);
                optionScroll.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                FrameLayout optionFrame = stylePreview.footerFrame;
                optionFrame.addView(optionScroll);
                optionFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
                previewLayout.addView(optionFrame);
                previewLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // The panel's root frame becomes the page that rebuild adds to the container.
                page = stylePreview.rootFrame;
                page.addView(previewLayout);

                FrameLayout panelFrame = new FrameLayout(ui2);
                panelFrame.setVisibility(View.GONE);
                // The overlay starts GONE and is clickable. Once shown it consumes touches instead
                // of letting them reach the options beneath it, and since it is added last it
                // draws above them.
                panelFrame.setClickable(true);
                panelFrame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                stylePreview.overlay = panelFrame;
                page.addView(panelFrame);
                break;
            }

            case 2: {
                SettingsUi ui3 = controller.getLanguageContext();
                FloatingControlController uiHost = ui3.host;
                // The settings sub-page is read from the permission state and switched on by
                // ordinal. Each branch builds a page and some also register a refresher in
                // thirdSlot.
                switch (ui3.getPermissionState().settingsSubPage.ordinal()) {
                    case 0: {
                        LinearLayout mainPage = LyricsUiHelpers.createVerticalLayout(ui3, false);
                        // Main settings list with three navigation rows: lyrics, system and about.
                        // Each row shows a live summary value.
                        SourceSelection pageSettings = ui3.loadSettingsState();
                        mainPage.addView(new LyricsCardView(ui3));

                        String lyricsSectionTitle = ui3.getString(R.string.ui_lyrics);
                        String lyricsSummary = ui3.getString(R.string.ui_lyrics_settings_summary);
                        // The selected sources pass through a set first, so a source listed twice
                        // produces one label.
                        Iterable enabledSources = Iterables.toList(Iterables.toSet(pageSettings.selectedSources));
                        // Build provider labels from enabled lyrics sources
                        ArrayList providerLabels = new ArrayList<>(Iterables.collectionSizeOrDefault(enabledSources));
                        for (LyricsSource provider : (Iterable<LyricsSource>) enabledSources) {
                            providerLabels.add(AppHelpers.getProviderLabel(ui3, provider));
                        }
                        String lyricsProviders;
                        // With no enabled source the summary is Off. Otherwise ICU's ListFormatter
                        // joins the labels for the first configured locale, for example "A, B, and
                        // C" in English.
                        if (providerLabels.isEmpty()) {
                            lyricsProviders = ui3.getString(R.string.ui_off);
                        } else {
                            lyricsProviders = ListFormatter.getInstance(
                                    ui3.getResources().getConfiguration().getLocales().get(0)
                            ).format(providerLabels);
                        }
                        // Append auto-save status
                        String lyricsValue = CommonUtils.concatThreeStrings(lyricsProviders, " \u00b7 ",
                                ui3.getString(pageSettings.autoSave ? R.string.ui_auto_save : R.string.ui_no_auto_save));
                        TaskCallable lyricsProcess = new TaskCallable(ui3, (byte) 13);
                        LinearLayout lyricsEntry = ui3.createRow(lyricsSectionTitle, lyricsSummary,
                                lyricsValue, R.drawable.ic_air_music_note, lyricsProcess);
                        mainPage.addView(lyricsEntry);

                        String systemSectionTitle = ui3.getString(R.string.ui_system);
                        String systemSummary = ui3.getString(R.string.ui_overlay_and_notification_permissions);
                        // The system row reads ready only when both overlay and notification
                        // access are granted; either one missing shows the setup-required label.
                        String basicReadyLabel = ui3.getString(
                                ui3.getPermissionState().foreground.flags.overlayGranted
                                        && ui3.getPermissionState().foreground.flags.notificationAccessGranted
                                        ? R.string.ui_basic_features_ready
                                        : R.string.ui_setup_required);
                        mainPage.addView(ui3.createRow(systemSectionTitle, systemSummary,
                                basicReadyLabel, R.drawable.ic_air_shield, new TaskCallable(ui3, (byte) 14)));

                        String aboutSectionTitle = ui3.getString(R.string.ui_about);
                        String aboutSummary = ui3.getString(R.string.ui_version_project_link_and_changelog);
                        String appVersion;
                        // The version name comes from the package manager. A null name or any
                        // exception falls back to the literal "1.0", and the result is prefixed
                        // with the app-name string.
                        try {
                            appVersion = ui3.getPackageManager()
                                    .getPackageInfo(ui3.getPackageName(), 0).versionName;
                            if (appVersion == null) {
                                appVersion = "1.0";
                            }
                        } catch (Exception ignored) {
                            appVersion = "1.0";
                        }
                        mainPage.addView(ui3.createRow(aboutSectionTitle, aboutSummary,
                                "AirLyrics ".concat(appVersion), R.drawable.ic_air_info, new TaskCallable(ui3, (byte) 15)));

                        page = LyricsUiHelpers.createScrollContainer(ui3, mainPage, true);
                        break;
                    }

                    case 1: {
                        // System sub-page: a settings card, a card holding the status-popup mute
                        // switch, and a permissions card split into required and optional entries.
                        LinearLayout systemPage = LyricsUiHelpers.createVerticalLayout(ui3, true);
                        String systemTitle = ui3.getString(R.string.ui_system);
                        systemPage.addView(PageHeader.create(ui3, systemTitle, null, 6));
                        systemPage.addView(LyricsUiHelpers.createCard(ui3, new SettingsItemBinder(ui3, ui3, (byte) 1)));
                        SwitchView muteSwitch = new SwitchView(ui3);
                        // The switch starts from the boolean "toaster_muted" in the "app_settings"
                        // preferences, defaulting to false when the key is missing.
                        muteSwitch.setChecked(((SharedPreferences) UiHelper.createSource(ui3, "app_settings").delegate)
                                .getBoolean("toaster_muted", false));
                        LyricsUiUtils.applySwitchColors(muteSwitch, ui3);
                        muteSwitch.setContentDescription(ui3.getString(R.string.ui_status_popups_mute));
                        muteSwitch.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        systemPage.addView(LyricsUiHelpers.createCard(ui3,
                                new ClickActionFunction(ui3, muteSwitch, ui3, (byte) 1)));
                        boolean isAndroid10 = ui3.isAndroid10OrLater();
                        boolean overlayGranted = ui3.getPermissionState().foreground.flags.overlayGranted;
                        boolean notificationsGranted = ui3.getPermissionState().foreground.flags.notificationsGranted;
                        boolean notificationAccessGranted =
                                ui3.getPermissionState().foreground.flags.notificationAccessGranted;
                        // Usage access only counts as granted on Android 10 or later; below that
                        // it is always false regardless of the stored flag.
                        boolean usageAccessGranted =
                                isAndroid10 && ui3.getPermissionState().foreground.flags.usageAccessGranted;
                        String overlayTitle = ui3.getString(R.string.ui_overlay);
                        String overlayDescription = ui3.getString(R.string.ui_overlay_description);
                        String overlayStatus = ui3.getString(overlayGranted ? R.string.ui_on : R.string.ui_off);
                        LazyValue overlayRequest = ui3.getStateHolder().requestOverlayPermission;
                        // The required entries (overlay and notification access) carry no hint
                        // text. Each holds a lazy action that requests the permission or opens its
                        // settings screen.
                        PermissionEntry overlayItem = new PermissionEntry(overlayTitle, overlayDescription,
                                overlayStatus, overlayGranted, null, overlayRequest, 48);
                        String notifAccessTitle = ui3.getString(R.string.ui_notif_access);
                        String notifAccessDescription = ui3.getString(R.string.ui_notif_access_description);
                        int notifAccessStatusRes = notificationAccessGranted ? R.string.ui_on : R.string.ui_off;
                        PermissionEntry[] requiredItems = new PermissionEntry[2];
                        requiredItems[0] = overlayItem;
                        String notifAccessStatus = ui3.getString(notifAccessStatusRes);
                        LazyValue notifAccessRequest = ui3.getStateHolder().openNotificationListenerSettings;
                        requiredItems[1] = new PermissionEntry(notifAccessTitle, notifAccessDescription,
                                notifAccessStatus, notificationAccessGranted, null, notifAccessRequest, 48);
                        List requiredList = Iterables.asList(requiredItems);
                        String notifyTitle = ui3.getString(R.string.ui_notify);
                        String notifyDescription = ui3.getString(R.string.ui_notifications_description);
                        String notifyStatus = ui3.getString(notificationsGranted ? R.string.ui_on : R.string.ui_off);
                        String notifyHint = ui3.getString(R.string.ui_notifications_usage_hint);
                        LazyValue notifyRequest = ui3.getStateHolder().requestNotificationPermission;
                        PermissionEntry notifyItem = new PermissionEntry(notifyTitle, notifyDescription,
                                notifyStatus, notificationsGranted, notifyHint, notifyRequest, 32);
                        String usageTitle = ui3.getString(R.string.ui_usage_access);
                        String usageDescription = ui3.getString(R.string.ui_usage_access_description);
                        // Below Android 10 the usage entry shows the Android-10-required text
                        // instead of On or Off.
                        String usageStatus = isAndroid10
                                ? ui3.getString(usageAccessGranted ? R.string.ui_on : R.string.ui_off)
                                : ui3.getString(R.string.ui_android_10_required);
                        PermissionEntry[] optionalItems = new PermissionEntry[2];
                        optionalItems[0] = notifyItem;
                        String usageHint = ui3.getString(R.string.ui_display_scope_usage_hint);
                        LazyValue usageRequest = ui3.getStateHolder().openUsageAccessSettings;
                        // The usage entry gets isAndroid10 as an argument, unlike the other three
                        // entries, which take a numeric argument in that position instead.
                        optionalItems[1] = new PermissionEntry(usageTitle, usageDescription, usageStatus,
                                usageAccessGranted, usageHint, isAndroid10, usageRequest);
                        List optionalList = Iterables.asList(optionalItems);
                        systemPage.addView(LyricsUiHelpers.createCard(ui3,
                                new ViewBinder(ui3, ui3, requiredList, optionalList)));
                        page = LyricsUiHelpers.createScrollContainer(ui3, systemPage, true);
                        break;
                    }

                    case 2: {
                        // Lyrics settings sub-page: a sources card with a status line, three
                        // settings section cards, a translation card and a final settings card.
                        LinearLayout lyricsSettingsPage = LyricsUiHelpers.createVerticalLayout(ui3, false);
                        SourceSelection sourceSelection = ui3.loadSettingsState();
                        String lyricsTitle = ui3.getString(R.string.ui_lyrics);
                        lyricsSettingsPage.addView(PageHeader.create(ui3, lyricsTitle, null, 6));
                        LinearLayout sourcesList = CommonUtils.createLinearLayout(ui3, 1);
                        TextView sourcesStatus = new TextView(ui3);
                        // Both status lines start empty. They are filled by showLoadingState for
                        // the current song and by the first updater call for translation.
                        sourcesStatus.setText("");
                        sourcesStatus.setTextSize(12.0F);
                        Typeface typeface = Typeface.DEFAULT_BOLD;
                        sourcesStatus.setTypeface(typeface);
                        sourcesStatus.setTextColor(UiHelper.getColorScheme(ui3).sectionLabel);
                        sourcesStatus.setGravity(Gravity.CENTER_VERTICAL);
                        // Starts the sources list in its loading state and writes the status line
                        // for the current song.
                        LoadingStateHelper.showLoadingState(sourcesStatus, ui3, sourcesList, ui3, 48);
                        LinearLayout sourcesCard = LyricsUiHelpers.createCard(ui3,
                                new ViewBinder(ui3, ui3, sourcesList, sourcesStatus));
                        // Pairs the sources card with a refresher that rebuilds the sources list
                        // and its status line.
                        TaskRunner2 sourcesRefresher = new TaskRunner2(ui3, ui3, sourcesList, sourcesStatus);
                        RefreshableCard sourcesEntry = new RefreshableCard(sourcesCard, sourcesRefresher);
                        lyricsSettingsPage.addView(sourcesCard);
                        lyricsSettingsPage.addView(LyricsUiHelpers.createCard(ui3,
                                new SettingsSectionBuilder(ui3, ui3, sourceSelection, (byte) 0)));
                        lyricsSettingsPage.addView(LyricsUiHelpers.createCard(ui3,
                                new SettingsSectionBuilder(sourceSelection, ui3, ui3)));
                        lyricsSettingsPage.addView(LyricsUiHelpers.createCard(ui3,
                                new SettingsSectionBuilder(ui3, ui3, sourceSelection, (byte) 1)));
                        LinearLayout translationList = CommonUtils.createLinearLayout(ui3, 1);
                        TextView translationStatus = new TextView(ui3);
                        translationStatus.setText("");
                        translationStatus.setTextSize(12.0F);
                        translationStatus.setTypeface(typeface);
                        translationStatus.setTextColor(UiHelper.getColorScheme(ui3).sectionLabel);
                        translationStatus.setGravity(Gravity.CENTER_VERTICAL);
                        // pendingAction starts as a no-op. updaterRef is filled right after the
                        // updater is built, so the updater can reach itself through the holder
                        // before apply runs.
                        LyricViewHolder pendingAction = new LyricViewHolder();
                        pendingAction.value = new NoOpAction((byte) 12);
                        LyricViewHolder updaterRef = new LyricViewHolder();
                        TranslationStatusUpdater statusUpdater = new TranslationStatusUpdater(ui3, ui3,
                                pendingAction, updaterRef, translationList, translationStatus);
                        updaterRef.value = statusUpdater;
                        Boolean notForced = Boolean.FALSE;
                        // Runs the translation updater once with both flags false, filling the
                        // translation list and status before the card is shown.
                        statusUpdater.apply(notForced, notForced);
                        RecentLyricsSection translationContent = new RecentLyricsSection(ui3, ui3,
                                pendingAction, updaterRef, translationList, translationStatus);
                        LinearLayout translationCard = LyricsUiHelpers.createCard(ui3, translationContent);
                        // Refreshing the translation card goes through updaterRef, so it always
                        // calls the updater stored there.
                        RefreshTrigger translationRefresh = new RefreshTrigger(updaterRef, (byte) 0);
                        RefreshableCard translationEntry = new RefreshableCard(translationCard, translationRefresh);
                        lyricsSettingsPage.addView(translationCard);
                        lyricsSettingsPage.addView(LyricsUiHelpers.createCard(ui3,
                                new SettingsItemBinder(ui3, ui3, (byte) 0)));
                        // Both refreshable cards are combined into thirdSlot. The next rebuild
                        // clears this slot again.
                        uiHost.viewRefs.thirdSlot = new CombinedRefresher(sourcesEntry, translationEntry, (byte) 3);
                        page = LyricsUiHelpers.createScrollContainer(ui3, lyricsSettingsPage, false);
                        break;
                    }

                    case 3: {
                        // Saved lyrics sub-page: a header with a search toggle, a search bar and a
                        // list card. The list starts with a visible loading text and hidden empty
                        // and no-results texts.
                        LinearLayout savedPage = LyricsUiHelpers.createVerticalLayout(ui3, false);
                        LinearLayout savedList = CommonUtils.createLinearLayout(ui3, 1);
                        LinearLayout listCard = LyricsUiHelpers.createCard(ui3,
                                new ContainerCardContent(savedList, (byte) 1));
                        String loadingLabel = ui3.getString(R.string.ui_loading);
                        TextView loadingText = LyricsUiHelpers.createHelperText(ui3, loadingLabel);
                        String emptyLabel = ui3.getString(R.string.ui_saved_lyrics_empty_hint);
                        TextView emptyText = LyricsUiHelpers.createHelperText(ui3, emptyLabel);
                        emptyText.setVisibility(View.GONE);
                        String noResultsLabel = ui3.getString(R.string.ui_saved_lyrics_no_search_results);
                        TextView noResultsText = LyricsUiHelpers.createHelperText(ui3, noResultsLabel);
                        noResultsText.setVisibility(View.GONE);
                        savedList.addView(loadingText);
                        savedList.addView(emptyText);
                        savedList.addView(noResultsText);
                        LyricViewHolder allItems = new LyricViewHolder();
                        // The all-items and shown-items holders both start with the same
                        // EmptyItems instance until the populator fills them.
                        EmptyItems emptyEntries = (EmptyItems) (allItems.value = EmptyItems.INSTANCE);
                        LyricViewHolder shownItems = new LyricViewHolder();
                        shownItems.value = emptyEntries;
                        FlagHolder filterPending = new FlagHolder();
                        LyricViewHolder populateRef = new LyricViewHolder();
                        EditText searchField = new EditText(ui3);
                        searchField.setHint(R.string.ui_search_saved_lyrics_hint);
                        searchField.setTextSize(14.0F);
                        searchField.setTextColor(UiHelper.getColorScheme(ui3).textPrimary);
                        searchField.setHintTextColor(UiHelper.getColorScheme(ui3).textMuted);
                        searchField.setBackground(null);
                        searchField.setSingleLine(true);
                        searchField.setInputType(524289);
                        searchField.setImeOptions(3);
                        searchField.setPadding(0, 0, 0, 0);
                        // Restores the saved search query and puts the cursor after its last
                        // character.
                        searchField.setText(ui3.getPermissionState().savedLyricsSearchQuery);
                        searchField.setSelection(searchField.getText().length());
                        // A zero width with weight 1 makes the field fill the bar beside the fixed
                        // 24dp search icon, with 8dp of space between them.
                        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(0, ui3.dpToPx(48), 1.0F);
                        fieldParams.setMargins(ui3.dpToPx(8), 0, 0, 0);
                        searchField.setLayoutParams(fieldParams);
                        searchField.setOnEditorActionListener(new SearchEditorActionListener(ui3));
                        // The filter holds the field, the item holders, the pending flag and the
                        // three helper texts. Both text changes and attach events run it over the
                        // list.
                        SearchFilter filter = new SearchFilter(searchField, shownItems, loadingText, filterPending,
                                emptyText, allItems, noResultsText);
                        searchField.addTextChangedListener(new SearchTextWatcher(ui3, savedList, filter));
                        int barMargin = ui3.dpToPx(12);
                        LinearLayout searchBar = new LinearLayout(ui3);
                        searchBar.setOrientation(LinearLayout.HORIZONTAL);
                        searchBar.setGravity(Gravity.CENTER_VERTICAL);
                        searchBar.setMinimumHeight(ui3.dpToPx(48));
                        searchBar.setPadding(ui3.dpToPx(12), 0, ui3.dpToPx(12), 0);
                        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, -2);
                        barParams.setMargins(0, 0, 0, barMargin);
                        searchBar.setLayoutParams(barParams);
                        GradientDrawable barBackground = new GradientDrawable();
                        barBackground.setCornerRadius(ui3.dpToPx(18));
                        barBackground.setColor(UiHelper.getColorScheme(ui3).cardBackground);
                        barBackground.setStroke(ui3.dpToPx(1), UiHelper.getColorScheme(ui3).fieldStroke);
                        searchBar.setBackground(barBackground);
                        View searchIcon = AppUtils.createIconView(ui3, R.drawable.ic_air_search,
                                UiHelper.getColorScheme(ui3).textMuted, null);
                        searchIcon.setLayoutParams(new LinearLayout.LayoutParams(ui3.dpToPx(24), ui3.dpToPx(24)));
                        searchBar.addView(searchIcon);
                        searchBar.addView(searchField);
                        FlagHolder searchOpen = new FlagHolder();
                        // Whether search is open comes from the stored savedLyricsSearchOpen flag.
                        // It sets the toggle's initial state, its description and the bar's
                        // initial state.
                        searchOpen.enabled = ui3.getPermissionState().savedLyricsSearchOpen;
                        LyricViewHolder searchActionRef = new LyricViewHolder();
                        LyricViewHolder barToggleRef = new LyricViewHolder();
                        SearchFocusAction focusAction = new SearchFocusAction(searchOpen, searchField, ui3, (byte) 3);
                        searchField.addOnAttachStateChangeListener(
                                new SearchAttachListener(searchField, focusAction, savedList, filter));
                        int accentColor = UiHelper.getColorScheme(ui3).accent;
                        boolean openAtStart = searchOpen.enabled;
                        SearchToggleButton searchAction = new SearchToggleButton(ui3, accentColor, openAtStart);
                        // The content description is "close search" while search is open and
                        // "search" while it is closed.
                        searchAction.setContentDescription(ui3.getString(searchOpen.enabled ? R.string.ui_close_search
                                : R.string.ui_search));
                        LinearLayout.LayoutParams actionParams =
                                new LinearLayout.LayoutParams(ui3.dpToPx(48), ui3.dpToPx(48));
                        actionParams.setMargins(ui3.dpToPx(8), 0, 0, 0);
                        searchAction.setLayoutParams(actionParams);
                        searchAction.setClickable(true);
                        searchAction.setFocusable(true);
                        // A value of 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so accessibility
                        // services always report this custom toggle.
                        searchAction.setImportantForAccessibility(1);
                        searchAction.setOnTouchListener(new TouchScaleListener(0.94F));
                        // The toggle's click listener receives every holder and view involved, so
                        // it can open or close the bar, move focus and rerun the filter.
                        searchAction.setOnClickListener(new SearchToggleClickListener(searchOpen, ui3, searchField,
                                searchActionRef, ui3, barToggleRef, focusAction, savedList, filter, shownItems,
                                loadingText, filterPending, emptyText, allItems, noResultsText));
                        searchActionRef.value = searchAction;
                        // The bar toggle receives the bar's 12dp bottom margin and the initial
                        // open state.
                        barToggleRef.value = new SearchBarToggle(ui3, searchAction, searchBar, barMargin,
                                searchOpen.enabled);
                        // The populator keeps populateRef, the holder that contains it, so a later
                        // refresh through that holder reaches the same populator.
                        populateRef.value = new SavedLyricsPopulator(filterPending, ui3, searchField, shownItems,
                                loadingText, emptyText, allItems, noResultsText, ui3, savedList, populateRef);
                        String savedTitle = ui3.getString(R.string.ui_saved_lyrics);
                        Object searchActionValue = searchActionRef.value;
                        // Guard against an empty holder: the header needs the toggle button, so an
                        // empty holder throws.
                        if (searchActionValue == null) {
                            LyricsUiHelpers.throwUninitialized("searchAction");
                            throw null;
                        }
                        savedPage.addView(PageHeader.create(ui3, savedTitle, (SearchToggleButton) searchActionValue, 2));
                        savedPage.addView(searchBar);
                        savedPage.addView(listCard);
                        Object populate = populateRef.value;
                        if (populate == null) {
                            LyricsUiHelpers.throwUninitialized("populateSavedLyrics");
                            throw null;
                        }
                        ((ItemMapper) populate).map(Boolean.FALSE);
                        // Registers the populator in thirdSlot through populateRef, so an outside
                        // refresh runs the same populator again.
                        uiHost.viewRefs.thirdSlot = new RefreshTrigger(populateRef, (byte) 1);
                        page = LyricsUiHelpers.createScrollContainer(ui3, savedPage, false);
                        break;
                    }

                    case 4: {
                        // About sub-page: a logo with an overlay above it, the app name, a version
                        // badge next to a GitHub link button, and a changelog button.
                        LinearLayout aboutPage = LyricsUiHelpers.createVerticalLayout(ui3, true);
                        String aboutTitle = ui3.getString(R.string.ui_about);
                        aboutPage.addView(PageHeader.create(ui3, aboutTitle, null, 6));
                        LinearLayout aboutHeader = new LinearLayout(ui3);
                        aboutHeader.setOrientation(LinearLayout.VERTICAL);
                        aboutHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, -2);
                        headerParams.setMargins(0, 0, 0, ui3.dpToPx(18));
                        aboutHeader.setLayoutParams(headerParams);
                        aboutHeader.setPadding(0, ui3.dpToPx(2), 0, ui3.dpToPx(6));
                        View overlay = new AboutOverlayView(ui3);
                        FrameLayout logoFrame = new FrameLayout(ui3);
                        logoFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        logoFrame.setMinimumHeight(ui3.dpToPx(260));
                        // Tapping the logo runs an action bound to the overlay. The overlay is
                        // added after the logo and spans the whole frame (at least 260dp tall), so
                        // it draws above the 220dp logo.
                        LogoTapAction tapAction = new LogoTapAction(overlay, (byte) 0);
                        View logo = new AboutLogoView(ui3, tapAction);
                        int logoWidth = ui3.dpToPx(220);
                        int logoHeight = ui3.dpToPx(220);
                        logo.setLayoutParams(new FrameLayout.LayoutParams(logoWidth, logoHeight, Gravity.CENTER));
                        logoFrame.addView(logo);
                        overlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        logoFrame.addView(overlay);
                        aboutHeader.addView(logoFrame);
                        TextView appName = LyricsUiHelpers.createTitleText(ui3, "AirLyrics");
                        appName.setGravity(Gravity.CENTER_HORIZONTAL);
                        appName.setPadding(0, ui3.dpToPx(8), 0, 0);
                        aboutHeader.addView(appName);
                        LinearLayout linkRow = new LinearLayout(ui3);
                        linkRow.setOrientation(LinearLayout.HORIZONTAL);
                        linkRow.setGravity(Gravity.CENTER);
                        linkRow.setPadding(0, ui3.dpToPx(10), 0, 0);
                        linkRow.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        String versionName;
                        // Same version lookup as on the main page: a null name or any exception
                        // falls back to "1.0".
                        try {
                            versionName = ui3.getPackageManager().getPackageInfo(ui3.getPackageName(), 0).versionName;
                            if (versionName == null) {
                                versionName = "1.0";
                            }
                        } catch (Exception ignored) {
                            versionName = "1.0";
                        }
                        View versionBadge = LyricsUiHelpers.createBadge(ui3, versionName, true);
                        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
                        badgeParams.setMargins(0, 0, ui3.dpToPx(8), 0);
                        versionBadge.setLayoutParams(badgeParams);
                        linkRow.addView(versionBadge);
                        FrameLayout githubButton = new FrameLayout(ui3);
                        int githubWidth = ui3.dpToPx(42);
                        int githubHeight = ui3.dpToPx(32);
                        githubButton.setLayoutParams(new LinearLayout.LayoutParams(githubWidth, githubHeight));
                        GradientDrawable githubBackground = new GradientDrawable();
                        // A 99dp radius is far more than half the 32dp height, so the button's
                        // ends are drawn as full semicircles.
                        githubBackground.setCornerRadius(ui3.dpToPx(99));
                        githubBackground.setColor(UiHelper.getColorScheme(ui3).cardBackground);
                        githubBackground.setStroke(ui3.dpToPx(1), UiHelper.getColorScheme(ui3).buttonStroke);
                        githubButton.setBackground(githubBackground);
                        githubButton.setClickable(true);
                        githubButton.setFocusable(true);
                        githubButton.setOnTouchListener(new TouchScaleListener(0.94F));
                        // Both about buttons use AboutClickListener with their own view; the tag 1
                        // here and 0 on the changelog button select different actions.
                        githubButton.setOnClickListener(new AboutClickListener(githubButton, ui3, (byte) 1));
                        ImageView githubIcon = new ImageView(ui3);
                        githubIcon.setImageResource(R.drawable.ic_air_github);
                        githubIcon.setColorFilter(UiHelper.getColorScheme(ui3).accent);
                        githubIcon.setScaleType(ImageView.ScaleType.CENTER);
                        int iconWidth = ui3.dpToPx(20);
                        int iconHeight = ui3.dpToPx(20);
                        githubIcon.setLayoutParams(new FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.CENTER));
                        githubIcon.setContentDescription("GitHub");
                        githubButton.addView(githubIcon);
                        linkRow.addView(githubButton);
                        aboutHeader.addView(linkRow);
                        aboutPage.addView(aboutHeader);
                        TextView changelogButton = new TextView(ui3);
                        changelogButton.setText(R.string.ui_changelog);
                        changelogButton.setGravity(Gravity.CENTER);
                        changelogButton.setTextSize(15.0F);
                        changelogButton.setTypeface(Typeface.DEFAULT_BOLD);
                        changelogButton.setTextColor(UiHelper.getColorScheme(ui3).accent);
                        changelogButton.setPadding(ui3.dpToPx(28), ui3.dpToPx(11), ui3.dpToPx(28), ui3.dpToPx(11));
                        LinearLayout.LayoutParams changelogParams = new LinearLayout.LayoutParams(-2, -2);
                        changelogParams.gravity = Gravity.CENTER_HORIZONTAL;
                        changelogParams.setMargins(0, 0, 0, ui3.dpToPx(12));
                        changelogButton.setLayoutParams(changelogParams);
                        GradientDrawable changelogBackground = new GradientDrawable();
                        changelogBackground.setCornerRadius(ui3.dpToPx(99));
                        changelogBackground.setColor(UiHelper.getColorScheme(ui3).cardBackground);
                        changelogBackground.setStroke(ui3.dpToPx(1), UiHelper.getColorScheme(ui3).buttonStroke);
                        changelogButton.setBackground(changelogBackground);
                        changelogButton.setClickable(true);
                        changelogButton.setFocusable(true);
                        changelogButton.setOnTouchListener(new TouchScaleListener(0.95F));
                        changelogButton.setOnClickListener(new AboutClickListener(changelogButton, ui3, (byte) 0));
                        aboutPage.addView(changelogButton);
                        page = LyricsUiHelpers.createScrollContainer(ui3, aboutPage, true);
                        break;
                    }

                    // An unmatched sub-page returns early. The container was already emptied and
                    // currentTab and currentScreen stay unchanged.
                    default:
                        ErrorLog.noWhenBranchMatched();
                        return;
                }
                break;
            }

            // An unmatched tab returns the same way as an unmatched sub-page, leaving an empty
            // container and the old tab and screen values.
            default:
                ErrorLog.noWhenBranchMatched();
                return;
        }

        int restoredScroll;
        Integer savedScroll;
        // MEDIA and FLOATING always restore their saved offset. SETTINGS restores only when the
        // sub-page is unchanged; otherwise it starts at 0. Example: settings home scrolled to 400,
        // then a sub-page opens, gives 0. Rebuilding that same sub-page later restores whatever it
        // saved.
        if ((controller.readPreferences().page != ControlMode.SETTINGS
                || controller.readPreferences().settingsSubPage == oldScreen)
                && (savedScroll = (Integer) scrollPositions.get(controller.readPreferences().page)) != null) {
            restoredScroll = savedScroll;
        } else {
            restoredScroll = 0;
        }
        // Adds the new page to the now empty container.
        stateHolder.addView(page);
        if (tabOrScreenChanged) {
            SettingsUi ui = controller.getLanguageContext();
            // The page starts 26dp to the right when moving forward and 26dp to the left when
            // moving back, fully transparent. Over 230ms it then fades in and settles at zero
            // offset.
            float offsetX = ui.dpToPx(26) * (slideForward ? 1.0F : -1.0F);
            page.setAlpha(0.0F);
            page.setTranslationX(offsetX);
            page.animate().alpha(1.0F).translationX(0.0F).setDuration(230L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
        // Recorded only after the page is built, so the next rebuild compares against the page
        // that is actually shown.
        currentTab = controller.readPreferences().page;
        currentScreen = controller.readPreferences().settingsSubPage;
        ScrollView scrollView = findScrollView(page);
        if (scrollView != null) {
            // Scrolls right away and also posts a ScrollRunnable with the same target. ScrollView
            // limits scrollTo to its content, which a freshly added page has not yet measured.
            scrollView.scrollTo(0, restoredScroll);
            scrollView.post(new ScrollRunnable(scrollView, restoredScroll));
        }
    }

    /**
     * Rewrites the three summary texts from the settings UI when the current page has registered
     * them. Each text is null-checked, so the call does nothing right after rebuild cleared them
     * or on pages that never set them.
     */
    public final void updateTitles() {
        FloatingControlController controller = this.host;
        SummaryViewRefs titleRef = controller.viewRefs.summaryViews;
        if (titleRef != null) {
            // The mediaTimerText slot holds the text that shows getOverlayStatusSummary().
            TextView displayControlText = (TextView) titleRef.mediaTimerText;
            if (displayControlText != null) {
                displayControlText.setText(controller.getLanguageContext().getOverlayStatusSummary());
            }
            TextView dragLockText = (TextView) titleRef.dragLockText;
            if (dragLockText != null) {
                dragLockText.setText(controller.getLanguageContext().getDragLockLabel());
            }
            TextView clickThroughText = (TextView) titleRef.clickThroughText;
            if (clickThroughText != null) {
                clickThroughText.setText(controller.getLanguageContext().getClickThroughLabel());
            }
        }
    }

    /**
     * Restyles every registered tab button for the tab currently stored in the permission state.
     * For each button it picks a label and an optional icon. If either changed, the button is
     * reset to a dimmed, shrunken start; it then animates or snaps to its target scale and alpha.
     * Afterwards an AnimationTask is posted on the active tab's button.
     */
    public final void updateTabs(boolean animate) {
        SettingsUi ui = this.host.getLanguageContext();
        FloatingControlController uiHost = ui.host;
        // Entries map each ControlMode to its tab TextView. A tab without an entry is simply not
        // restyled.
        for (Map.Entry entry : (Set<Map.Entry>) uiHost.viewRefs.entries.entrySet()) {
            ControlMode tab = (ControlMode) entry.getKey();
            TextView tabView = (TextView) entry.getValue();
            ControlMode activeTab = ui.getPermissionState().page;
            int drawablePadding = 0;
            boolean isActive = tab == activeTab;
            // The active floating tab turns into an overlay toggle.
            boolean isFloatingToggle = tab == ControlMode.FLOATING && isActive;
            int labelRes;
            if (isFloatingToggle) {
                // Label states for the floating toggle: Permit when overlay permission is missing,
                // Hide while the overlay is visible, Show otherwise.
                boolean overlayVisible = ui.getPermissionState().foreground.overlay.visible;
                labelRes = !ui.getPermissionState().foreground.flags.overlayGranted ? R.string.ui_permit
                        : overlayVisible ? R.string.ui_hide : R.string.ui_show;
            } else {
                switch (tab.ordinal()) {
                    case 0:
                        labelRes = R.string.ui_media;
                        break;
                    case 1:
                        labelRes = R.string.ui_floating;
                        break;
                    case 2:
                        labelRes = R.string.ui_settings;
                        break;
                    default:
                        ErrorLog.noWhenBranchMatched();
                        return;
                }
            }
            String label = ui.getString(labelRes);
            Number iconRes;
            if (isFloatingToggle) {
                boolean overlayVisible = ui.getPermissionState().foreground.overlay.visible;
                // The icon follows the same three states: an error icon without permission, close
                // while visible, a music note while hidden. Ordinary tabs get no icon.
                iconRes = !ui.getPermissionState().foreground.flags.overlayGranted ? R.drawable.ic_air_error
                        : overlayVisible ? R.drawable.ic_air_close : R.drawable.ic_air_music_note;
            } else {
                iconRes = null;
            }
            // The icon resource is kept in the view's tag, so a change in label or icon is
            // detected by comparing both. Only on a change is the running animation cancelled and
            // the button reset to 0.55 alpha and 0.92 scale, so repeated calls on an unchanged tab
            // do not flicker.
            if (!LyricsUiHelpers.objectsEqual(tabView.getText().toString(), label)
                    || !LyricsUiHelpers.objectsEqual(tabView.getTag(), iconRes)) {
                tabView.animate().cancel();
                tabView.setAlpha(0.55F);
                tabView.setScaleX(0.92F);
                tabView.setScaleY(0.92F);
                tabView.setText(label);
                tabView.setTag(iconRes);
            }
            // The active tab sits on the accent indicator, so its icon takes the on-accent colour.
            int iconTint = isActive ? UiHelper.getOnAccentColor(ui) : UiHelper.getColorScheme(ui).textMuted;
            Drawable icon;
            if (iconRes != null) {
                icon = AppUtils.getTintedDrawable(ui, iconRes.intValue(), iconTint);
            } else {
                icon = null;
            }
            // Relative compound drawables are ordered start, top, end, bottom, so the icon sits
            // above the label.
            tabView.setCompoundDrawablesRelative(null, icon, null, null);
            if (icon != null) {
                // The 4dp gap between icon and label is only applied when an icon is present;
                // otherwise the padding stays 0.
                drawablePadding = ui.dpToPx(4);
            }
            tabView.setCompoundDrawablePadding(drawablePadding);
            // The floating toggle carries an icon plus a short label, so it uses 10sp text; every
            // other tab uses 15sp.
            tabView.setTextSize(isFloatingToggle ? 10.0F : 15.0F);
            tabView.setLineSpacing(0.0F, 0.92F);
            tabView.setTextColor(isActive ? UiHelper.getColorScheme(ui).activeTabText
                    : UiHelper.getColorScheme(ui).textMuted);
            tabView.setBackground(null);
            // Targets: the floating toggle grows to 1.14 and an active ordinary tab to 1.02, both
            // at full alpha. Inactive tabs stay at 1.0 scale with 0.86 alpha.
            float alpha = 1.0F;
            float scale;
            if (isFloatingToggle) {
                scale = 1.14F;
            } else if (isActive) {
                scale = 1.02F;
            } else {
                scale = 1.0F;
            }
            if (!isActive) {
                alpha = 0.86F;
            }
            // Animated path: a 190ms overshoot of 1.08 to the targets. The continue skips the
            // immediate snap below.
            if (animate) {
                tabView.animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(190L)
                        .setInterpolator(new OvershootInterpolator(1.08F)).start();
                continue;
            }
            // Non-animated path: cancels any running animation first, so it cannot later overwrite
            // the values set here.
            tabView.animate().cancel();
            tabView.setScaleX(scale);
            tabView.setScaleY(scale);
            tabView.setAlpha(alpha);
        }
        // Looks up the active tab's button. If none is registered for that tab the method ends
        // without posting.
        View activeTabView = (TextView) uiHost.viewRefs.entries.get(ui.getPermissionState().page);
        if (activeTabView == null) {
            return;
        }
        // Posting delays the AnimationTask until the button's queue runs, after the changes above
        // have been applied.
        activeTabView.post(new AnimationTask(ui, activeTabView, (byte) 2));
    }
}
