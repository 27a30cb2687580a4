/*
 * Bundles one deferred action as a kind byte plus two operands, and compute() casts the operands
 * by kind and runs it. Most kinds do UI work: dismissing or showing dialogs, saving a style
 * preview, cancelling two jobs, refreshing a select-all button, refilling a container or settling
 * a message bar's pending dismissal. Kind 4 deletes one stored lyrics entry and rolls back on
 * failure, and kind 8 runs a regex search. Which constructor is called decides which operand lands
 * in primary and which in secondary, and every branch of compute() depends on that placement.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements LazyValue so the action runs only when compute() is called; the fields are final and
 * nothing is cached, so each call repeats the work.
 */
public final class ActionTask implements LazyValue {
    /**
     * Selects the switch branch in compute(); any value other than 0 to 8 falls to the default
     * message-bar branch.
     */
    public final byte kind;
    /**
     * Second operand; its type depends on kind, for example a SettingsUi for kinds 0 and 2 and a
     * LyricsItem for kind 4.
     */
    public final Object secondary;
    /**
     * First operand; for kinds 0, 5, 6, 7, 8 and the default branch it is a LyricViewHolder whose
     * value field holds the object acted on.
     */
    public final Object primary;

    /**
     * Always builds a kind 5 task, which refreshes the select-all button from the holder's
     * TextView and the adapter; only the holder and the adapter are kept.
     */
    public ActionTask(AppFilterController appFilterController, LyricViewHolder lyricViewHolder, LyricsSourceAdapter lyricsSourceAdapter) {
        this.kind = (byte) 5;
        this.primary = lyricViewHolder;
        this.secondary = lyricsSourceAdapter;
    }

