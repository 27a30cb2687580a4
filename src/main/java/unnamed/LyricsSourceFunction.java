/*
 * Implements ItemMapper.map in three ways, selected by kind. Kind 2 takes a MainScreenState and
 * returns a copy whose overlayGranted flag and four overlay booleans are replaced by any non-null
 * captured overrides. Kind 0 takes a boolean animation request, restyles every lyrics source
 * button from its position in the selected list, and then reorders the source grid so selected
 * sources come first, optionally animating the move through a pre-draw pass. Kind 1 takes a
 * LinearLayout, builds a select-all pill for the source adapter, stores it in a shared holder,
 * wires the adapter's selection listener and appends the pill. Kinds 0 and 1 return
 * ProfileOpCodes.typeTen.
 */
package unnamed;

import android.view.Gravity;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One class holding three behaviours, chosen by kind. The constructors set kind to 2, 0 and 1. The
 * captured fields hold different types for each kind, and map casts them to match, so a field must
 * only be read in the branch of the constructor that set it.
 */
public final class LyricsSourceFunction implements ItemMapper {
    public final byte kind;
    public final Object captured0;
    public final Serializable captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;

    /**
     * Kind 2: each Boolean is an optional override, and null means the state's current value is
     * kept.
     */
    public LyricsSourceFunction(final Boolean captured0, final Boolean captured1, final Boolean captured2, final Boolean captured3, final Boolean captured4) {
        super();
        this.kind = 2;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured4 = captured4;
    }

    /**
     * Kind 0: captured0 maps each source to its button, captured1 holds the selected list in
     * priority order, captured3 holds the available sources, captured2 holds the grid, and
     * captured4 is the UI context for strings, colours and sizes.
     */
    public LyricsSourceFunction(final LinkedHashMap captured0, final LyricViewHolder captured1, final SourceSelection captured3, final LyricViewHolder captured2, final SettingsUi captured4) {
        super();
        this.kind = 0;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured3 = captured3;
        this.captured2 = captured2;
        this.captured4 = captured4;
    }

