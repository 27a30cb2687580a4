/*
 * Runs one lyrics file import for a song as a coroutine body. It checks for conflicting saved
 * lyrics, may ask for confirmation before overwriting, then reads, parses and saves the file.
 * apply and create copy the view model, Uri, SongIdentity and both flags into a fresh instance
 * before invokeSuspend runs. The word-by-word path reads the file itself and tries karaoke JSON
 * first, then a detected format; the plain path hands the file to LyricsStorage.importPlainLyrics.
 * Each run returns ImportFinished or ReplaceConfirmationNeeded, and a Saved outcome also emits an
 * UPDATED LyricsChange.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LyricsImportCoroutine extends ContinuationImpl implements BinaryFunction {
   public final ViewModelLyricsImport controller;
   public final Uri uri;
   public final SongIdentity request;
   /**
    * Skips the ReplaceConfirmationNeeded step and is forwarded to saveWordByWord or
    * importPlainLyrics.
    */
   public final boolean forceRefresh;
   /**
    * Selects the word-by-word path and is copied into every ImportFinished, so the receiver knows
    * which kind of import ended.
    */
   public final boolean wordByWord;

   public LyricsImportCoroutine(ViewModelLyricsImport controller, Uri uri, SongIdentity request, boolean forceRefresh, boolean wordByWord, Completion completion) {
      super(completion);
      this.controller = controller;
      this.uri = uri;
      this.request = request;
      this.forceRefresh = forceRefresh;
      this.wordByWord = wordByWord;
   }

   @Override
   public final Object apply(Object scope, Object completion) {
      TaskScope taskScope = (TaskScope)scope;
      // Each call runs a new instance built by create, so no run reuses another run's object.
      return ((LyricsImportCoroutine)this.create((Completion)completion, taskScope)).invokeSuspend(ProfileOpCodes.typeTen);
   }

   @Override
   public final Completion create(Completion completion, Object value) {
      ViewModelLyricsImport controller = this.controller;
      Uri uri = this.uri;
      SongIdentity request = this.request;
      boolean forceRefresh = this.forceRefresh;
      boolean wordByWord = this.wordByWord;
      return new LyricsImportCoroutine(controller, uri, request, forceRefresh, wordByWord, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object storage = LyricsStorage.INSTANCE;
      // Rethrows when the resumed value is a failure, before any storage is touched.
      Coroutines.throwOnFailure(result);
      LyricsStore dependencies = this.controller.repository;
      Context context = dependencies.context;
      // outcome starts as blockedByPlain. It keeps that value only if importBlock is skipped
      // because the second plain lookup finds a non-fallback entry.
      ParseResult outcome = SortOrderMarker.blockedByPlain;
      Uri uri = this.uri;
      SongIdentity request = this.request;
      long durationMs = request.durationMs;
      String artist = request.artist;
      // Same object as context; both names refer to the repository's context.
      Context lookupContext = dependencies.context;
      String title = request.title;
      boolean wordByWord = this.wordByWord;
      ParseResult existing;
      // Early exit that forceRefresh does not bypass. Word-by-word stops with blockedByPlain if
      // saved plain lyrics exist that are not karaoke_fallback; plain stops with
      // blockedByWordByWord if any word-by-word lyrics are saved.
      if (wordByWord) {
         LocalPlainLyricsInfo saved = LyricsStorage.findLocalPlainLyrics(lookupContext, title, artist, durationMs);
         if (saved != null && !saved.plainSource.equals("karaoke_fallback")) {
            existing = outcome;
         } else {
            existing = null;
         }
      } else if (LyricsStorage.hasWordByWordLyrics(lookupContext, title, artist, durationMs)) {
         existing = SortOrderMarker.blockedByWordByWord;
      } else {
         existing = null;
      }

      // For example, a word-by-word import over plain lyrics from any source other than
      // karaoke_fallback ends here as ImportFinished(blockedByPlain, true).
      if (existing != null) {
         return new ImportFinished(existing, wordByWord);
      }

      boolean forceRefresh = this.forceRefresh;
      if (!forceRefresh) {
         // Ask before replacing lyrics that are already saved.
         boolean alreadySaved;
         // On the word-by-word path, findLocalPlainLyrics found nothing or a karaoke_fallback
         // entry above; any hit from hasWordByWordLyrics still asks for confirmation.
         if (wordByWord) {
            alreadySaved = LyricsStorage.hasWordByWordLyrics(lookupContext, title, artist, durationMs);
         } else {
            alreadySaved = LyricsStorage.findLocalPlainLyrics(lookupContext, title, artist, durationMs) != null;
         }

         if (alreadySaved) {
            // The pending overwrite records the Uri, the song and the mode that was asked for.
            SegmentMode kind = wordByWord ? SegmentMode.WORD_BY_WORD : SegmentMode.PLAIN;
            PendingLyricsOverwrite pending = new PendingLyricsOverwrite(uri, request, kind);
            return new ReplaceConfirmationNeeded(pending);
         }
      }

      if (wordByWord) {
         long duration = request.durationMs;
         String album = request.album;
         // Looked up again with the same dependencies context. A saved entry not from
         // karaoke_fallback skips importBlock and leaves blockedByPlain.
         LocalPlainLyricsInfo saved = LyricsStorage.findLocalPlainLyrics(context, title, artist, duration);
         importBlock: {
            if (saved == null || saved.plainSource.equals("karaoke_fallback")) {
               // SuccessResult2 is parsed; TOO_LARGE and READ_FAILED map to their own outcomes; any
               // other read result throws.
               Coroutines readResult = ProfileOpCodes.readTextFile(context, uri);
               if (readResult instanceof SuccessResult2) {
                  String text = ((SuccessResult2)readResult).text;
                  // Karaoke JSON is tried first, and format detection below runs only when it
                  // yields no lines.
                  ParsedLyrics karaoke = AppUtils.parseLyricsJson(text);
                  List karaokeLines = karaoke.lines;
                  boolean noKaraoke = karaokeLines.isEmpty();
                  EmptyItems empty = EmptyItems.INSTANCE;
                  ParsedLines document;
                  if (!noKaraoke) {
                     List extras = karaoke.metadata;
                     // Karaoke input is rendered from its lines and metadata with an empty map,
                     // and hasTranslation is false.
                     String rendered = UiHelper.buildLyricsText(karaokeLines, extras, java.util.Collections.EMPTY_MAP);
                     document = new ParsedLines(karaokeLines, rendered, false, extras);
                  } else {
                     // Ordinal 0 is validated line by line and then parsed by
                     // UiHelper.parseLyrics, 1 is parsed as a TTML document, and 2 is rejected
                     // with no error lines; any other ordinal throws.
                     int format = LyricsConfig.detectFormat(context, uri, text).ordinal();
                     Object parseResult;
                     if (format != 0) {
                        if (format != 1) {
                           if (format != 2) {
                              ErrorLog.throwUnexpected();
                              return null;
                           }

                           parseResult = new FormatRejected();
                        } else {
                           WordParseResult wordParse = FloatingLyricsUtils.parseTtmlDocument(text);
                           if (wordParse instanceof WordParseSuccess) {
                              ParsedTtmlDocument parsed = ((WordParseSuccess)wordParse).file;
                              // lines keeps every parsed line; the translation check further down
                              // reads all of them, not only the kept ones.
                              ArrayList lines = parsed.lines;
                              // Drop lines that have neither text nor a non-blank translation.
                              ArrayList kept = new ArrayList<>();
                              int size = lines.size();
                              int index = 0;
                              keepLoop:
                              while (index < size) {
                                 Object item = lines.get(index);
                                 index++;
                                 WordLine line = (WordLine)item;
                                 // For example, a line with blank text and translations [" ",
                                 // "Hola"] is kept, while blank text with only blank translations
                                 // or none is dropped; any line with text is kept.
                                 if (TextUtils2.isBlank(line.text)) {
                                    List translations = line.translations;
                                    if (translations.isEmpty()) {
                                       continue;
                                    }

                                    Iterator iterator = translations.iterator();
                                    do {
                                       if (!iterator.hasNext()) {
                                          continue keepLoop;
                                       }
                                    } while (TextUtils2.isBlank((String)iterator.next()));
                                 }

                                 kept.add(item);
                              }

                              // Timed lines are used only if every kept line has text and a non-blank word.
                              List timedLines = empty;
                              timingCheck: {
                                 // An empty kept list leaves timedLines empty, which rejects the
                                 // document further down.
                                 if (!kept.isEmpty()) {
                                    int keptSize = kept.size();
                                    int position = 0;
                                    lineCheck:
                                    while (position < keptSize) {
                                       WordLine line = (WordLine)kept.get(position);
                                       position++;
                                       if (TextUtils2.isBlank(line.text)) {
                                          break timingCheck;
                                       }

                                       List words = line.words;
                                       if (words.isEmpty()) {
                                          break timingCheck;
                                       }

                                       Iterator iterator = words.iterator();
                                       while (iterator.hasNext()) {
                                          if (!TextUtils2.isBlank(((Word)iterator.next()).text)) {
                                             continue lineCheck;
                                          }
                                       }

                                       // Reached when every word of a line is blank; one such line
                                       // drops all timing for the document.
                                       break timingCheck;
                                    }

                                    // Kept lines are sorted, then converted to TimedLine and
                                    // WordByWordSegment values with the same start and end times.
                                    Iterable sorted = Iterables.sortedWith(kept, new SortKeyComparator((byte)8));
                                    ArrayList converted = new ArrayList<>(Iterables.collectionSizeOrDefault(sorted));
                                    for (WordLine line : (Iterable<WordLine>)sorted) {
                                       long start = line.start;
                                       long end = line.end;
                                       String lineText = line.text;
                                       Iterable words = line.words;
                                       ArrayList timedWords = new ArrayList<>(Iterables.collectionSizeOrDefault(words));
                                       for (Word word : (Iterable<Word>)words) {
                                          timedWords.add(new WordByWordSegment(word.text, word.start, word.end));
                                       }

                                       converted.add(new TimedLine(start, end, lineText, timedWords));
                                    }

                                    timedLines = converted;
                                 }
                              }

                              // Detect translations that differ from their line's text.
                              boolean hasTranslation;
                              translationCheck: {
                                 if (!lines.isEmpty()) {
                                    int lineCount = lines.size();
                                    int position = 0;
                                    lineLoop:
                                    while (position < lineCount) {
                                       WordLine line = (WordLine)lines.get(position);
                                       position++;
                                       List translations = line.translations;
                                       if (translations.isEmpty()) {
                                          continue;
                                       }

                                       Iterator iterator = translations.iterator();
                                       String translation;
                                       do {
                                          if (!iterator.hasNext()) {
                                             continue lineLoop;
                                          }

                                          translation = (String)iterator.next();
                                       } while (TextUtils2.isBlank(translation) || LyricsUiHelpers.areEqual(TextUtils2.trim(translation).toString(), TextUtils2.trim(line.text).toString()));

                                       hasTranslation = true;
                                       break translationCheck;
                                    }
                                 }

                                 hasTranslation = false;
                              }

                              String plainText = AppUtils.joinLyricLines(parsed);
                              ParsedLines wordDocument = new ParsedLines(timedLines, plainText, hasTranslation, empty);
                              // Without timed lines the TTML result is a rejection with no error
                              // lines, even when plainText is not empty.
                              if (timedLines.isEmpty()) {
                                 wordDocument = null;
                              }

                              if (wordDocument != null) {
                                 parseResult = new FormatParsed(wordDocument);
                              } else {
                                 parseResult = new FormatRejected();
                              }
                           } else {
                              if (!(wordParse instanceof ParseError)) {
                                 ErrorLog.throwUnexpected();
                                 return null;
                              }

                              // A TTML parse error carries at most one line number, and null gives
                              // an empty error list.
                              Integer lineNumber = ((ParseError)wordParse).lineNumber;
                              List errorLines = lineNumber != null ? Iterables.listOf(lineNumber) : empty;
                              parseResult = new FormatRejected(errorLines);
                           }
                        }
                     } else {
                        StorageValidationResult2 validation = AppUtils.parseLyrics(text);
                        // A failed validation reports its invalid line numbers, while a valid file
                        // that parses to no lines is rejected without any.
                        if (!validation.isValid) {
                           List errors = validation.invalidLineNumbers;
                           parseResult = new FormatRejected(errors);
                        } else {
                           ParsedLines lrcDocument = UiHelper.parseLyrics(text);
                           if (lrcDocument.lines.isEmpty()) {
                              parseResult = new FormatRejected();
                           } else {
                              parseResult = new FormatParsed(lrcDocument);
                           }
                        }
                     }

                     if (!(parseResult instanceof FormatParsed)) {
                        if (parseResult instanceof FormatRejected) {
                           List errorLines = ((FormatRejected)parseResult).errorLines;
                           // A rejection leaves importBlock with InvalidFormat, so nothing is
                           // saved.
                           outcome = new InvalidFormat(errorLines);
                           break importBlock;
                        }

                        ErrorLog.throwUnexpected();
                        return null;
                     }

                     document = (ParsedLines)((FormatParsed)parseResult).value;
                  }

                  List documentLines = document.lines;
                  // An empty document becomes InvalidFormat with no error lines instead of being
                  // saved.
                  if (documentLines.isEmpty()) {
                     outcome = new InvalidFormat(empty);
                  } else {
                     outcome = LyricsStorage.saveWordByWord(new WordByWordSaveRequest(context, title, artist, duration, album, forceRefresh, documentLines, document));
                  }
               } else if (readResult.equals(TextReadError.TOO_LARGE)) {
                  // Read failures map to fixed markers: tooLarge for TOO_LARGE and unreadable for
                  // READ_FAILED.
                  outcome = SortOrderMarker.tooLarge;
               } else {
                  if (!readResult.equals(TextReadError.READ_FAILED)) {
                     ErrorLog.throwUnexpected();
                     return null;
                  }

                  outcome = SortOrderMarker.unreadable;
               }
            }
         }

         // notifyChanged runs for Saved and also for RollbackFailure, unlike the change event
         // below, which needs Saved.
         if (outcome instanceof Saved || outcome instanceof RollbackFailure) {
            LyricsStorage.notifyChanged();
         }
      } else {
         // The plain path gives the file, the song fields and forceRefresh to importPlainLyrics;
         // notifyChanged is not called on this path.
         outcome = LyricsStorage.importPlainLyrics(context, uri, request.title, request.artist, request.durationMs, request.album, forceRefresh);
      }

      // Only Saved posts an UPDATED change event, on both paths; blocked imports, errors and
      // rollback failures post nothing.
      if (LyricsUiHelpers.areEqual(outcome, Saved.INSTANCE)) {
         EventSink eventBus = dependencies.sink;
         ChangeType changeType = ChangeType.UPDATED;
         eventBus.emit(new LyricsChange(request, changeType));
      }

      if (outcome instanceof RollbackFailure) {
         RollbackFailure failure = (RollbackFailure)outcome;
         FailureStep stage = failure.originalFailureStep;
         ArrayList failedSteps = failure.failedRollbackSteps;
         // Logs the step that failed first and the rollback steps that also failed; the cause in
         // this message is always IO_OPERATION_RETURNED_FALSE.
         Log.e("LyricsController", "Word-by-word lyrics import rollback failed after " + stage + " (" + FailureCause.IO_OPERATION_RETURNED_FALSE + "); failed steps=" + failedSteps);
      }

      return new ImportFinished(outcome, wordByWord);
   }
}
