/*
 * Deferred save of edited lyrics text. compute takes the word-timed path when refreshOnly is true
 * and the plain path otherwise; each path validates and formats the text, then writes it through
 * LyricsStorage.runLocked. A successful save notifies storage and updates the title on the UI
 * thread while the host is alive. Every run, whether or not anything was saved, then queues a
 * SaveResultTask under requestId through host.launchAction, carrying the result and the editor
 * references held in the fields.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import java.util.List;

public final class LyricsFetchTask2 implements LazyValue {
    public final boolean refreshOnly;
    public final SettingsUi activity;
    public final LyricsItem lyrics;
    public final String rawText;
    public final long requestId;
    public final LyricViewHolder lyricsRef;
    public final ItemMapper callback;
    public final FlagHolder toggleState;
    public final EditText editor;
    public final LyricViewHolder rgbRef;
    public final LyricViewHolder editRef;
    public final LyricViewHolder scrollRef;
    public final LyricViewHolder tagRef;

    public LyricsFetchTask2(final boolean refresh, final SettingsUi activity, final LyricsItem lyrics, final String rawText, final long requestId, final LyricViewHolder lyricsRef, final ItemMapper callback, final FlagHolder toggleHolder, final EditText editor, final LyricViewHolder rgbRef, final LyricViewHolder editRef, final LyricViewHolder scrollRef, final LyricViewHolder tagRef) {
        this.refreshOnly = refresh;
        this.activity = activity;
        this.lyrics = lyrics;
        this.rawText = rawText;
        this.requestId = requestId;
        this.lyricsRef = lyricsRef;
        this.callback = callback;
        this.toggleState = toggleHolder;
        this.editor = editor;
        this.rgbRef = rgbRef;
        this.editRef = editRef;
        this.scrollRef = scrollRef;
        this.tagRef = tagRef;
    }

    @Override
    public final Object compute() {
        SettingsUi activity = this.activity;
        FloatingControlController host = activity.host;
        boolean refresh = this.refreshOnly;
        LyricsItem lyrics = this.lyrics;
        String text = this.rawText;
        LocalLyricsUpdateResult result;
        if (refresh) {
            Object syncLocks = LyricsStorage.INSTANCE;
            // Fails with NullPointerException if rawText is null, before any parsing starts.
            text.getClass();
            // On this path only items with word timing can be saved; any other item yields an
            // unsaved result.
            if (!lyrics.hasWordTiming) {
                result = new LocalLyricsUpdateResult(false);
            } else {
                StorageValidationResult validation = UiHelper.buildLyricsResult(text);
                if (!validation.isValid) {
                    // A validation failure keeps the invalid line numbers in the result, so
                    // SaveResultTask can report them.
                    result = new LocalLyricsUpdateResult(validation.invalidLineNumbers, false);
                } else {
                    ParsedLines parsed = UiHelper.parseLyrics(text);
                    List lines = parsed.lines;
                    // Text that passes validation but parses to no lines is treated as nothing to
                    // save.
                    if (lines.isEmpty()) {
                        result = new LocalLyricsUpdateResult(false);
                    } else {
                        String serialized = AppUtils.serializeLyrics(lines, parsed.extras);
                        // The write runs under LyricsStorage.runLocked, and its result decides whether
                        // anything was saved.
                        result = (LocalLyricsUpdateResult) LyricsStorage.runLocked(
                                new TaskRunner2(activity, lyrics, parsed, serialized, (byte)0));
                    }
                }
            }
            // Storage listeners are told only when the write actually saved something.
            if (result.saved) {
                LyricsStorage.notifyChanged();
            }
        } else {
            Object syncLocks = LyricsStorage.INSTANCE;
            text.getClass();
            resolve: {
                // Only plain items whose file is not word-by-word get here. Everything else
                // falls through to the unsaved result below.
                if (lyrics.hasPlainLyrics) {
                    TextPattern configState = LyricsConfig.pathPattern;
                    // Files matched by LyricsConfig.isExcluded fall through to the unsaved result.
                    if (!LyricsConfig.isExcluded(lyrics.fileName)) {
                        StorageValidationResult2 validation = AppUtils.parseLyrics(text);
                        if (!validation.isValid) {
                            result = new LocalLyricsUpdateResult(validation.invalidLineNumbers, false);
                            break resolve;
                        }
                        // The text is parsed again and each line is formatted with
                        // LrcLineFormatter, joined by newlines. A blank join means there is
                        // nothing to save.
                        String joined = Iterables.joinToString(LyricParser.parseLyrics(text, true),
                                "\n", LrcLineFormatter.INSTANCE, 30);
                        if (TextUtils2.isBlank(joined)) {
                            result = new LocalLyricsUpdateResult(false);
                            break resolve;
                        }
                        result = (LocalLyricsUpdateResult) LyricsStorage.runLocked(
                                new SettingsUpdateTask(activity, lyrics, joined, (byte)6));
                        break resolve;
                    }
                }
                result = new LocalLyricsUpdateResult(false);
            }
            if (result.saved) {
                LyricsStorage.notifyChanged();
            }
        }
        if (result.saved) {
            TaskCallable updateTitle = new TaskCallable(activity, (byte)11);
            Activity hostActivity = host.activity;
            // Skipped when the host is stopped or its activity is destroyed. Otherwise the title
            // update runs directly on the main thread and is posted with runOnUiThread from any
            // other thread.
            if (!host.stopped && !hostActivity.isDestroyed()) {
                if (LyricsUiHelpers.objectsEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    updateTitle.compute();
                } else {
                    hostActivity.runOnUiThread(new AnimationTask(host, updateTitle, (byte)7));
                }
            }
        }
        // Built for every outcome, including validation failures, so the result handler always
        // runs for this requestId.
        SaveResultTask block = new SaveResultTask(result, this.lyricsRef, this.callback, this.refreshOnly,
                this.activity, this.toggleState, this.editor, this.rgbRef,
                this.editRef, this.scrollRef, this.tagRef);
        host.launchAction(this.requestId, block);
        return ProfileOpCodes.typeTen;
    }
}