    /**
     * Kind 1: captured1 is the holder that receives the select-all view, captured2 is the list
     * whose emptiness disables the pill, and captured3 is the adapter that toggleAll and the
     * selection listener act on.
     */
    public LyricsSourceFunction(final LyricViewHolder captured1, final AppFilterController captured0, final SettingsUi captured4, final List captured2, final LyricsSourceAdapter captured3) {
        super();
        this.kind = 1;
        this.captured1 = captured1;
        this.captured0 = captured0;
        this.captured4 = captured4;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object map(final Object o) {
        switch (this.kind) {
            // Reached for kind 2, and for any kind value other than 0 or 1.
            default: {
                Boolean lyricsFlagOverride = (Boolean) this.captured0;
                Boolean selectedPlaceholder = (Boolean) this.captured1;
                Boolean focusedPlaceholder = (Boolean) this.captured2;
                Boolean controlsLoadingPlaceholder = (Boolean) this.captured3;
                Boolean loadingControllerPlaceholder = (Boolean) this.captured4;

                MainScreenState state = (MainScreenState) o;

                state.getClass();
                LyricsOptionsHolder lyricsState = state.foreground;
                LyricsFlags lyricsFlags = lyricsState.flags;
                FloatingUiSnapshot color = lyricsState.overlay;

                // A null override keeps the current value.
                boolean mappedStringList;
                if (lyricsFlagOverride != null) {
                    mappedStringList = lyricsFlagOverride.booleanValue();
                } else {
                    mappedStringList = lyricsFlags.overlayGranted;
                }
                // Only overlayGranted can be overridden; the other three permission flags are
                // copied as they are. Example: captured0 FALSE with all others null turns
                // overlayGranted off and leaves the overlay snapshot unchanged.
                boolean mappedMessageTemplate = lyricsFlags.notificationsGranted;
                boolean mappedHasText = lyricsFlags.notificationAccessGranted;
                boolean mappedIncludePunctuation = lyricsFlags.usageAccessGranted;
                LyricsFlags flags = new LyricsFlags(mappedStringList, mappedMessageTemplate, mappedHasText, mappedIncludePunctuation);

                boolean mappedSelected;
                if (selectedPlaceholder != null) {
                    mappedSelected = selectedPlaceholder.booleanValue();
                } else {
                    mappedSelected = color.visible;
                }
                boolean mappedDeleting;
                if (focusedPlaceholder != null) {
                    mappedDeleting = focusedPlaceholder.booleanValue();
                } else {
                    mappedDeleting = color.desiredVisible;
                }
                boolean mappedHasSelected;
                if (controlsLoadingPlaceholder != null) {
                    mappedHasSelected = controlsLoadingPlaceholder.booleanValue();
                } else {
                    mappedHasSelected = color.locked;
                }
                boolean mappedOpticalAlign;
                if (loadingControllerPlaceholder != null) {
                    mappedOpticalAlign = loadingControllerPlaceholder.booleanValue();
                } else {
                    mappedOpticalAlign = color.clickThrough;
                }
                FloatingUiSnapshot visibility = new FloatingUiSnapshot(mappedSelected, mappedDeleting, mappedHasSelected, mappedOpticalAlign);

                // Rebuilds the state from the inside out: the foreground holder gets the new flags
                // and snapshot first, and then the screen state gets that holder.
                LyricsOptionsHolder lyricsOptionsHolder = LyricsOptionsHolder.copy(lyricsState, flags, visibility, 0L, 12);

                return MainScreenState.copy(state, null, null, false, null, null, lyricsOptionsHolder, 0L, 0L, 0L, null, null, 2015);
            }
            case 0: {
                final LinkedHashMap linkedHashMap = (LinkedHashMap) this.captured0;
                final LyricViewHolder lyricsLoadState = (LyricViewHolder) this.captured1;
                final SourceSelection sourceSelection = (SourceSelection) this.captured3;
                final LyricViewHolder lyricsDisplayState = (LyricViewHolder) this.captured2;
                final SettingsUi settingsUi = (SettingsUi) this.captured4;
                // o is the boolean that asks for an animated reorder.
                final boolean booleanValue = (boolean) o;
                for (final Object item : linkedHashMap.entrySet()) {
                    final Map.Entry entry = (Map.Entry) item;
                    final LyricsSource lyricsSource = (LyricsSource) entry.getKey();
                    final LyricsSourceButton lyricsSourceButton = (LyricsSourceButton) entry.getValue();
                    // Priority is the one-based position in the selected list, or null when the
                    // source is absent. Example: with selected [C, A], A gets priority 2 and a
                    // badge reading 2, while an unselected B gets an empty, gone badge and no
                    // start margin.
                    final int index = (((List) lyricsLoadState.value)).indexOf(lyricsSource);
                    final Integer selectedPriority = (index >= 0) ? (index + 1) : null;
                    final String providerLabel = AppHelpers.getProviderLabel(settingsUi, lyricsSource);
                    final TextView label = lyricsSourceButton.label;
                    final SettingsUi context = lyricsSourceButton.ui;
                    final boolean selected = selectedPriority != null;
                    lyricsSourceButton.setSelected(selected);
                    lyricsSourceButton.setContentDescription(providerLabel);
                    int n;
                    if (selected) {
                        n = UiHelper.getColorScheme(context).primary;
                    } else {
                        n = UiHelper.getColorScheme(context).mutedTextColor;
                    }
                    label.setTextColor(n);
                    final TextView badge = lyricsSourceButton.badge;
                    String string;
                    if (selectedPriority != null) {
                        string = selectedPriority.toString();
                    } else {
                        string = null;
                    }
                    if (string == null) {
                        string = "";
                    }
                    badge.setText((CharSequence)string);
                    badge.setVisibility(selected ? View.VISIBLE : View.GONE);
                    final ViewGroup.LayoutParams layoutParams = label.getLayoutParams();
                    layoutParams.getClass();
                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layoutParams;
                    // The 4dp start margin is applied only while the badge is shown.
                    params.setMarginStart(context.dpToPx(selected ? 4 : 0));
                    label.setLayoutParams((ViewGroup.LayoutParams)params);
                    // A fresh rounded background is built on each pass so that the colours and
                    // stroke width (2dp when selected, 1dp otherwise) follow the current selection
                    // and colour scheme.
                    final GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius((float)context.dpToPx(18));
                    int n2;
                    if (selected) {
                        n2 = UiHelper.getColorScheme(context).selectedSurfaceColor;
                    } else {
                        n2 = UiHelper.getColorScheme(context).surfaceColor;
                    }
                    background.setColor(n2);
                    final int n4 = (selected ? 2 : 1);
                    int n5;
                    if (selected) {
                        n5 = UiHelper.getColorScheme(context).selectedOutlineColor;
                    } else {
                        n5 = UiHelper.getColorScheme(context).outlineColor;
                    }
                    background.setStroke(context.dpToPx(n4), n5);
                    lyricsSourceButton.setBackground(background);
                    String s;
                    if (selectedPriority != null) {
                        // The state text includes the priority number, so accessibility services
                        // get the position in addition to the provider label set as the content
                        // description.
                        s = context.getString(R.string.ui_lyrics_source_selected_priority_state, new Object[] { selectedPriority });
                    }
                    else {
                        s = context.getString(R.string.ui_lyrics_source_not_selected_state);
                    }
                    // What ViewCompat.setStateDescription does, without the library's own R (not packaged here).
                    if (android.os.Build.VERSION.SDK_INT >= 30) lyricsSourceButton.setStateDescription(s); else lyricsSourceButton.setTag(R.id.tag_state_description, s);
                }
                // Builds the display order: sources from the selected list that are also
                // available, in selected order, followed by the remaining available sources in
                // their own order. Duplicates are dropped first, and selected sources missing from
                // the available list are left out.
                final List availableLyricsSources = (List) lyricsLoadState.value;
                final List selectedLyricsSources = sourceSelection.availableSources;
                availableLyricsSources.getClass();
                final List list = Iterables.toList(Iterables.toMutableSet(selectedLyricsSources));
                final Iterable distinct = Iterables.toList(Iterables.toMutableSet(availableLyricsSources));
                final ArrayList list2 = new ArrayList();
                final Iterator iterator3 = distinct.iterator();
                while (iterator3.hasNext()) {
                    final LyricsSource key2 = (LyricsSource)iterator3.next();
                    if (list.contains(key2)) {
                        list2.add(key2);
                    }
                }
                final ArrayList list3 = new ArrayList();
                final Iterator iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    final LyricsSource obj3 = (LyricsSource)iterator2.next();
                    if (!list2.contains(obj3)) {
                        list3.add(obj3);
                    }
                }
                // Example: a deduplicated selected list [C, A] and available list [A, B, C] give
                // list2 [C, A] and list3 [B], for an order of C, A, B.
                final ArrayList orderedSources = Iterables.plus(list2, list3);
                final Object sourceGrid = lyricsDisplayState.value;
                // The grid holder must have been filled before this runs; otherwise
                // throwUninitialized raises an error naming sourceGrid.
                if (sourceGrid == null) {
                    LyricsUiHelpers.throwUninitialized("sourceGrid");
                    throw null;
                }
                final ButtonBar grid = (ButtonBar)sourceGrid;
                final ArrayList buttons = new ArrayList(Iterables.collectionSizeOrDefault(orderedSources));
                final Iterator iterator4 = orderedSources.iterator();
                while (iterator4.hasNext()) {
                    // Each ordered source is turned into its button through the source-to-button
                    // map.
                    buttons.add((LyricsSourceButton) Iterables.getValue(linkedHashMap, (LyricsSource) iterator4.next()));
                }
                // Both checks run before the grid is touched, so a rejected call leaves the grid
                // unchanged. Two sources sharing one button, or a button already attached to a
                // different parent, are rejected through ErrorLog.throwIllegalArgument.
                if (Iterables.toList(Iterables.toMutableSet(buttons)).size() != buttons.size()) {
                    ErrorLog.throwIllegalArgument("Lyrics source buttons must be unique");
                    return null;
                }
                for (final Object next2 : buttons) {
                    final View button = (LyricsSourceButton) next2;
                    if (button.getParent() != null && button.getParent() != grid) {
                        ErrorLog.throwIllegalArgument("Lyrics source button already belongs to another parent");
                        return null;
                    }
                }
                // Snapshots the grid's current children in index order so they can be compared
                // with the wanted button order.
                final IndexRange childRange = AppUtils.intRange(0, grid.getChildCount());
                final ArrayList children = new ArrayList(Iterables.collectionSizeOrDefault(childRange));
                final Iterator childIterator = childRange.iterator();
                while (true) {
                    final IndexRangeIterator indexIterator = (IndexRangeIterator) childIterator;
                    if (!indexIterator.hasMore) {
                        break;
                    }
                    children.add(grid.getChildAt(indexIterator.nextInt()));
                }
                // List equality needs the same views in the same order and count, so any extra
                // child in the grid, or a different order, takes the reorder path.
                if (!children.equals(buttons)) {
                    // Old x positions are recorded before anything moves, and only for buttons
                    // already in the grid, so the layout pass can start each button from where it
                    // was.
                    final Collection attachedButtons = new ArrayList();
                    for (final Object next3 : buttons) {
                        if (((LyricsSourceButton)next3).getParent() == grid) {
                            attachedButtons.add(next3);
                        }
                    }
                    final int capacity = Iterables.mapCapacity(Iterables.collectionSizeOrDefault(attachedButtons));
                    final LinkedHashMap previousXByButton = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                    for (final Object next4 : attachedButtons) {
                        previousXByButton.put(next4, ((LyricsSourceButton)next4).getX());
                    }
                    boolean b;
                    // Animates only when asked and when the grid is attached, laid out and of
                    // non-zero width, animators are enabled, and every button was already in the
                    // grid. Since the buttons were checked to be unique, equal sizes mean that
                    // none of them is new.
                    if (booleanValue && grid.isAttachedToWindow() && grid.isLaidOut() && grid.getWidth() > 0 && ValueAnimator.areAnimatorsEnabled() && previousXByButton.size() == buttons.size()) {
                        b = true;
                    }
                    else {
                        b = false;
                    }
                    // Running animations are stopped before the children change.
                    grid.cancelAnimations(false);
                    final Collection detachedNewViews = new ArrayList();
                    for (final Object next5 : buttons) {
                        if (((View)next5).getParent() == null) {
                            detachedNewViews.add(next5);
                        }
                    }
                    final Iterator iterator6 = detachedNewViews.iterator();
                    while (iterator6.hasNext()) {
                        // New buttons are appended, then bringChildToFront moves each button to
                        // the end in turn, so after the loop the buttons are the last children, in
                        // the wanted order.
                        grid.addView((View) iterator6.next());
                    }
                    final Iterator iterator7 = buttons.iterator();
                    while (iterator7.hasNext()) {
                        grid.bringChildToFront((View)iterator7.next());
                    }
                    grid.layoutItems(buttons);
                    if (!b) {
                        // Without animation, any leftover translations are cleared so the buttons
                        // rest at their new layout positions.
                        grid.resetChildTranslations();
                        return ProfileOpCodes.typeTen;
                    }
                    // Each animated reorder increments animationToken and hands the new value to
                    // the pass along with the old x positions. The pass is kept in preDrawListener
                    // and registered on the view tree observer, and requestLayout forces the
                    // layout and draw that trigger it.
                    final long animationToken = grid.animationToken + 1L;
                    grid.animationToken = animationToken;
                    final LyricsSourceLayoutPass layoutPass = new LyricsSourceLayoutPass(grid, animationToken, buttons, previousXByButton);
                    grid.preDrawListener = layoutPass;
                    grid.getViewTreeObserver().addOnPreDrawListener(layoutPass);
                    grid.requestLayout();
                    return ProfileOpCodes.typeTen;
                }
                // The order already matches, so the grid is only laid out again, and animations
                // are cancelled when none was requested or animators are off.
                grid.layoutItems(buttons);
                if (!booleanValue || !ValueAnimator.areAnimatorsEnabled()) {
                    grid.cancelAnimations(true);
                }
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                final LyricViewHolder lyricsLoadState = (LyricViewHolder) this.captured1;
                final AppFilterController appFilterController = (AppFilterController) this.captured0;
                final SettingsUi settingsUi = (SettingsUi) this.captured4;
                final List list = (List) this.captured2;
                final LyricsSourceAdapter lyricsSourceAdapter = (LyricsSourceAdapter) this.captured3;
                // o is the row that receives the pill.
                final LinearLayout linearLayout = (LinearLayout)o;
                linearLayout.getClass();
                // The label text comes from settingsUi, while the view itself is created and sized
                // with the host's language context.
                final String string2 = settingsUi.getString(R.string.ui_select_all);
                string2.getClass();
                // An empty list disables the pill and dims it to 45% opacity.
                final boolean empty = list.isEmpty();
                final boolean enabled = !empty;
                // Clicks reach the adapter's toggleAll through this DisplayScopeCommand wrapped in
                // a ClickListenerAdapter, and touches are handled by a TouchScaleListener built
                // with 0.94.
                final DisplayScopeCommand displayScopeCommand = new DisplayScopeCommand(0, lyricsSourceAdapter, LyricsSourceAdapter.class, "toggleAll", "toggleAll()V", 0, (byte)2);
                final SettingsUi ui = appFilterController.host.getLanguageContext();
                final TextView textView = new TextView(ui);
                textView.setText((CharSequence)string2);
                textView.setTextSize(13.0f);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(UiHelper.getTitleColor(ui));
                textView.setPadding(ui.dpToPx(14), ui.dpToPx(8), ui.dpToPx(14), ui.dpToPx(8));
                final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMarginStart(ui.dpToPx(8));
                textView.setLayoutParams((ViewGroup.LayoutParams)layoutParams2);
                textView.setBackground(appFilterController.createPillBackground());
                textView.setEnabled(enabled);
                textView.setAlpha(!empty ? 1.0f : 0.45f);
                textView.setOnTouchListener(new TouchScaleListener(0.94f));
                textView.setOnClickListener(new ClickListenerAdapter(displayScopeCommand, (byte)2));
                // The pill is stored in the shared holder before the ActionTask is created with
                // that holder, so the adapter's selection listener, which ClearPendingAction runs,
                // is given the same view. updateSelectAllButton then sets the pill's initial state
                // from the adapter.
                lyricsLoadState.value = textView;
                lyricsSourceAdapter.selectionListener = new ActionTask(appFilterController, lyricsLoadState, lyricsSourceAdapter);
                AppFilterController.updateSelectAllButton(textView, lyricsSourceAdapter);
                // The view is read back from the holder rather than taken from textView, and a
                // null there raises throwUninitialized for selectAll.
                final Object selectAllRef = lyricsLoadState.value;
                if (selectAllRef == null) {
                    LyricsUiHelpers.throwUninitialized("selectAll");
                    throw null;
                }
                linearLayout.addView((View)(TextView)selectAllRef);
                return ProfileOpCodes.typeTen;
            }
        }
    }
}