    /**
     * Stores operands in argument order: obj becomes primary and obj2 secondary.
     */
    public ActionTask(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * The operands are swapped here: the first argument becomes secondary and the Serializable
     * becomes primary. Java picks this overload over the (Object, Object, byte) one whenever the
     * second argument's static type is Serializable, so the call site's declared types decide
     * where each operand lands.
     */
    public ActionTask(Object obj, Serializable serializable, byte b) {
        this.kind = b;
        this.secondary = obj;
        this.primary = serializable;
    }

    /**
     * UI kinds return ProfileOpCodes.typeTen. Kind 4 returns a lyrics outcome, and kind 8 returns a
     * match or null.
     */
    @Override
    public final Object compute() {
        // pending and identity stay null unless the default branch or kind 4's blank-key path sets
        // them; result carries whatever value a labelled block leaves behind.
        ActiveMessage pending = null;
        SongIdentity identity = null;
        Object result = null;

        byte b = this.kind;
        Object locks = this.primary;
        Object obj2 = this.secondary;
        switch (b) {
            // Closes any dialog already held in the holder before the changelog dialog is shown,
            // so both are not on screen at once.
            case 0: {
                LyricViewHolder lyricViewHolder = (LyricViewHolder) locks;
                SettingsUi settingsUi = (SettingsUi) obj2;
                Dialog dialog = (Dialog) lyricViewHolder.value;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog's button callback is a kind 0 SwitchedTaskCallback over the same
                // SettingsUi.
                UiHelper.showDialog(settingsUi, settingsUi.getString(R.string.ui_changelog), null, settingsUi.getString(R.string.ui_ok), null, null,
                        new SwitchedTaskCallback(settingsUi, (byte) 0), null, null, 472);
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                LyricsStylePreviewPanel lyricsStylePreviewPanel = (LyricsStylePreviewPanel) locks;
                LyricsStyle lyricStyle = (LyricsStyle) obj2;
                // The save comes before reloadPreview(), so the preview is redrawn only after the
                // host already holds the new style.
                lyricsStylePreviewPanel.host.saveFloatingStyle(lyricStyle);
                lyricsStylePreviewPanel.reloadPreview();
                return ProfileOpCodes.typeTen;
            }
            case 2: {
                SettingsUi settingsUi = (SettingsUi) obj2;
                SplitMode settingsAction = (SplitMode) locks;
                // Passes the SplitMode to the state holder's deleteLyricsForCurrentMedia mapping;
                // this task adds no checks of its own.
                settingsUi.getStateHolder().deleteLyricsForCurrentMedia.map(settingsAction);
                return ProfileOpCodes.typeTen;
            }
            case 3: {
                // Cancels the primary canceller's job and then the secondary's, each with a null
                // cause; the second is cancelled whatever state the first was in.
                Canceller canceller = (Canceller) obj2;
                ((Canceller) locks).job.cancel(null);
                canceller.job.cancel(null);
                return ProfileOpCodes.typeTen;
            }
            case 4: {
                Context context = (Context) locks;
                LyricsItem lyricsItem = (LyricsItem) obj2;
                // getClass() here and on later values works as a null check: a null context throws
                // NullPointerException before any storage is touched.
                context.getClass();
                String str = lyricsItem.key;
                // A non-blank key means an indexed entry is removed through the lyrics index; a
                // blank key falls back to deleting a bare file by name.
                boolean isBlankString = TextUtils2.isBlank(str);
                IdleEffect idleEffect = IdleEffect.INSTANCE;
                LyricsSaveFailed lyricsSaveFailed = LyricsSaveFailed.INSTANCE;
                // The labelled blocks pick the outcome: break done keeps result as set, leaving
                // failed gives LyricsSaveFailed, and falling out of both paths gives IdleEffect.
                done: {
                    failed: {
                        if (!isBlankString) {
                            // The key must match exactly one index entry. Example: keys [a, b, a]
                            // with key a find a twice and end with no entry, so the task returns
                            // IdleEffect; keys [a, b] find the single a.
                            Iterable readLyricsIndex = AppUtils.readLyricsIndex(context);
                            Iterator it = readLyricsIndex.iterator();
                            boolean z3 = false;
                            Object obj3 = null;
                            // The loop repeats only through continue; the first time control
                            // reaches the entry check below, the scan is over and the task either
                            // breaks out or ends in a labelled exit.
                            while (true) {
                                if (it.hasNext()) {
                                    Object next = it.next();
                                    if (!((LyricsIndexEntry) next).key.equals(str)) {
                                        continue;
                                    }
                                    if (!z3) {
                                        z3 = true;
                                        obj3 = next;
                                        continue;
                                    }
                                    // more than one entry with this key
                                    obj3 = null;
                                } else if (!z3) {
                                    // An index with no matching entry also leaves no entry, which
                                    // ends in IdleEffect.
                                    obj3 = null;
                                }
                                LyricsIndexEntry lyricsIndexEntry = (LyricsIndexEntry) obj3;
                                if (lyricsIndexEntry == null) {
                                    break;
                                }
                                // Snapshots the index before anything changes so it can be written
                                // back if a later step fails; an unreadable index aborts as a
                                // failure.
                                IndexSnapshot snapshot = AppUtils.readLyricsBytes(context);
                                if (snapshot instanceof UnreadableIndex) {
                                    break failed;
                                }
                                // Backs up the plain and word-by-word files first, dropping blank
                                // names and duplicates; two fields naming the same file give one
                                // backup.
                                Iterable files = Iterables.listOf(new String[]{lyricsIndexEntry.plainFile, lyricsIndexEntry.wordByWordFile});
                                ArrayList arrayList = new ArrayList<>();
                                for (Object file : files) {
                                    if (!TextUtils2.isBlank((String) file)) {
                                        arrayList.add(file);
                                    }
                                }
                                Iterable distinct = Iterables.distinct(Iterables.toList(arrayList));
                                ArrayList arrayList2 = new ArrayList<>(Iterables.collectionSizeOrDefault(distinct));
                                for (String name : (Iterable<String>) distinct) {
                                    name.getClass();
                                    FileSnapshot backup;
                                    // A file that is absent is recorded as EmptyHolder and needs
                                    // no restore; a present file that cannot be read aborts the
                                    // whole removal before anything is changed.
                                    if (!ProfileOpCodes.isLyricsPresent(context, name)) {
                                        backup = EmptyHolder.INSTANCE;
                                    } else {
                                        String readLyricsFile = ProfileOpCodes.readLyricsFile(context, name);
                                        if (readLyricsFile == null) {
                                            backup = null;
                                        } else {
                                            backup = new PresentFileContent(name, readLyricsFile);
                                        }
                                    }
                                    if (backup == null) {
                                        break failed;
                                    }
                                    arrayList2.add(backup);
                                }
                                // Rewrites the index without every entry carrying this key; if
                                // that write fails, the snapshot is saved back and the task fails.
                                ArrayList remaining = new ArrayList<>();
                                for (Object item : readLyricsIndex) {
                                    if (!((LyricsIndexEntry) item).key.equals(lyricsIndexEntry.key)) {
                                        remaining.add(item);
                                    }
                                }
                                if (!AppUtils.saveLyricsIndexList(context, remaining)) {
                                    AppUtils.saveLyricsIndex(context, snapshot);
                                    break failed;
                                }
                                // Deletes each backed-up file that is still present. Files already
                                // absent are skipped, and a successful delete moves on to the next
                                // backup.
                                if (!arrayList2.isEmpty()) {
                                    int size = arrayList2.size();
                                    int index = 0;
                                    while (index < size) {
                                        FileSnapshot backup = (FileSnapshot) arrayList2.get(index);
                                        index++;
                                        backup.getClass();
                                        if (backup instanceof EmptyHolder) {
                                            continue;
                                        }
                                        // Backups are only EmptyHolder or PresentFileContent;
                                        // anything else returns null at once, which also skips the
                                        // change notification at the end.
                                        if (!(backup instanceof PresentFileContent)) {
                                            ErrorLog.noWhenBranchMatched();
                                            return null;
                                        }
                                        String str2 = ((PresentFileContent) backup).relativeFile;
                                        if (ProfileOpCodes.isLyricsPresent(context, str2)) {
                                            // Only the part after the last '/' is used, because
                                            // the delete looks the name up inside the lyrics
                                            // folder itself.
                                            String lyricsFileName = TextUtils2.substringAfterLast(str2, '/');
                                            // A stored tree URI means the lyrics live in a
                                            // document tree; otherwise they are plain files in the
                                            // app's lyrics directory.
                                            if (LyricsUiUtils.getLyricsTreeUri(context) != null) {
                                                DocumentFile folder = LyricsUiUtils.getLyricsFolder(context);
                                                if (folder != null) {
                                                    DocumentFile document = folder.findFile(lyricsFileName);
                                                    if (document != null && document.delete()) {
                                                        continue;
                                                    }
                                                }
                                            } else {
                                                File file = new File(LyricsUiUtils.getLyricsDir(context), lyricsFileName);
                                                if (file.exists() && file.delete()) {
                                                    continue;
                                                }
                                            }
                                            // a file could not be deleted: write the backups back; the index
                                            // is restored only when every file came back
                                            ArrayList list = new ArrayList<>(Iterables.collectionSizeOrDefault(arrayList2));
                                            int size1 = arrayList2.size();
                                            int index1 = 0;
                                            while (index1 < size1) {
                                                FileSnapshot restore = (FileSnapshot) arrayList2.get(index1);
                                                index1++;
                                                restore.getClass();
                                                boolean z2;
                                                if (!(restore instanceof EmptyHolder)) {
                                                    if (!(restore instanceof PresentFileContent)) {
                                                        ErrorLog.noWhenBranchMatched();
                                                        return null;
                                                    }
                                                    PresentFileContent presentFileContent = (PresentFileContent) restore;
                                                    String str3 = presentFileContent.relativeFile;
                                                    // A file counts as restored if it is present again
                                                    // or writeLyrics succeeds, and EmptyHolder backups
                                                    // always count as restored.
                                                    z2 = ProfileOpCodes.isLyricsPresent(context, str3)
                                                            || ProfileOpCodes.writeLyrics(context, TextUtils2.substringAfterLast(str3, '/'), presentFileContent.content);
                                                } else {
                                                    z2 = true;
                                                }
                                                list.add(Boolean.valueOf(z2));
                                            }
                                            // Even after a full restore the task still reports
                                            // LyricsSaveFailed, because the deletion did not
                                            // complete.
                                            for (int i = 0; i < list.size(); i++) {
                                                if (!(Boolean) list.get(i)) {
                                                    break failed;
                                                }
                                            }
                                            AppUtils.saveLyricsIndex(context, snapshot);
                                            break failed;
                                        }
                                    }
                                }
                                // Reaching here means the entry left the index and every present
                                // file was deleted; the result carries the entry's song identity.
                                SongIdentity songIdentity = UiHelper.toSnapshot(lyricsIndexEntry);
                                result = new FoundResult(songIdentity);
                                break done;
                            }
                        } else {
                            // With a blank key the item is matched by fileName alone, and only for
                            // names LyricsConfig.isSafeName accepts. Anything else yields
                            // IdleEffect.
                            TextPattern lyricViewHolder2 = LyricsConfig.pathPattern;
                            String str4 = lyricsItem.fileName;
                            if (LyricsConfig.isSafeName(str4)) {
                                Context applicationContext = context.getApplicationContext();
                                // Reads the stored tree URI from the 'lyrics_storage' preferences,
                                // using the application context when one is available.
                                SharedPreferences sharedPreferences = (applicationContext == null ? context
                                        : applicationContext).getSharedPreferences("lyrics_storage", 0);
                                sharedPreferences.getClass();
                                String string = sharedPreferences.getString("lyrics_tree_uri", null);
                                Uri parse;
                                if (string != null) {
                                    parse = Uri.parse(string);
                                    parse.getClass();
                                } else {
                                    parse = null;
                                }
                                boolean exists = false;
                                if (parse != null) {
                                    // With a tree URI, only a regular file with exactly this name
                                    // counts as existing.
                                    DocumentFile document = DocumentFile.fromTreeUri(context, parse).findFile(str4);
                                    if (document != null && document.isFile()) {
                                        exists = true;
                                    }
                                } else {
                                    // Without a tree URI the folder is 'lyrics' under external
                                    // files storage, or under internal files storage when there is
                                    // no external directory; the folder is created if missing.
                                    File externalFilesDir = context.getExternalFilesDir(null);
                                    File baseDir = externalFilesDir == null ? context.getFilesDir() : externalFilesDir;
                                    File lyricsDir = new File(baseDir, "lyrics");
                                    if (!lyricsDir.exists()) {
                                        lyricsDir.mkdirs();
                                    }
                                    exists = new File(lyricsDir, str4).isFile();
                                }
                                if (exists) {
                                    // A failed delete ends in LyricsSaveFailed. A blank title
                                    // leaves identity null, so the result is then a FoundResult
                                    // wrapping null.
                                    if (!ProfileOpCodes.deleteLyrics(context, str4)) {
                                        break failed;
                                    }
                                    String title = lyricsItem.title;
                                    if (TextUtils2.isBlank(title)) {
                                        title = null;
                                    }
                                    if (title != null) {
                                        // The song identity is rebuilt from the item's own title,
                                        // artist, album and duration.
                                        identity = new SongIdentity(title, lyricsItem.artist, lyricsItem.album, lyricsItem.durationMs);
                                        result = identity;
                                    }
                                    result = new FoundResult(identity);
                                    break done;
                                }
                            }
                        }
                        result = idleEffect;
                        break done;
                    }
                    result = lyricsSaveFailed;
                }
                // Listeners are notified unless the result is IdleEffect; LyricsSaveFailed
                // notifies too, even when the failure came before any change.
                if (!(result instanceof IdleEffect)) {
                    LyricsStorage.notifyChanged();
                }
                return result;
            }
            case 5: {
                LyricViewHolder lyricViewHolder3 = (LyricViewHolder) locks;
                LyricsSourceAdapter lyricsSourceAdapter = (LyricsSourceAdapter) obj2;
                Object value = lyricViewHolder3.value;
                // A holder that is still empty means the select-all view was never set;
                // throwUninitialized reports it, and the throw null after it is reached only if
                // that call returns.
                if (value == null) {
                    LyricsUiHelpers.throwUninitialized("selectAll");
                    throw null;
                }
                AppFilterController.updateSelectAllButton((TextView) value, lyricsSourceAdapter);
                return ProfileOpCodes.typeTen;
            }
            case 6: {
                LyricViewHolder lyricViewHolder4 = (LyricViewHolder) locks;
                SwitchedTaskCallback switchedTaskCallback = (SwitchedTaskCallback) obj2;
                Object obj4 = lyricViewHolder4.value;
                // Clears the container before handing it to the callback, so the callback fills an
                // empty layout. The holder is read again after the clear, and a missing value at
                // either read raises the uninitialized 'contentContainer' error.
                if (obj4 != null) {
                    ((LinearLayout) obj4).removeAllViews();
                    Object obj5 = lyricViewHolder4.value;
                    if (obj5 != null) {
                        switchedTaskCallback.map((LinearLayout) obj5);
                        return ProfileOpCodes.typeTen;
                    }
                    LyricsUiHelpers.throwUninitialized("contentContainer");
                    throw null;
                }
                LyricsUiHelpers.throwUninitialized("contentContainer");
                throw null;
            }
            case 7: {
                FlagHolder flagHolder = (FlagHolder) obj2;
                LyricViewHolder lyricViewHolder5 = (LyricViewHolder) locks;
                ProfileOpCodes unit = ProfileOpCodes.typeTen;
                // The dialog is dismissed only when the flag is off; with the flag on, this kind
                // does nothing.
                if (!flagHolder.enabled) {
                    Dialog dialog = (Dialog) lyricViewHolder5.value;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return unit;
            }
            case 8: {
                LyricViewHolder lyricViewHolder6 = (LyricViewHolder) locks;
                CharSequence charSequence = (CharSequence) obj2;
                // The holder's value must be a compiled Pattern. find(0) resets the matcher and
                // searches from the start; for example, pattern b+ on 'abbc' matches 'bb' at index
                // 1 and gives a RegexMatchResult, while 'acd' gives null.
                Matcher matcher2 = ((Pattern) lyricViewHolder6.value).matcher(charSequence);
                matcher2.getClass();
                return matcher2.find(0) ? new RegexMatchResult(matcher2, charSequence) : null;
            }
            default: {
                LyricViewHolder lyricViewHolder7 = (LyricViewHolder) locks;
                ToastPresenter toastPresenter = (ToastPresenter) obj2;
                // Only an active message is handled. If it has a pending dismiss request, the flag
                // is cleared, and the presenter dismisses the message only if it is still the
                // current one and not yet shown.
                ActiveMessage pendingState = (ActiveMessage) lyricViewHolder7.value;
                if (pendingState != null) {
                    if (pendingState.active) {
                        pending = pendingState;
                        result = pending;
                    }
                    // pending is non-null whenever result is, because both are set together just
                    // above.
                    if (result != null && pending.dismissRequested) {
                        pending.dismissRequested = false;
                        if (toastPresenter.current == result && !pending.shown) {
                            toastPresenter.dismiss(pending);
                        }
                    }
                }
                // As the bar's swipe check (DismissBehavior) the answer is yes: a message bar may
                // always be swiped away.
                return Boolean.TRUE;
            }
        }
    }
}
