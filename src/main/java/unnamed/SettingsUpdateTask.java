/*
 * Runs one deferred settings action chosen by kind, with receiver, payload and owner cast to
 * different types in each branch. Because it is a LazyValue, get() runs the same compute(). Kinds
 * 0, 3 and 4 write a string into the lyrics_settings preferences and refresh the style preview
 * panel. Kinds 1 and 2 change the floating style and reload the preview. Kind 5 updates a bubble's
 * reset action, kind 6 writes lyrics text to storage, kind 7 loads an app list into a picker
 * dialog, and any other kind saves the display-scope package set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SettingsUpdateTask implements LazyValue {
    /**
     * Selects the branch of compute(). The four-argument constructor takes it from the caller, and
     * the three-argument one always uses 2.
     */
    public final byte kind;
    public final Object receiver;
    public final Object owner;
    public final Object payload;

    /**
     * Arguments arrive as receiver, payload, owner, which differs from the field order. Each
     * branch casts them to the types it expects, so a mismatched combination fails with
     * ClassCastException when compute() runs.
     */
    public SettingsUpdateTask(Object receiver, Object payload, Object owner, byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * The panel becomes owner and the font becomes payload, matching what kind 2 reads.
     */
    public SettingsUpdateTask(SettingsUi settingsUi, LyricsStylePreviewPanel lyricsStylePreviewPanel, LyricsFont fontChoice) {
        this.kind = 2;
        this.receiver = settingsUi;
        this.owner = lyricsStylePreviewPanel;
        this.payload = fontChoice;
    }

    /**
     * Kind 6 returns a LocalLyricsUpdateResult, and an unmatched animation mode in kind 0 returns
     * null. Every other returning path gives ProfileOpCodes.typeTen.
     */
    @Override
    public Object compute() {
        byte b = this.kind;
        Object obj = this.owner;
        Object obj2 = this.receiver;
        Object obj3 = this.payload;
        switch (b) {
            case 0: {
                Context context = (SettingsUi) obj2;
                AnimationStyle animationStyle = (AnimationStyle) obj3;
                LyricsStylePreviewPanel lyricsStylePreviewPanel = (LyricsStylePreviewPanel) obj;
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred, and the given context is used when it is
                // null. Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context).getSharedPreferences("lyrics_settings", 0);
                String value = animationStyle.key;
                SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                editorEdit.putString("switch_animation_mode", value);
                // apply() updates the in-memory preferences at once and saves to disk in the
                // background, so readers of the same file see the new key right away.
                editorEdit.apply();
                SettingsUi settingsUi = lyricsStylePreviewPanel.host;
                PreviewHandle previewViewHolder = lyricsStylePreviewPanel.previewViews;
                View view = previewViewHolder != null ? previewViewHolder.view : null;
                if (view != null) {
                    // Cancelling first stops a running preview animation from overwriting the
                    // start values set below.
                    view.animate().cancel();
                    // Every branch sets alpha, translation and scale, so no start value from the
                    // previously chosen mode carries over. Ordinals above 3 go to ErrorLog.noWhenBranchMatched.
                    switch (lyricsStylePreviewPanel.getSwitchAnimationMode().ordinal()) {
                        // Mode 0 shows the view immediately. Example timings for the others: mode
                        // 1 fades in over 170 ms, mode 2 also rises from 8 dp below over 190 ms,
                        // and mode 3 grows from 96% scale over 180 ms.
                        case 0:
                            view.setAlpha(1.0f);
                            view.setTranslationY(0.0f);
                            view.setScaleX(1.0f);
                            view.setScaleY(1.0f);
                            break;
                        case 1:
                            view.setAlpha(0.0f);
                            view.setTranslationY(0.0f);
                            view.setScaleX(1.0f);
                            view.setScaleY(1.0f);
                            view.animate().alpha(1.0f).setDuration(170L).setInterpolator(new DecelerateInterpolator()).start();
                            break;
                        case 2:
                            view.setAlpha(0.0f);
                            view.setTranslationY(settingsUi.dpToPx(8));
                            view.setScaleX(1.0f);
                            view.setScaleY(1.0f);
                            view.animate().alpha(1.0f).translationY(0.0f).setDuration(190L).setInterpolator(new DecelerateInterpolator()).start();
                            break;
                        case 3:
                            view.setAlpha(0.0f);
                            view.setTranslationY(0.0f);
                            view.setScaleX(0.96f);
                            view.setScaleY(0.96f);
                            view.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(180L).setInterpolator(new DecelerateInterpolator()).start();
                            break;
                        default:
                            ErrorLog.noWhenBranchMatched();
                            // An unmatched mode returns null and skips the summary refresh and
                            // panel restore below.
                            return null;
                    }
                }
                lyricsStylePreviewPanel.refreshSummaryRows();
                settingsUi.host.getFloatingPanel().restoreIfEnabled();
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                SettingsUi settingsUi2 = (SettingsUi) obj2;
                PresetValues styleChoice = (PresetValues) obj3;
                LyricsStylePreviewPanel lyricsStylePreviewPanel2 = (LyricsStylePreviewPanel) obj;
                String str = styleChoice.key;
                FloatingWindowController floatingPanel = settingsUi2.host.getFloatingPanel();
                PresetValues presetValues = DefaultStyles.DEFAULT;
                Context context = floatingPanel.appContext;
                // The key is normalized by presetKey before the lookup. An unknown key writes
                // nothing, but the panel is still restored and the preview reloaded.
                PresetValues presetValues2 = (PresetValues) DefaultStyles.PRESETS.get(DefaultStyles.presetKey(str));
                if (presetValues2 != null) {
                    Context applicationContext = context.getApplicationContext();
                    SharedPreferences sharedPreferences2 = (applicationContext != null ? applicationContext : context).getSharedPreferences("floating_lyrics_style", 0);
                    // Keeps the alpha of the stored text color. With no stored color, the default
                    // -1 (0xFFFFFFFF) gives alpha 255.
                    int alpha = Color.alpha(sharedPreferences2.getInt("text_color", -1));
                    // The mapper receives the preset and that alpha and writes its values into the
                    // editor, so one apply() saves them all together.
                    ItemMapper presetMapper = new AlphaPresetMapper(presetValues2, alpha);
                    SharedPreferences.Editor editorEdit = sharedPreferences2.edit();
                    presetMapper.map(editorEdit);
                    editorEdit.apply();
                }
                floatingPanel.restoreIfEnabled();
                lyricsStylePreviewPanel2.reloadPreview();
                return ProfileOpCodes.typeTen;
            }
            case 2: {
                SettingsUi settingsUi3 = (SettingsUi) obj2;
                LyricsStylePreviewPanel lyricsStylePreviewPanel3 = (LyricsStylePreviewPanel) obj;
                LyricsFont fontChoice = (LyricsFont) obj3;
                // The new style is the host's current style copied through copyWith with the
                // chosen font. It is saved before the preview reloads.
                settingsUi3.saveFloatingStyle(LyricsStyle.copyWith(DefaultStyles.currentStyle(lyricsStylePreviewPanel3.host), 0.0f, 0, 0, 0, 0.0f, false, 0, 0, 0, 0, 0, 0, fontChoice, 0, 49151));
                lyricsStylePreviewPanel3.reloadPreview();
                return ProfileOpCodes.typeTen;
            }
            case 3: {
                Context context = (SettingsUi) obj2;
                LyricLayoutInfo lyricLayoutInfo = (LyricLayoutInfo) obj3;
                LyricsStylePreviewPanel lyricsStylePreviewPanel4 = (LyricsStylePreviewPanel) obj;
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences3 = (applicationContext != null ? applicationContext : context).getSharedPreferences("lyrics_settings", 0);
                String value2 = lyricLayoutInfo.key;
                SharedPreferences.Editor editorEdit2 = sharedPreferences3.edit();
                // Same pattern as kind 0, using the line display key. The preview is rebuilt from
                // currentStyle only after the key is written.
                editorEdit2.putString("line_display_mode", value2);
                editorEdit2.apply();
                SettingsUi settingsUi5 = lyricsStylePreviewPanel4.host;
                lyricsStylePreviewPanel4.updatePreview(DefaultStyles.currentStyle(settingsUi5));
                lyricsStylePreviewPanel4.refreshSummaryRows();
                settingsUi5.host.getFloatingPanel().restoreIfEnabled();
                return ProfileOpCodes.typeTen;
            }
            case 4: {
                Context context = (SettingsUi) obj2;
                DisplayMode displayMode = (DisplayMode) obj3;
                LyricsStylePreviewPanel lyricsStylePreviewPanel5 = (LyricsStylePreviewPanel) obj;
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences4 = (applicationContext != null ? applicationContext : context).getSharedPreferences("lyrics_settings", 0);
                String value3 = displayMode.key;
                SharedPreferences.Editor editorEdit3 = sharedPreferences4.edit();
                // Content display mode is stored and applied the same way as kind 3.
                editorEdit3.putString("content_display_mode", value3);
                editorEdit3.apply();
                SettingsUi settingsUi7 = lyricsStylePreviewPanel5.host;
                lyricsStylePreviewPanel5.updatePreview(DefaultStyles.currentStyle(settingsUi7));
                lyricsStylePreviewPanel5.refreshSummaryRows();
                settingsUi7.host.getFloatingPanel().restoreIfEnabled();
                return ProfileOpCodes.typeTen;
            }
            case 5: {
                LyricViewHolder lyricViewHolder = (LyricViewHolder) obj2;
                LyricViewHolder lyricViewHolder2 = (LyricViewHolder) obj3;
                ActionPair flagHolder = (ActionPair) obj;
                // Records whether the receiver holder already has a value.
                boolean z = lyricViewHolder.value != null;
                Object focusBubbleHandle = lyricViewHolder2.value;
                // The payload holder must hold the bubble handle, and an empty one throws through
                // throwUninitialized. The first update argument is false only when the receiver
                // has no value and isDefault computes true. Example: no value with a default gives
                // update(false, false), and a value gives update(true, true).
                if (focusBubbleHandle == null) {
                    LyricsUiHelpers.throwUninitialized("bubbleHandle");
                    throw null;
                }
                ((FocusBubbleHandle) focusBubbleHandle).resetAction.update((!z && ((Boolean) flagHolder.isDefault.compute()).booleanValue()) ? false : true, z);
                return ProfileOpCodes.typeTen;
            }
            case 6: {
                Context context = (SettingsUi) obj2;
                // The payload is the lyrics item, and the owner is the text to write.
                LyricsItem lyricsItem = (LyricsItem) obj3;
                String str2 = (String) obj;
                String str3 = lyricsItem.key;
                LyricsIndexEntry lyricsIndexEntry;
                if (!TextUtils2.isNullOrBlank(str3)) {
                    // Only a single entry with this key counts as a match
                    Iterator it = AppUtils.readLyricsIndex(context).iterator();
                    Object match = null;
                    boolean z2 = false;
                    // The scan ends either at the end of the index, keeping match only if one hit
                    // was seen, or at a second hit, which resets match to null. Example: two
                    // entries with key k give null, so the write fails below.
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            if (!((LyricsIndexEntry) next).key.equals(str3)) {
                                continue;
                            }
                            if (!z2) {
                                z2 = true;
                                match = next;
                                continue;
                            }
                        } else if (z2) {
                            break;
                        }
                        match = null;
                        break;
                    }
                    lyricsIndexEntry = (LyricsIndexEntry) match;
                } else {
                    lyricsIndexEntry = null;
                }
                boolean written;
                writing: {
                    // Keyed items go through writeLyrics with the part of plainFile
                    // after its last '/'. A missing or duplicated entry, or a blank plainFile,
                    // fails without writing anything.
                    if (!TextUtils2.isNullOrBlank(str3)) {
                        if (lyricsIndexEntry != null) {
                            String str5 = lyricsIndexEntry.plainFile;
                            if (!TextUtils2.isNullOrBlank(str5) && str5 != null) {
                                // The boolean from writeLyrics becomes written; the storage paths
                                // below are never used for keyed items.
                                written = ProfileOpCodes.writeLyrics(context, TextUtils2.substringAfterLast(str5, '/'), str2);
                                break writing;
                            }
                        }
                        return new LocalLyricsUpdateResult(false);
                    }
                    // Items without a key are written under their own fileName.
                    String str4 = lyricsItem.fileName;
                    Object outcome;
                    stored: {
                        Throwable error;
                        caught: {
                            BufferedWriter bufferedWriter;
                            opened: {
                                try {
                                    // A name that fails isSafeName skips both storage paths and
                                    // ends at written = false below.
                                    if (LyricsConfig.isSafeName(str4)) {
                                        // Use the picked document tree if there is one, else the app's own lyrics folder
                                        Context applicationContext = context.getApplicationContext();
                                        SharedPreferences sharedPreferences = (applicationContext == null ? context : applicationContext).getSharedPreferences("lyrics_storage", 0);
                                        // The tree URI is read from the lyrics_storage preferences
                                        // on every call.
                                        String treeUri = sharedPreferences.getString("lyrics_tree_uri", null);
                                        Uri uri = treeUri != null ? Uri.parse(treeUri) : null;
                                        if (uri != null) {
                                            // Only an existing file in the tree is written;
                                            // findFile returning null or a directory gives false.
                                            DocumentFile document = DocumentFile.fromTreeUri(context, uri).findFile(str4);
                                            if (document != null && document.isFile()) {
                                                // Mode "wt" opens the document for writing with
                                                // truncation, so the new text replaces the old
                                                // content. A null stream gives false.
                                                OutputStream stream = context.getContentResolver().openOutputStream(document.uri, "wt");
                                                if (stream != null) {
                                                    Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                                                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(stream, charset);
                                                    // The 8192-character buffer holds text until close()
                                                    // flushes it.
                                                    bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
                                                    break opened;
                                                }
                                            }
                                        } else {
                                            File externalFilesDir = context.getExternalFilesDir(null);
                                            // Without external storage, the internal files
                                            // directory is used.
                                            File baseDir = externalFilesDir == null ? context.getFilesDir() : externalFilesDir;
                                            File lyricsDir = new File(baseDir, "lyrics");
                                            if (!lyricsDir.exists()) {
                                                // The result of mkdirs is not checked; a missing
                                                // directory shows up as isFile() returning false.
                                                lyricsDir.mkdirs();
                                            }
                                            File lyricsFile = new File(lyricsDir, str4);
                                            // Only an existing file is overwritten, and success is
                                            // recorded as TRUE. An exception from writeTextFile
                                            // lands in the catch below.
                                            if (lyricsFile.isFile()) {
                                                AppHelpers.writeTextFile(lyricsFile, str2);
                                                outcome = Boolean.TRUE;
                                                break stored;
                                            }
                                        }
                                    }
                                    // Reached when no writer was opened and no direct file was
                                    // written.
                                    written = false;
                                    break writing;
                                } catch (Throwable th) {
                                    error = th;
                                    break caught;
                                }
                            }
                            try {
                                bufferedWriter.write(str2);
                            } catch (Throwable th) {
                                try {
                                    throw th;
                                } catch (Throwable th2) {
                                    try {
                                        // Close the writer, keeping the write failure as the primary error
                                        LyricsUiHelpers.closeFinally(bufferedWriter, th);
                                        throw th2;
                                    } catch (Throwable th3) {
                                        // Either the rethrown write failure or a failure from
                                        // closeFinally ends up as the recorded error.
                                        error = th3;
                                        break caught;
                                    }
                                }
                            }
                            try {
                                // close() flushes the buffer, so a failure here also counts as a
                                // failed write.
                                bufferedWriter.close();
                                written = true;
                                break writing;
                            } catch (Throwable th) {
                                error = th;
                            }
                        }
                        outcome = new ErrorResult(error);
                    }
                    // An ErrorResult maps to false; otherwise outcome is the TRUE set by the
                    // direct file path.
                    written = (Boolean) (outcome instanceof ErrorResult ? Boolean.FALSE : outcome);
                }
                LocalLyricsUpdateResult localUpdateResult;
                if (!written) {
                    localUpdateResult = new LocalLyricsUpdateResult(false);
                } else {
                    // Only items found in the index get a timestamp; unkeyed writes succeed
                    // without touching the index.
                    if (lyricsIndexEntry != null) {
                        // Stamp the matching index entry with the update time
                        long currentTimeMillis = System.currentTimeMillis();
                        Iterable index = AppUtils.readLyricsIndex(context);
                        // The whole index is reread and rebuilt in its original order, and every
                        // entry sharing the key is replaced by a copy carrying the current time.
                        ArrayList updatedIndex = new ArrayList<>(Iterables.collectionSizeOrDefault(index));
                        for (LyricsIndexEntry entry : (Iterable<LyricsIndexEntry>) index) {
                            if (entry.key.equals(lyricsIndexEntry.key)) {
                                entry = LyricsIndexEntry.copy(entry, null, null, currentTimeMillis, 2047);
                            }
                            updatedIndex.add(entry);
                        }
                        // If saving the index fails, the result is false even though the text was
                        // already written.
                        if (!AppUtils.saveLyricsIndexList(context, updatedIndex)) {
                            return new LocalLyricsUpdateResult(false);
                        }
                    }
                    localUpdateResult = new LocalLyricsUpdateResult(true);
                }
                return localUpdateResult;
            }
            case 7: {
                AppPickerHandle lyricsStore = (AppPickerHandle) obj2;
                List list = (List) obj3;
                // Owner holds the load result; a ErrorResult there means loading the list
                // failed.
                boolean loadFailed = obj instanceof ErrorResult;
                // Results for a closed dialog are dropped, leaving the list, selection and
                // listener untouched.
                if (((AppDialog) lyricsStore.dialog).isShowing()) {
                    ((TextView) lyricsStore.emptyText).setText(R.string.ui_no_apps_found);
                    LyricsSourceAdapter lyricsSourceAdapter = (LyricsSourceAdapter) lyricsStore.adapter;
                    SelectionState selectionState = lyricsSourceAdapter.selectionModel;
                    selectionState.items = list;
                    // On success, the selection keeps only packages present in the new list.
                    // Example: selected {a, b} with a loaded list of a and c leaves {a}. A failed
                    // load keeps the old selection.
                    if (!loadFailed) {
                        Set set = (Set) selectionState.selected;
                        HashSet packageNames = new HashSet<>();
                        for (DisplayScopeAppChoice appChoice : (Iterable<DisplayScopeAppChoice>) list) {
                            packageNames.add(appChoice.packageName);
                        }
                        set.retainAll(packageNames);
                    }
                    selectionState.afterItemsLoaded();
                    lyricsSourceAdapter.notifyDataSetChanged();
                    // The selection listener, when set, runs after the adapter has been notified.
                    ActionTask actionTask = lyricsSourceAdapter.selectionListener;
                    if (actionTask != null) {
                        actionTask.compute();
                    }
                }
                return ProfileOpCodes.typeTen;
            }
            default: {
                Context context = (SettingsUi) obj2;
                Iterable iterable = (Set) obj3;
                AppFilterController appFilterController = (AppFilterController) obj;
                Context applicationContext = context.getApplicationContext();
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context).getSharedPreferences("display_scope", 0);
                // Blank names are dropped and duplicates collapse, while the LinkedHashSet keeps
                // first-seen order.
                Collection selectedPackages = new LinkedHashSet<>();
                for (Object obj4 : iterable) {
                    if (!TextUtils2.isNullOrBlank((String) obj4)) {
                        selectedPackages.add(obj4);
                    }
                }
                SharedPreferences.Editor editorEdit4 = sharedPreferences.edit();
                editorEdit4.putStringSet("selectedPackages", Iterables.toSet(selectedPackages));
                // commit() writes synchronously, so the set is saved before it is read back below.
                editorEdit4.commit();
                // The set is reread through the host activity's preferences rather than reused
                // from selectedPackages.
                FloatingControlController host = appFilterController.host;
                Context activity = host.activity;
                Context applicationContext1 = activity.getApplicationContext();
                SharedPreferences sharedPreferences1 = (applicationContext1 == null ? activity : applicationContext1).getSharedPreferences("display_scope", 0);
                Set fallbackSet = EmptySetHolder.INSTANCE;
                // A missing stored set falls back to the empty set, which also disables the scope.
                // Example: payload {"", " "} saves an empty set and sets enabled to false.
                Set<String> stringSet = sharedPreferences1.getStringSet("selectedPackages", fallbackSet);
                // Turn the display scope off once no packages are left
                if ((stringSet != null ? Iterables.toSet(stringSet) : fallbackSet).isEmpty()) {
                    Context applicationContext2 = activity.getApplicationContext();
                    SharedPreferences sharedPreferences2 = (applicationContext2 != null ? applicationContext2 : activity).getSharedPreferences("display_scope", 0);
                    SharedPreferences.Editor editorEdit5 = sharedPreferences2.edit();
                    editorEdit5.putBoolean("enabled", false);
                    editorEdit5.commit();
                }
                // The secondary control is restored whether or not the scope was disabled.
                host.getFloatingPanel().restoreSecondaryControl();
                ViewModelHolder viewModelHolder = host.viewRefs.secondSlot;
                // The cached DisplayScopeCommand runs only when both the second slot and its
                // cached view model exist.
                if (viewModelHolder != null) {
                    DisplayScopeCommand displayScopeCommand = (DisplayScopeCommand) viewModelHolder.cachedViewModel;
                    if (displayScopeCommand != null) {
                        displayScopeCommand.compute();
                    }
                }
                return ProfileOpCodes.typeTen;
            }
        }
    }
}
