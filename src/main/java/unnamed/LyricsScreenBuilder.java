/*
 * Builds three kinds of settings screens through one ItemMapper. A constructor fixes the kind and
 * stores its arguments in the generic primary, secondary and tertiary slots, and map dispatches on
 * that kind, casting its argument to what the chosen builder needs. Kind 0 rebuilds the lyrics
 * status rows and action buttons for a MediaLyricsState. Kind 1 fills a panel with a search field
 * and an app list with jump buttons. Any other kind opens an editor dialog for a lyrics file's
 * text, which is passed in as a string. Each builder returns ProfileOpCodes.typeTen, so callers
 * get no view back; the views are attached to the given layouts or dialog.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

public final class LyricsScreenBuilder implements ItemMapper {
    /**
     * Selects the builder that map uses: 0 picks the status rows, 1 the app panel and every other
     * value the editor. Only the constructors set it, to 0, 1 or 2.
     */
    public final byte kind;

    /**
     * Used to create views and to convert dp to pixels. The status builder still reads most of its
     * strings from the separate ui held in primary.
     */
    public final SettingsUi context;

    // Arguments of the constructor that belongs to the kind
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    // kind 0: show the "refreshed" status; kind 1: apps still loading; kind 2: word-by-word lyrics file
    public final boolean refreshing;

    /** Status rows for the lyrics of the current media. */
    public LyricsScreenBuilder(boolean refreshing, SettingsUi context, LinearLayout status, TextView statusText, SettingsUi ui) {
        // Slots for kind 0: primary is the ui that supplies strings and actions, secondary is the
        // layout that is cleared and refilled, and tertiary is the text view that shows the
        // refresh status.
        this.kind = 0;
        this.refreshing = refreshing;
        this.context    = context;
        this.secondary  = status;
        this.tertiary   = statusText;
        this.primary    = ui;
    }

    /** Searchable list of installed apps. */
    public LyricsScreenBuilder(SettingsUi context, LyricViewHolder appFilterPanelBuilder, AppFilterController appBindings, boolean refreshing, LyricsSourceAdapter empty) {
        // Slots for kind 1: primary is the holder that receives the empty-list message, secondary
        // supplies the jump buttons, and tertiary is the list adapter. The flag picks a loading
        // message over the no-apps message.
        this.kind = 1;
        this.context             = context;
        this.primary            = appFilterPanelBuilder;
        this.secondary           = appBindings;
        this.refreshing        = refreshing;
        this.tertiary = empty;
    }

    /** Editor dialog for the text of a saved lyrics file. */
    public LyricsScreenBuilder(SettingsUi context, boolean wordByWordFile, SavedLyricsEntry entry, LyricsMode mode, ItemMapper callback) {
        // Slots for kind 2: primary is the saved entry to edit, secondary is its mode, and
        // tertiary is the callback handed to the editor's save and layout logic. The boolean only
        // chooses which read-failure message appears.
        this.kind = 2;
        this.context        = context;
        this.refreshing   = wordByWordFile;
        this.primary       = entry;
        this.secondary      = mode;
        this.tertiary       = callback;
    }

    /**
     * The argument type depends on kind: a MediaLyricsState for 0, the host LinearLayout for 1,
     * and for the rest the file text, or null when the file could not be read. An argument of the
     * wrong type fails with ClassCastException.
     */
    @Override
    public final Object map(Object p) {
        switch (kind) {
            case 0:
                return screenBuilder((MediaLyricsState) p);
            case 1:
                return buildAppFilterPanel((LinearLayout) p);
            default:
                return newSongSelectionScreenBuilder(
                        (ItemMapper) tertiary,
                        context,
                        (SavedLyricsEntry) primary,
                        (LyricsMode) secondary,
                        (String) p);
        }
    }

    // -----------------------------------------------------------------------
    //  Lyrics status rows and actions for the current media
    // -----------------------------------------------------------------------
    private Object screenBuilder(MediaLyricsState s) {

        // The slots are cast back to the types that the kind 0 constructor stored. The offset is
        // passed to the label helper unchanged.
        LinearLayout statusView = (LinearLayout) this.secondary;
        TextView statusText = (TextView) this.tertiary;
        SettingsUi ui = (SettingsUi) this.primary;
        long currentTimeMillis = s.offset;
        boolean wordByWordMode = s.wordByWord;

        // Earlier rows are cleared first, so each call rebuilds the whole list instead of
        // appending a second copy.
        statusView.removeAllViews();

        CurrentMediaUiInfo info = s.info;
        // Without current media only two hint lines are shown and no action buttons are added. The
        // refreshed status below can still appear.
        if (info == null) {
            String string = ui.getString(R.string.ui_no_active_media_found);
            statusView.addView(LyricsUiHelpers.createDescriptionText(this.context, string));
            String string2 = ui.getString(R.string.ui_manage_lyrics_select_player_hint);
            statusView.addView(LyricsUiHelpers.createSubtitleText(this.context, string2));
        } else {
            // Example: word-by-word mode with local word-by-word lyrics gives the available label,
            // and word-by-word mode without them gives the off label. Outside word-by-word mode
            // the not-imported label shows whatever hasLocalWordByWord is.
            int stateStringRes = (wordByWordMode && s.hasLocalWordByWord) ? R.string.ui_available_local_word_by_word_lyrics : wordByWordMode ? R.string.ui_imported_off : R.string.ui_not_imported;

            statusView.addView(LyricsUiHelpers.createDescriptionText(this.context, info.displayText));

            String string3 = ui.getString(R.string.ui_plain_lyrics_source);
            String str = s.plainSource;
            // A missing plain source or binding is shown as a placeholder text rather than an
            // empty value.
            if (str == null) {
                str = ui.getString(R.string.ui_no_plain_lrc);
            }
            statusView.addView(LyricsUiHelpers.createSongRow(this.context, string3, str, null));

            String string4 = ui.getString(R.string.ui_plain_lyrics);
            String str2 = s.boundLyrics;
            if (str2 == null) {
                str2 = ui.getString(R.string.ui_not_bound);
            }
            statusView.addView(LyricsUiHelpers.createSongRow(this.context, string4, str2, null));

            // Info icon on a 32dp circle with a 1dp stroke. It shrinks to 94% while touched, and
            // its click goes to a ClickActionListener with action code 5.
            ImageView createIconView = AppUtils.createIconView(this.context, R.drawable.ic_air_info, UiHelper.getColorScheme(this.context).hintColor, this.context.getString(R.string.ui_local_word_by_word_lyrics_title));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            gradientDrawable.setColor(UiHelper.getColorScheme(this.context).surfaceColor);
            gradientDrawable.setStroke(this.context.dpToPx(1), UiHelper.getColorScheme(this.context).strokeColor);
            createIconView.setBackground(gradientDrawable);
            createIconView.setLayoutParams(new ViewGroup.LayoutParams(this.context.dpToPx(32), this.context.dpToPx(32)));
            createIconView.setOnTouchListener(new TouchScaleListener(0.94f));
            createIconView.setOnClickListener(new ClickActionListener(this.context, this.context, (byte) 5, false));
            String string5 = this.context.getString(R.string.ui_word_by_word_lyrics);
            String string6 = this.context.getString(stateStringRes);
            statusView.addView(LyricsUiHelpers.createSongRow(this.context, string5, string6, createIconView));

            String string7 = ui.getString(R.string.ui_current_offset);
            statusView.addView(LyricsUiHelpers.createSongRow(this.context, string7, UiHelper.getOffsetLabel(ui, currentTimeMillis), null));
            // The per-song hint appears only when an offset is set; an offset of exactly zero
            // hides it.
            if (currentTimeMillis != 0) {
                String string8 = ui.getString(R.string.ui_offset_per_song_hint);
                statusView.addView(LyricsUiHelpers.createSubtitleText(this.context, string8));
            }
            String string9 = ui.getString(R.string.ui_import_lyrics_for_current_song);
            // The import button is added for any active media, whatever the lyrics state.
            statusView.addView(LyricsUiHelpers.createActionButton(this.context, string9, new TaskCallable(ui, (byte) 6)));

            // The button set depends on the mode. Outside word-by-word mode it offers removal of
            // plain lyrics (when present) and a new online search. In word-by-word mode it offers
            // word-by-word removal, plus removal of all lyrics when hasAllLyrics is set. The byte
            // passed to RemoveConfirmAction tells these three removals apart.
            if (s.hasPlainLyrics && !wordByWordMode) {
                // The label names a downloaded LRC or a plain LRC depending on isDownloadedLrc.
                // Both use the same removal code 0.
                String string10 = ui.getString(s.isDownloadedLrc ? R.string.ui_remove_downloaded_lrc : R.string.ui_remove_plain_lrc);
                statusView.addView(LyricsUiHelpers.createActionButton(this.context, string10, new RemoveConfirmAction(ui, this.context, info, (byte) 0)));
            }
            if (wordByWordMode) {
                String string11 = ui.getString(R.string.ui_remove_word_by_word_lyrics);
                statusView.addView(LyricsUiHelpers.createActionButton(this.context, string11, new RemoveConfirmAction(ui, this.context, info, (byte) 1)));
            }
            if (s.hasAllLyrics && wordByWordMode) {
                String string12 = ui.getString(R.string.ui_remove_all_lyrics);
                statusView.addView(LyricsUiHelpers.createActionButton(this.context, string12, new RemoveConfirmAction(ui, this.context, info, (byte) 2)));
            }
            if (!wordByWordMode) {
                String string13 = ui.getString(R.string.ui_search_online_again);
                statusView.addView(LyricsUiHelpers.createActionButton(this.context, string13, new ConfirmDialogAction(this.context, ui, (byte) 0)));
            }
        }

        // After a refresh the status message is shown, even when no media was found.
        if (refreshing) {
            String string14 = ui.getString(R.string.ui_refreshed);
            Coroutines.showStatus(this.context, statusView, statusText, string14);
        }
        return ProfileOpCodes.typeTen;
    }

    // -----------------------------------------------------------------------
    //  Editor dialog for the text of a saved lyrics file
    // -----------------------------------------------------------------------
    private Object newSongSelectionScreenBuilder(ItemMapper callback, SettingsUi ui, SavedLyricsEntry lyricsTrack, LyricsMode mode, String p) {

        // A null text means the file could not be read, so only an error dialog is shown. The flag
        // from the constructor picks the word-by-word message or the plain one.
        if (p == null) {
            UiHelper.showDialog(ui, ui.getString(R.string.ui_read_failed), ui.getString(this.refreshing ? R.string.ui_cannot_read_word_by_word_lyrics_file : R.string.ui_cannot_read_this_lyric_file), ui.getString(R.string.ui_ok), null, null, null, null, null, 504);
        } else {
            // The title and hint follow the entry's mode, not the constructor flag used for the
            // error message.
            boolean wordByWord = mode == LyricsMode.WORD_BY_WORD;
            LyricsItem trackItem = AppUtils.toLyricsEntry(lyricsTrack);

            EditText editText = new EditText(ui);
            editText.setText(p);
            editText.setTextSize(13.0f);
            // The box grows from 8 to 18 lines with its content and wraps text instead of
            // scrolling sideways.
            editText.setMinLines(8);
            editText.setMaxLines(18);
            editText.setGravity(8388659);
            editText.setInputType(655361);
            editText.setHorizontallyScrolling(false);
            // Moves the cursor to the start of the loaded text.
            editText.setSelection(0);
            editText.setTextColor(UiHelper.getColorScheme(ui).textColor);
            editText.setHintTextColor(UiHelper.getColorScheme(ui).hintColor);
            editText.setPadding(ui.dpToPx(12), ui.dpToPx(10), ui.dpToPx(12), ui.dpToPx(10));
            // The background is a 16dp rounded surface with a 1dp stroke, in the current color
            // scheme.
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(ui.dpToPx(16));
            shape.setColor(UiHelper.getColorScheme(ui).surfaceColor);
            shape.setStroke(ui.dpToPx(1), UiHelper.getColorScheme(ui).strokeColor);
            editText.setBackground(shape);

            // Mutable holders shared by the editor action and the layout function, so both see the
            // same dialog, buttons, saved flag and editor state. dialogRef receives the dialog
            // only when showDialog returns.
            LyricViewHolder dialogRef = new LyricViewHolder();
            FlagHolder savedFlag = new FlagHolder();
            LyricViewHolder saveBtnHolder = new LyricViewHolder();
            LyricViewHolder cancelBtnHolder = new LyricViewHolder();
            LyricViewHolder closeBtnHolder = new LyricViewHolder();
            LyricViewHolder editorState = new LyricViewHolder();
            LyricsEditorAction editorAction = null;
            // For an entry that is not editable, a null action is passed to showDialog.
            if (lyricsTrack.editable) {
                editorAction = new LyricsEditorAction(
                        callback, lyricsTrack, ui,
                        savedFlag, editorState, saveBtnHolder,
                        cancelBtnHolder, closeBtnHolder, dialogRef,
                        editText);
            }
            String customTitle = lyricsTrack.displayTitle;
            // Both names point to the same holder that the layout function receives.
            LyricViewHolder dialogRef2 = dialogRef;

            LyricViewHolder finalDialogRef = dialogRef2;

            // In word-by-word mode the title wraps the entry's title in a format string, and a
            // format hint is shown as the message. Otherwise the plain title is used with no
            // message.
            dialogRef2.value = UiHelper.showDialog(
                    ui,
                    wordByWord
                            ? ui.getString(R.string.ui_item_title_word_by_word_lyrics, customTitle)
                            : customTitle,
                    wordByWord ? ui.getString(R.string.ui_word_by_word_lyrics_format_hint) : null,
                    null,
                    null,
                    editorAction,
                    new EditorLayoutFunction(
                            callback, trackItem, ui,
                            savedFlag, saveBtnHolder, cancelBtnHolder,
                            closeBtnHolder, finalDialogRef, editorState,
                            editText, wordByWord
                    ),
                    null,
                    null,
                    448
            );
        }
        return ProfileOpCodes.typeTen;
    }

    // -----------------------------------------------------------------------
    //  Searchable list of installed apps with jump buttons
    // -----------------------------------------------------------------------
    private Object buildAppFilterPanel(ViewGroup hostPanel) {

        // The kind 1 slots are cast back. primary only carries the empty-state view between the
        // steps below.
        LyricViewHolder emptyHolder = (LyricViewHolder) this.primary;
        AppFilterController appBindings = (AppFilterController) this.secondary;
        LyricsSourceAdapter empty = (LyricsSourceAdapter) this.tertiary;
        boolean refreshing = this.refreshing;
        EditText searchInput =  new EditText(this.context);

        searchInput.setHint(this.context.getString(R.string.ui_search_apps));
        searchInput.setInputType(1);
        searchInput.setSingleLine(true);
        searchInput.setTextColor(UiHelper.getColorScheme(this.context).textColor);
        searchInput.setHintTextColor(UiHelper.getColorScheme(this.context).hintColor);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, this.context.dpToPx(10), 0, this.context.dpToPx(4));
        searchInput.setLayoutParams(layoutParams);
        hostPanel.addView(searchInput);


        TextView statusMessage =  new TextView(this.context);
        // Shows the loading text while apps are still loading and the no-apps text otherwise. This
        // text is what appears whenever the adapter is empty.
        statusMessage.setText(this.context.getString(refreshing ? R.string.ui_loading : R.string.ui_no_apps_found));
        statusMessage.setTextSize(14);
        statusMessage.setTextColor(UiHelper.getColorScheme(this.context).hintColor);
        statusMessage.setGravity(17);

        // The view is stored in the holder and read back below. Because it was just set, the null
        // checks pass; an empty holder would be reported as an uninitialized 'empty' through
        // throwUninitialized.
        emptyHolder.value = statusMessage;
        ListView listView = new ListView(this.context);
        listView.setAdapter(empty);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        Object holder = emptyHolder.value;
        if (holder == null) {
            LyricsUiHelpers.throwUninitialized("empty");
            throw null;
        }
        // setEmptyView makes the list hide itself and show this text while its adapter has no
        // items.
        listView.setEmptyView((TextView) holder);

        listView.setVerticalScrollBarEnabled(true);
        listView.setOverScrollMode(1);


        // The same arrow button rotated -90 degrees serves as jump-to-top, and rotated 90 degrees
        // as jump-to-bottom.
        String jumpToTop =this.context.getString(R.string.ui_jump_to_top);
        ImageView jumpToTopBtn = appBindings
                .createBackArrowButton(-90.0f, jumpToTop);

        String jumpToBottom =   this.context.getString(R.string.ui_jump_to_bottom);
        ImageView jumpToBottomBtn =   appBindings
                .createBackArrowButton(90.0f, jumpToBottom);

        FrameLayout frameLayout = new FrameLayout(this.context);
        // The height is the smaller of 320dp and 42% of the screen height. Example: on a 2000px
        // tall screen at density 3, 320dp is 960px and 42% is 840px, so the frame is 840px tall.
        int height = Math.min(
                this.context.dpToPx(320),
                (int) (frameLayout.getResources().getDisplayMetrics().heightPixels * 0.42f)
        );
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(-1, height);
        frameParams.setMargins(0, this.context.dpToPx(4), 0, 0);
        frameLayout.setLayoutParams(frameParams);

        // The list and the empty text both fill the frame. The text is added after the list and so
        // sits above it, and the buttons are added last, on top of both.
        frameLayout.addView(listView, new FrameLayout.LayoutParams(-1, -1));
        Object holder2 = emptyHolder.value;
        if (holder2 == null) {
            LyricsUiHelpers.throwUninitialized("empty");
            throw null;
        }
        frameLayout.addView((TextView) holder2, new FrameLayout.LayoutParams(-1, -1));

        // Both buttons are 42dp squares with 8dp margins, one held off the top edge and one off
        // the bottom edge.
        FrameLayout.LayoutParams topButtonParams = new FrameLayout.LayoutParams(
                this.context.dpToPx(42), this.context.dpToPx(42), 8388659);
        topButtonParams.topMargin = this.context.dpToPx(8);
        topButtonParams.setMarginStart(this.context.dpToPx(8));
        frameLayout.addView(jumpToTopBtn, topButtonParams);

        FrameLayout.LayoutParams bottomButtonParams = new FrameLayout.LayoutParams(
                this.context.dpToPx(42), this.context.dpToPx(42), 8388691);
        bottomButtonParams.bottomMargin = this.context.dpToPx(8);
        bottomButtonParams.setMarginStart(this.context.dpToPx(8));
        frameLayout.addView(jumpToBottomBtn, bottomButtonParams);

        hostPanel.addView(frameLayout);
        // The controller receives the list and both buttons; the instance is not stored here.
        new ScrollButtonController(appBindings,  listView, jumpToTopBtn, jumpToBottomBtn);

        // Typing is passed to a watcher built on the same adapter that the list shows.
        searchInput.addTextChangedListener(new SearchTextWatcher(empty));
        return ProfileOpCodes.typeTen;
    }
}
