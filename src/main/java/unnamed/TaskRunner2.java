/*
 * Runs one of four deferred jobs chosen by kind, using four untyped slots whose meaning depends on
 * that kind. Kind 0 updates a locally saved lyrics entry: it finds the single index entry for the
 * item's key, writes the given text to that entry's plain file, and, for untranslated lyrics,
 * merges in the translations read from the word-by-word file. It then saves the result and stamps
 * the index entry with the current time. Kinds 1 and 2 deliver an error or a value to a lookup
 * callback, but only while the scheduler still holds that lookup. Any other kind, including the 3
 * set by the four-argument constructor, shows a loading state.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public final class TaskRunner2 implements LazyValue {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunner2(Object obj1, Object obj2, Object obj3, Object obj4, byte type) {
        this.kind = type;
        this.first = obj1;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    public TaskRunner2(SettingsUi settingsUi, SettingsUi settingsUi1, LinearLayout linearLayout, TextView textView) {
        // The slot order differs from the parameter order: the TextView goes in the second slot
        // and the second SettingsUi in the fourth, matching the casts in the default branch.
        this.kind = (byte)3;
        this.second = textView;
        this.first = settingsUi;
        this.third = linearLayout;
        this.fourth = settingsUi1;
    }

    @Override
    public final Object compute() {
        ProfileOpCodes done = ProfileOpCodes.typeTen;
        LyricsLookup lyricsLookup;
        LookupCallback callback;
        RejectedExecutionException rejectedExecutionException;
        TaskScheduler taskScheduler;
        switch (this.kind) {
            case 0:
                SettingsUi settingsUi = (SettingsUi)this.first;
                LyricsItem lyricsItem = (LyricsItem)this.second;
                ParsedLines parsedLines = (ParsedLines)this.third;
                String text = (String)this.fourth;
                String trackId = lyricsItem.key;
                LyricsIndexEntry entry = null;
                // With an empty key no index lookup happens, so entry stays null and the update
                // fails.
                if (!TextUtils2.isEmpty(trackId)) {
                    // Only a single matching index entry is accepted
                    Iterator it = AppUtils.readLyricsIndex(settingsUi).iterator();
                    boolean found = false;
                    Object item = null;
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((LyricsIndexEntry)next).key.equals(trackId)) {
                            // A second match clears the result and stops the scan, so duplicate
                            // keys count as not found and the update fails.
                            if (found) {
                                item = null;
                                break;
                            }
                            found = true;
                            item = next;
                        }
                    }
                    if (found) {
                        entry = (LyricsIndexEntry)item;
                    }
                }

                if (entry == null) {
                    return new LocalLyricsUpdateResult(false);
                }

                String folderPath = entry.wordByWordFile;
                // Only the part after the last '/' of the plain file is used as the write path; if
                // that part is empty, the update fails.
                String relativePath = TextUtils2.substringAfterLast(entry.plainFile, '/');

                if (TextUtils2.isEmpty(relativePath)) {
                    relativePath = null;
                }
                if (relativePath == null) {
                    return new LocalLyricsUpdateResult(false);
                }

                String lyricsToSave = parsedLines.text;
                // Translated lines are saved as they are; otherwise any translations found in the
                // word-by-word file are merged into the text.
                if (!parsedLines.translated) {
                    String detectedLyrics = null;
                    if (!TextUtils2.isEmpty(folderPath)) {
                        detectedLyrics = folderPath;
                    }
                    String fileText = null;
                    if (detectedLyrics != null) {
                        fileText = ProfileOpCodes.readLyricsFile(settingsUi, folderPath);
                    }
                    if (fileText == null) {
                        fileText = "";
                    }

                    Map translations;
                    // An empty or unread file gives an empty map, which leaves lyricsToSave as
                    // parsedLines.text.
                    if (TextUtils2.isEmpty(fileText)) {
                        translations = EmptyMapHolder.EMPTY;
                    } else {
                        AbstractList parsedLrc = LyricParser.parseLyrics(fileText, false);
                        IterableSequence sequence = new IterableSequence(parsedLrc, (byte)1);
                        Joiner joiner = new Joiner((byte)5);
                        TransformingIterable transformed = new TransformingIterable(sequence, true, joiner);
                        
                        LinkedHashMap tempMap = new LinkedHashMap();
                        Iterator pointIter = new TransformingIterator(transformed);
                        while (pointIter.hasNext()) {
                            LyricLine point = (LyricLine)pointIter.next();
                            Long time = point.timeMs;
                            String lineText = point.text;
                            if (lineText == null) {
                                lineText = "";
                            }
                            
                            // Each line's text is split on '/', each piece is trimmed, and empty
                            // pieces are dropped; for example, "a / b /" becomes [a, b].
                            Iterable wordsToTrim = TextUtils2.split(lineText, new char[]{'/'});
                            ArrayList trimmedWords = new ArrayList(Iterables.collectionSizeOrDefault(wordsToTrim));
                            Iterator wordIter = wordsToTrim.iterator();
                            while (wordIter.hasNext()) {
                                trimmedWords.add(TextUtils2.trim((String)wordIter.next()).toString());
                            }

                            ArrayList filteredWords = new ArrayList();
                            Iterator trimmedIter = trimmedWords.iterator();
                            while (trimmedIter.hasNext()) {
                                Object w = trimmedIter.next();
                                if (!TextUtils2.isEmpty((String)w)) {
                                    filteredWords.add(w);
                                }
                            }
                            
                            // A repeated time replaces the earlier word list but keeps its
                            // original position in the LinkedHashMap.
                            tempMap.put(time, filteredWords);
                        }

                        // Times whose pieces were all dropped are removed, so a file with no
                        // usable text also leaves the lyrics unchanged.
                        LinkedHashMap finalTranslations = new LinkedHashMap();
                        Iterator entriesIter = tempMap.entrySet().iterator();
                        while (entriesIter.hasNext()) {
                            Map.Entry entryObj = (Map.Entry)entriesIter.next();
                            if (!((List)entryObj.getValue()).isEmpty()) {
                                finalTranslations.put(entryObj.getKey(), entryObj.getValue());
                            }
                        }
                        translations = finalTranslations;
                    }

                    if (!translations.isEmpty()) {
                        lyricsToSave = UiHelper.buildLyricsText(parsedLines.lines, parsedLines.extras, translations);
                    }
                }

                if (TextUtils2.isEmpty(lyricsToSave)) {
                    return new LocalLyricsUpdateResult(false);
                }

                // The given text is written to the plain file first; if that write fails, the
                // second save is never attempted.
                if (!ProfileOpCodes.writeLyrics(settingsUi, relativePath, text)) {
                    return new LocalLyricsUpdateResult(false);
                }

                boolean saveSuccess;
                // Without a word-by-word file, the lyrics go through saveLyricsEntry using the
                // index entry's metadata and fixed source labels. Otherwise they overwrite that
                // file, using the part of its path after the last '/'.
                if (TextUtils2.isEmpty(folderPath)) {
                    saveSuccess = AppHelpers.saveLyricsEntry(settingsUi, entry.title, entry.artist, entry.durationMs, lyricsToSave, entry.album, "karaoke_fallback", "local", true);
                } else {
                    String savePath = TextUtils2.substringAfterLast(folderPath, '/');
                    if (TextUtils2.isEmpty(savePath)) {
                        savePath = null;
                    }
                    if (savePath == null) {
                        return new LocalLyricsUpdateResult(false);
                    }
                    saveSuccess = ProfileOpCodes.writeLyrics(settingsUi, savePath, lyricsToSave);
                }

                if (!saveSuccess) {
                    return new LocalLyricsUpdateResult(false);
                }

                // Every index entry is written back in its original order, and each entry with the
                // matched key is replaced by a copy carrying this timestamp.
                long timestamp = System.currentTimeMillis();
                Iterable indexEntries = AppUtils.readLyricsIndex(settingsUi);
                ArrayList mappedEntries = new ArrayList(Iterables.collectionSizeOrDefault(indexEntries));
                
                Iterator indexIter = indexEntries.iterator();
                while (indexIter.hasNext()) {
                    LyricsIndexEntry indexEntry = (LyricsIndexEntry)indexIter.next();
                    if (indexEntry.key.equals(entry.key)) {
                        indexEntry = LyricsIndexEntry.copy(indexEntry, null, null, timestamp, 1663);
                    }
                    mappedEntries.add(indexEntry);
                }

                return AppUtils.saveLyricsIndexList(settingsUi, mappedEntries) ? 
                        new LocalLyricsUpdateResult(true) : new LocalLyricsUpdateResult(false);
            case 1:
                taskScheduler = (TaskScheduler)this.first;
                lyricsLookup = (LyricsLookup)this.second;
                callback = (LookupCallback)this.third;
                rejectedExecutionException = (RejectedExecutionException)this.fourth;
                // The callback runs only when removeIfCurrent returns true, with the lookup's
                // query as the key, so a lookup the scheduler no longer holds reports nothing.
                if (taskScheduler.removeIfCurrent(lyricsLookup)) {
                    String label = lyricsLookup.query;
                    // The rejection is wrapped in an ErrorResult and delivered through a
                    // ResultHolder, the same way a normal result is.
                    ErrorResult errorLyrics = new ErrorResult(rejectedExecutionException);
                    callback.deliver(label, new ResultHolder(errorLyrics));
                }
                return done;
            case 2:
                taskScheduler = (TaskScheduler)this.first;
                lyricsLookup = (LyricsLookup)this.second;
                callback = (LookupCallback)this.third;
                if (taskScheduler.removeIfCurrent(lyricsLookup)) {
                    String key = lyricsLookup.query;
                    // The fourth slot is the lookup's result, which is wrapped without any cast.
                    ResultHolder lyricsResult = new ResultHolder(this.fourth);
                    callback.deliver(key, lyricsResult);
                }
                return done;
            default:
                TextView tvMaybe = (TextView)this.second;
                // The slot casts follow the four-argument constructor's layout: first and fourth
                // are SettingsUi, second is the TextView and third is the LinearLayout.
                LoadingStateHelper.showLoadingState(tvMaybe, (SettingsUi)this.first, (LinearLayout)this.third, (SettingsUi)this.fourth, 16);
                return done;
        }
    }
}
