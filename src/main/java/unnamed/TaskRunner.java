/*
 * Runs one of eleven small jobs chosen by a byte kind on the object passed in, returning its
 * result through the LazyValue compute method. Kinds 0, 2 and 9 and the default drive UI and
 * animation state: a staggered letter reveal, hiding a text view, dismissing a popup and
 * cancelling a toast. Kind 3 deletes stored lyrics files from either a user-chosen document tree
 * or app storage and then clears the lyrics index. Kind 5 builds the LRC/TTML format help dialog.
 * The remaining kinds check an app-op, build a view-model initializer array, fetch the
 * MediaSessionManager or wrap a holder. createButton builds the editor's pill buttons, whose
 * clicks run a LazyValue action.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.app.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TaskRunner implements LazyValue {
    /**
     * Selects the branch of compute; values 0 to 9 have their own cases and every other value
     * takes the default branch.
     */
    public final byte kind;

    /**
     * Its runtime type must match what the chosen kind casts it to; a mismatch fails with
     * ClassCastException inside compute.
     */
    public final Object data;

    public TaskRunner(Object data, byte kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override public final Object compute() {
        switch (kind) {
            case 0: {
                // Reveals one more row of letters as the step counter advances.
                StaggerState st = (StaggerState) data;
                st.step++;
                // Thresholds on the step counter: steps 1 to 5 reveal layout 0, 6 to 10 also
                // layout 1, and 11 or more also layout 2. A step of 0 or less leaves count at -1,
                // so nothing is animated.
                int count = -1;
                if (st.step >= 11) {
                    count = 2;
                } else if (st.step >= 6) {
                    count = 1;
                } else if (st.step >= 1) {
                    count = 0;
                }
                if (count >= 0) {
                    for (int i = 0; i <= count; i++) {
                        AnimatedLetterLayout layout = (AnimatedLetterLayout) Iterables.getOrNull(st.layouts, i);
                        // Missing layouts are skipped, and the animating flag makes each layout
                        // start its reveal once even though later steps revisit it.
                        if (layout == null || layout.animating) continue;
                        int offset = 0;
                        layout.animating = true;
                        for (Object target : layout.letterViews) {
                            TextView view = (TextView) target;
                            int index = offset;
                            offset = index + 1;
                            // Only reachable if the running index overflows int; it stops the loop
                            // before a negative delay is used.
                            if (index < 0) {
                                Iterables.throwIndexOverflow();
                                throw null;
                            }
                            // Letters fade and slide in one after another: index 2 starts at 240
                            // ms and finishes at 500 ms, after its 260 ms run.
                            view.animate()
                                    .alpha(1.0f)
                                    .translationY(0.0f)
                                    .setStartDelay((long) index * 120L)
                                    .setDuration(260L)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setListener(new AnimateDotsListener(layout, view, index))
                                    .start();
                        }
                    }
                }
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                Context ctx = ((EventSink) data).context;
                // App-op checks through AppOpsManager here need API 29, so older devices simply
                // report false.
                if (Build.VERSION.SDK_INT < 29) return false;
                AppOpsManager manager = ctx.getSystemService(AppOpsManager.class);
                // True only when the helper returns zero for this app's own uid and package name.
                return AppOpsHelper.checkOp(manager, android.os.Process.myUid(), ctx.getPackageName()) == 0;
            }
            case 2: {
                TextView view = (TextView) data;
                // Cancelling the running animation first keeps an in-flight fade from bringing the
                // alpha back after the view is set to GONE.
                if (view.getVisibility() == 0 || view.getAlpha() > 0.0f) {
                    view.animate().cancel();
                    view.setAlpha(0.0f);
                    view.setVisibility(8);
                }
                return ProfileOpCodes.typeTen;
            }
            case 3: {
                // Deletes every stored lyrics file and clears the lyrics index.
                Context context = (Context) data;
                // Every index entry contributes both its plain and word-by-word file names, even
                // if one of them is never used.
                List<LyricsIndexEntry> entries = AppUtils.readLyricsIndex(context);
                ArrayList<String> paths = new ArrayList<>();
                for (LyricsIndexEntry entry : entries) {
                    String[] names = {entry.plainFile, entry.wordByWordFile};
                    Iterables.addAll(paths, Iterables.asList(names));
                }
                Iterator lastSegments = new TransformingIterable(new IterableSequence(paths, (byte) 1), true,
                        new TextFunctions((byte) 4)).iterator();
                // The set holds the bare file name after the last '/' of each path: empty when
                // there are no names, a single-element set for one, and an ordered set for two or
                // more.
                Set allowGeneratedNames;
                if (!lastSegments.hasNext()) {
                    allowGeneratedNames = EmptySetHolder.INSTANCE;
                } else {
                    String firstName = TextUtils2.substringAfterLast((String) lastSegments.next(), '/');
                    if (!lastSegments.hasNext()) {
                        allowGeneratedNames = Iterables.setOf(firstName);
                    } else {
                        LinkedHashSet<String> collected = new LinkedHashSet<>();
                        allowGeneratedNames = collected;
                        collected.add(firstName);
                        while (lastSegments.hasNext()) {
                            collected.add(TextUtils2.substringAfterLast((String) lastSegments.next(), '/'));
                        }
                    }
                }
                Context normalized = context.getApplicationContext();
                SharedPreferences preferences = (normalized == null ? context : normalized)
                        .getSharedPreferences("lyrics_storage", 0);
                // A stored document-tree URI selects the user-chosen folder branch; when none is
                // stored, files are deleted from app storage instead.
                String raw = preferences.getString("lyrics_tree_uri", null);
                Uri treeUri = null;
                if (raw != null) {
                    Uri parsed = Uri.parse(raw);
                    treeUri = parsed;
                }
                DeleteAllFilesResult fileResult = null;
                Uri resolved;
                if ((resolved = treeUri) == null) {
                    Object saFile;
                    try {
                        // Falls back to internal files when external storage is unavailable; the
                        // "lyrics" root is created if missing, so listing it does not fail.
                        File externalDir = context.getExternalFilesDir(null);
                        if (externalDir == null) {
                            externalDir = context.getFilesDir();
                        }
                        File root = new File(externalDir, "lyrics");
                        if (!root.exists()) {
                            root.mkdirs();
                        }
                        // Candidates come from the "lyrics" subfolder of the root: a file is kept
                        // when its name is in the indexed set or passes either LyricsConfig name
                        // test.
                        File[] allRoot = new File(root, "lyrics").listFiles();
                        if (allRoot == null) {
                            allRoot = new File[]{};
                        }
                        ArrayList<File> allowed = new ArrayList<>();
                        for (File file : allRoot) {
                            if (!file.isFile()) {
                                continue;
                            }
                            String name = file.getName();
                            if ((name == null
                                    || !allowGeneratedNames.contains(name))
                                    && !LyricsConfig.isLyricsName(name)
                                    && !LyricsConfig.isWordByWordName(name)) {
                                continue;
                            }
                            allowed.add(file);
                        }
                        // The root folder itself contributes only files whose names match
                        // wordByWordPattern.
                        File[] allFiles = root.listFiles();
                        if (allFiles == null) {
                            allFiles = new File[]{};
                        }
                        ArrayList<File> lyricsFiles = new ArrayList<>();
                        for (File file : allFiles) {
                            if (!file.isFile()) {
                                continue;
                            }
                            TextPattern holder = LyricsConfig.pathPattern;
                            String name = file.getName();
                            if (!(name != null && LyricsConfig.wordByWordPattern.matches(name))) {
                                continue;
                            }
                            lyricsFiles.add(file);
                        }
                        ArrayList<File> targets = Iterables.plus(allowed, lyricsFiles);
                        HashSet<String> seen = new HashSet<>();
                        ArrayList<File> unique = new ArrayList<>();
                        for (Object value : targets) {
                            File item = (File) value;
                            // A file found by both scans is deleted once, keyed by its absolute
                            // path.
                            if (seen.add(item.getAbsolutePath())) {
                                unique.add(item);
                            }
                        }
                        boolean foundAny = !unique.isEmpty();
                        ArrayList<Boolean> deletesList = new ArrayList<>(Iterables.collectionSizeOrDefault(unique));
                        for (File item : unique) {
                            deletesList.add(Boolean.valueOf(item.delete()));
                        }
                        // all starts true, so an empty target list counts as fully deleted; one
                        // failed delete makes it false.
                        boolean all = true;
                        if (!deletesList.isEmpty()) {
                            Iterator<Boolean> iterator = deletesList.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                if (!iterator.next().booleanValue()) {
                                    all = false;
                                    break;
                                }
                            }
                        }
                        saFile = new DeleteAllFilesResult(foundAny, all);
                    } catch (Throwable th) {
                        saFile = new ErrorResult(th);
                    }
                    // Any exception during the scan or delete becomes foundAny equal to "the index
                    // named some files" and deletedAll false, which later yields FAILED.
                    fileResult = (DeleteAllFilesResult) (Results.exceptionOrNull(saFile) != null ? new DeleteAllFilesResult(!allowGeneratedNames.isEmpty(), false) : saFile);
                } else {
                    Object saFile;
                    try {
                        DocumentFile tree = DocumentFile.fromTreeUri(context, resolved);
                        // A tree this app can no longer both read and write is handled like a
                        // failure: nothing is deleted.
                        if (!tree.canRead() || !tree.canWrite()) {
                            tree = null;
                        }
                        if (tree == null) {
                            saFile = new DeleteAllFilesResult(!allowGeneratedNames.isEmpty(), false);
                        } else {
                            // Mirrors the app-storage branch: a "lyrics" child directory supplies
                            // name-matched files, and the tree root supplies pattern-matched ones.
                            DocumentFile saFile2 = tree.findFile("lyrics");
                            DocumentFile[] allRoot = null;
                            if (saFile2 != null) {
                                if (!saFile2.isDirectory()) {
                                    saFile2 = null;
                                }
                                if (saFile2 != null) {
                                    allRoot = saFile2.listFiles();
                                }
                            }
                            // A missing "lyrics" entry, or one that is not a directory, leaves an
                            // empty candidate list rather than an error.
                            if (allRoot == null) {
                                allRoot = new DocumentFile[]{};
                            }
                            ArrayList<DocumentFile> allowed = new ArrayList<>();
                            for (DocumentFile file : allRoot) {
                                if (!file.isFile()) {
                                    continue;
                                }
                                String name = file.getName();
                                if ((name == null
                                        || !allowGeneratedNames.contains(name))
                                        && !LyricsConfig.isLyricsName(name)
                                        && !LyricsConfig.isWordByWordName(name)) {
                                    continue;
                                }
                                allowed.add(file);
                            }
                            DocumentFile[] allFiles = tree.listFiles();
                            ArrayList<DocumentFile> lyricsFiles = new ArrayList<>();
                            for (DocumentFile file : allFiles) {
                                if (!file.isFile()) {
                                    continue;
                                }
                                TextPattern holder = LyricsConfig.pathPattern;
                                String name = file.getName();
                                if (!(name != null && LyricsConfig.wordByWordPattern.matches(name))) {
                                    continue;
                                }
                                lyricsFiles.add(file);
                            }
                            ArrayList<DocumentFile> targets = Iterables.plus(allowed, lyricsFiles);
                            HashSet<Object> seen = new HashSet<>();
                            ArrayList<DocumentFile> unique = new ArrayList<>();
                            for (Object value : targets) {
                                DocumentFile item = (DocumentFile) value;
                                // Duplicates are dropped by the uri of each tree file.
                                if (seen.add(item.uri)) {
                                    unique.add(item);
                                }
                            }
                            boolean foundAny = !unique.isEmpty();
                            ArrayList<Boolean> deletesList = new ArrayList<>(Iterables.collectionSizeOrDefault(unique));
                            for (DocumentFile item : unique) {
                                deletesList.add(Boolean.valueOf(item.delete()));
                            }
                            boolean all = true;
                            if (!deletesList.isEmpty()) {
                                Iterator<Boolean> iterator = deletesList.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break;
                                    }
                                    if (!iterator.next().booleanValue()) {
                                        all = false;
                                        break;
                                    }
                                }
                            }
                            saFile = new DeleteAllFilesResult(foundAny, all);
                        }
                    } catch (Throwable th2) {
                        saFile = new ErrorResult(th2);
                    }
                    // Same fallback as the app-storage branch when the tree operations throw.
                    fileResult = (DeleteAllFilesResult) (Results.exceptionOrNull(saFile) != null ? new DeleteAllFilesResult(!allowGeneratedNames.isEmpty(), false) : saFile);
                }
                boolean hadEntries = !entries.isEmpty();
                // Index entries count as files even if none were found on disk, so a stale index
                // still reports DELETED once cleared.
                boolean hadAnyFiles = hadEntries || fileResult.foundAny;
                boolean allDeleted = fileResult.deletedAll;
                DeleteResult result = DeleteResult.FAILED;
                // The index is only saved empty after every file was deleted; the &&
                // short-circuits, so a partial delete leaves the index untouched. No entries and
                // no files gives NOTHING_TO_DELETE.
                if (allDeleted && (entries.isEmpty() || AppUtils.saveLyricsIndexList(context, EmptyItems.INSTANCE))) {
                    result = hadAnyFiles ? DeleteResult.DELETED : DeleteResult.NOTHING_TO_DELETE;
                }
                // Listeners are notified after both DELETED and FAILED, since a partial delete may
                // still have changed the stored files.
                if (result != DeleteResult.NOTHING_TO_DELETE) {
                    LyricsStorage.notifyChanged();
                }
                return result;
            }
            case 4: {
                MainActivity mainActivity = (MainActivity) data;
                int initialTab = MainActivity.INITIAL_TAB_SHOW_SONG;
                Context context = mainActivity.getApplicationContext();
                Context appCtx = context.getApplicationContext();
                // The map is keyed by class key and rejects a second initializer for the same
                // class with IllegalArgumentException.
                LinkedHashMap map = new LinkedHashMap();
                SwitchedTaskCallback factory = new SwitchedTaskCallback(appCtx, (byte) 13);
                ClassKey key = ClassKeyFactory.keyOf(ViewModelLyricsImport.class);
                if (map.containsKey(key)) {
                    String message = CommonUtils.concatThreeStrings("A `initializer` with the same `clazz` has already been added: ", UiHelper.getClassName(key), ".");
                    throw new IllegalArgumentException(message.toString());
                }
                // The single entry pairs the ViewModelLyricsImport key with a factory built on the
                // application context.
                map.put(key, new InitializerEntry(key, factory));
                Collection values = map.values();
                InitializerEntry[] initializerArr = new InitializerEntry[0];
                // The collected initializers are returned as an array wrapped in an ObjectHolder
                // of kind 15.
                return new ObjectHolder(values.toArray(initializerArr), (byte) 15);
            }
            case 5: {
                FloatingControlController cont = ((ServiceHolder) data).controller;
                Context context = cont.activity;
                String lrcBody = context.getString(R.string.ui_lyrics_format_lrc_guide_body);
                // Each guide is loaded as localized markdown from its help path, with the matching
                // string resource as fallback text.
                String lrc = UiHelper.loadLocalizedMarkdown(context, "help/lyrics_format", lrcBody);
                String ttmlBody = context.getString(R.string.ui_lyrics_format_ttml_guide_body);
                String ttml = UiHelper.loadLocalizedMarkdown(context, "help/lyrics_format_ttml", ttmlBody);
                SettingsUi contentContainer = cont.getLanguageContext();
                TextView contentText = new TextView(contentContainer);
                contentText.setText(lrc);
                contentText.setTextSize(14.0f);
                contentText.setTextColor(UiHelper.getColorScheme(contentContainer).textColor);
                contentText.setLineSpacing(contentContainer.dpToPx(3), 1.0f);
                int maxContentHeight = contentContainer.dpToPx(360);
                // Scroll height is 42% of the screen height, raised to at least 120 dp and capped
                // at 360 dp; a 1000 px tall screen asks for 420 px before those bounds.
                int desiredHeight = (int) (0.42f * contentContainer.getResources().getDisplayMetrics().heightPixels);
                int minHeight = contentContainer.dpToPx(120);
                if (desiredHeight < minHeight) desiredHeight = minHeight;
                ScrollContainer scrollView = new ScrollContainer(contentContainer, Math.min(maxContentHeight, desiredHeight));
                scrollView.setFillViewport(true);
                // Over-scroll effects appear only when the content is long enough to scroll.
                scrollView.setOverScrollMode(1);
                scrollView.setPadding(contentContainer.dpToPx(16), contentContainer.dpToPx(16), contentContainer.dpToPx(16), contentContainer.dpToPx(16));
                GradientDrawable panelDrawable = new GradientDrawable();
                panelDrawable.setCornerRadius(contentContainer.dpToPx(16));
                panelDrawable.setColor(UiHelper.getColorScheme(contentContainer).surfaceColor);
                panelDrawable.setStroke(contentContainer.dpToPx(1), UiHelper.getColorScheme(contentContainer).borderColor);
                scrollView.setBackground(panelDrawable);
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                scrollParams.setMargins(0, contentContainer.dpToPx(8), 0, 0);
                scrollView.setLayoutParams(scrollParams);
                scrollView.addView(contentText, new ViewGroup.LayoutParams(-1, -2));
                // The tab holders exist before either button is built, so each button's handler
                // can reach both tabs and restyle them; the null checks below fail if a button was
                // not stored.
                LyricViewHolder lrcTabHolder = new LyricViewHolder();
                LyricViewHolder ttmlTabHolder = new LyricViewHolder();
                LyricViewHolder selectedFormat = new LyricViewHolder();
                LyricsFormat formatLrc = LyricsFormat.LRC;
                // LRC is the initial format, matching the LRC text already shown and the selected
                // styling given to the LRC tab.
                selectedFormat.value = formatLrc;
                Counter selectFormat = new Counter();
                String string = contentContainer.getString(R.string.ui_lyrics_format_lrc_tab);
                lrcTabHolder.value = LyricsUiUtils.createOptionButton(contentContainer, selectedFormat, selectFormat, lrcTabHolder, ttmlTabHolder, contentText, lrc, ttml, scrollView, string, formatLrc);
                String string2 = contentContainer.getString(R.string.ui_lyrics_format_ttml_tab);
                ttmlTabHolder.value = LyricsUiUtils.createOptionButton(contentContainer, selectedFormat, selectFormat, lrcTabHolder, ttmlTabHolder, contentText, lrc, ttml, scrollView, string2, LyricsFormat.TTML);
                Object value2 = lrcTabHolder.value;
                if (value2 == null) {
                    LyricsUiHelpers.throwUninitialized("lrcTab");
                    throw null;
                }
                TextView tab = (TextView) value2;
                LyricsUiUtils.applySelectedStyle(contentContainer, tab, true);
                Object value3 = ttmlTabHolder.value;
                if (value3 == null) {
                    LyricsUiHelpers.throwUninitialized("ttmlTab");
                    throw null;
                }
                TextView tab2 = (TextView) value3;
                LyricsUiUtils.applySelectedStyle(contentContainer, tab2, false);
                LinearLayout tabs = new LinearLayout(contentContainer);
                tabs.setOrientation(0);
                tabs.setPadding(contentContainer.dpToPx(3), contentContainer.dpToPx(3), contentContainer.dpToPx(3), contentContainer.dpToPx(3));
                GradientDrawable tabsDrawable = new GradientDrawable();
                tabsDrawable.setCornerRadius(contentContainer.dpToPx(18));
                tabsDrawable.setColor(UiHelper.getColorScheme(contentContainer).surfaceColor);
                tabsDrawable.setStroke(contentContainer.dpToPx(1), UiHelper.getColorScheme(contentContainer).borderColor);
                tabs.setBackground(tabsDrawable);
                tabs.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                Object value4 = lrcTabHolder.value;
                if (value4 == null) {
                    LyricsUiHelpers.throwUninitialized("lrcTab");
                    throw null;
                }
                tabs.addView((TextView) value4);
                Object value5 = ttmlTabHolder.value;
                if (value5 == null) {
                    LyricsUiHelpers.throwUninitialized("ttmlTab");
                    throw null;
                }
                tabs.addView((TextView) value5);
                String string3 = contentContainer.getString(R.string.ui_ok);
                // The dialog shows the tab row above the scrolling guide with only an OK button.
                UiActionHandler handler = new UiActionHandler(tabs, scrollView, (byte) 3);
                UiHelper.showDialog(contentContainer, null, null, string3, null, null, handler, null, null, 410);
                return ProfileOpCodes.typeTen;
            }
            case 6: {
                // Returns the system MediaSessionManager for the host's context.
                return (MediaSessionManager) ((MediaControllerHost) data).context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            }
            case 7: {
                LyricViewHolder holder = (LyricViewHolder) data;
                // Wraps the holder in a new ContentWrapper.
                return new ContentWrapper(holder);
            }
            case 8: {
                io cancellable = (q50) data;
                cancellable.d().a(new CancelCallback(cancellable, (byte) 0));
                return ProfileOpCodes.typeTen;
            }
            case 9: {
                ToastPresenter presenter = (ToastPresenter) data;
                // The current entry is cleared before the popup is dismissed.
                presenter.clearCurrent();
                presenter.popup.dismiss();
                return ProfileOpCodes.typeTen;
            }
            default: {
                // Any kind not handled above lands here; the toast field is nulled after
                // cancelling so the next show starts fresh.
                ToastHelper holder = (ToastHelper) data;
                if (holder.toast != null) {
                    holder.toast.cancel();
                }
                holder.toast = null;
                return ProfileOpCodes.typeTen;
            }
        }
    }

    /**
     * A pill button of the lyrics editor: PRIMARY is filled with the accent, TEXT is an outlined
     * surface button in the title colour, ACCENT_TEXT the same in the accent colour. marginStartDp
     * spaces it from the button before it in a row.
     */
    public static TextView createButton(SettingsUi ui, String label, TextColorRole role, int marginStartDp, LazyValue action) {
        AirLyricsPalette palette = UiHelper.getColorScheme(ui);
        TextView view = new TextView(ui);
        view.setText(label);
        view.setTextSize(14.0F);
        view.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        view.setGravity(android.view.Gravity.CENTER);
        view.setPadding(ui.dpToPx(16), ui.dpToPx(10), ui.dpToPx(16), ui.dpToPx(10));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginStart(ui.dpToPx(marginStartDp));
        view.setLayoutParams(params);
        GradientDrawable background = new GradientDrawable();
        // A 99 dp corner radius exceeds half the button height, which rounds both ends fully into
        // a pill.
        background.setCornerRadius(ui.dpToPx(99));
        // Only PRIMARY gets the filled accent background; every other role falls through to the
        // outlined surface style.
        if (role == TextColorRole.PRIMARY) {
            view.setTextColor(palette.onAccent);
            background.setColor(palette.accent);
        } else {
            view.setTextColor(role == TextColorRole.ACCENT_TEXT ? palette.accent : UiHelper.getTitleColor(ui));
            background.setColor(palette.surfaceVariant);
            background.setStroke(ui.dpToPx(1), palette.outline);
        }
        view.setBackground(background);
        // The view shrinks to 94% while pressed.
        view.setOnTouchListener(new TouchScaleListener(0.94F));
        // The click listener wraps the LazyValue action passed in by the caller.
        view.setOnClickListener(new ClickListenerAdapter(action, (byte) 2));
        return view;
    }
}
