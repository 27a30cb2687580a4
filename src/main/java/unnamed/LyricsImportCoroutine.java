package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Imports the lyrics file at uri for the song in request, as plain or word-by-word lyrics. Returns
 * ImportFinished with the outcome, or ReplaceConfirmationNeeded when saved lyrics exist and
 * forceRefresh is false.
 */
public final class LyricsImportCoroutine extends SuspendBlock implements BinaryFunction {
   public final ViewModelLyricsImport controller;
   public final Uri uri;
   public final SongIdentity request;
   public final boolean forceRefresh;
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
      // Each call builds a fresh instance from this one's fields and starts it with UNIT as the
      // resume value.
      return ((LyricsImportCoroutine)this.create((Completion)completion, taskScope)).invokeSuspend(FileUtils.UNIT);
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
      // A failure passed in on resume is rethrown before any storage is touched.
      Coroutines.throwOnFailure(result);
      ObjectTriple dependencies = this.controller.dependencies;
      Context context = (Context)dependencies.third;
      // Starting outcome. The word-by-word path keeps it when the second lookup finds a saved
      // entry not from karaoke_fallback.
      ImportOutcome outcome = ImportResults.ALREADY_IMPORTED;
      Uri uri = this.uri;
      SongIdentity request = this.request;
      long durationMs = request.durationMs;
      String artist = request.artist;
      Context lookupContext = (Context)dependencies.third;
      String title = request.title;
      boolean wordByWord = this.wordByWord;
      ImportOutcome existing;
      // Early exit that forceRefresh does not bypass. Word-by-word stops with ALREADY_IMPORTED if
      // saved word-by-word lyrics exist that are not karaoke_fallback; plain stops with
      // WORD_BY_WORD_EXISTS if any word-by-word lyrics are saved.
      if (wordByWord) {
         SavedWordByWordLyrics saved = LyricsStorage.findWordByWordLyrics(lookupContext, title, artist, durationMs);
         if (saved != null && !saved.source.equals("karaoke_fallback")) {
            existing = outcome;
         } else {
            existing = null;
         }
      } else if (LyricsStorage.hasWordByWordLyrics(lookupContext, title, artist, durationMs)) {
         existing = ImportResults.WORD_BY_WORD_EXISTS;
      } else {
         existing = null;
      }

      if (existing != null) {
         return new ImportFinished(existing, wordByWord);
      }

      boolean forceRefresh = this.forceRefresh;
      if (!forceRefresh) {
         // Ask before replacing lyrics that are already saved.
         boolean alreadySaved;
         // On the word-by-word path, findWordByWordLyrics found nothing or a karaoke_fallback
         // entry above; any hit from hasWordByWordLyrics still asks for confirmation.
         if (wordByWord) {
            alreadySaved = LyricsStorage.hasWordByWordLyrics(lookupContext, title, artist, durationMs);
         } else {
            alreadySaved = LyricsStorage.findPlainLyrics(lookupContext, title, artist, durationMs) != null;
         }

         if (alreadySaved) {
            // The pending import records uri, request and which kind was asked for.
            LyricsKind kind = wordByWord ? LyricsKind.WORD_BY_WORD : LyricsKind.PLAIN;
            PendingImport pending = new PendingImport(uri, request, kind);
            return new ReplaceConfirmationNeeded(pending);
         }
      }

      if (wordByWord) {
         long duration = request.durationMs;
         String album = request.album;
         // Looked up again with the same dependencies context. A saved entry not from
         // karaoke_fallback skips importBlock and leaves ALREADY_IMPORTED.
         SavedWordByWordLyrics saved = LyricsStorage.findWordByWordLyrics(context, title, artist, duration);
         importBlock: {
            if (saved == null || saved.source.equals("karaoke_fallback")) {
               // FileText is parsed; UNSUPPORTED and UNREADABLE map to their own outcomes; any
               // other read result throws.
               Coroutines readResult = FileUtils.readUriContent(context, uri);
               if (readResult instanceof FileText) {
                  String text = ((FileText)readResult).text;
                  KaraokeParseResult karaoke = LyricsParser.parseKaraoke(text);
                  List karaokeLines = karaoke.lines;
                  boolean noKaraoke = karaokeLines.isEmpty();
                  EmptyItems empty = EmptyItems.INSTANCE;
                  WordLyricsDocument document;
                  // Karaoke lines win. The format is detected only when the karaoke parse finds no
                  // lines, and karaoke extras are kept only on this branch.
                  if (!noKaraoke) {
                     List extras = karaoke.extras;
                     String rendered = UiHelper.renderText(karaokeLines, extras, TextFormat.DEFAULT);
                     document = new WordLyricsDocument(karaokeLines, rendered, false, extras);
                  } else {
                     // Ordinal 0 is validated and parsed as LRC, 1 is parsed as word timings, and
                     // 2 is rejected outright; any other ordinal throws.
                     int format = Checks.detectFormat(context, uri, text).ordinal();
                     Object parseResult;
                     if (format != 0) {
                        if (format != 1) {
                           if (format != 2) {
                              ErrorLog.throwUnexpected();
                              return null;
                           }

                           parseResult = new FormatRejected();
                        } else {
                           WordParseResult wordParse = FloatingLyricsUtils.parseWordTimings(text);
                           if (wordParse instanceof WordParseSuccess) {
                              WordLyricsFile parsed = ((WordParseSuccess)wordParse).file;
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
                                 if (TextUtil.isBlank(line.text)) {
                                    List translations = line.translations;
                                    if (translations.isEmpty()) {
                                       continue;
                                    }

                                    Iterator iterator = translations.iterator();
                                    do {
                                       if (!iterator.hasNext()) {
                                          continue keepLoop;
                                       }
                                    } while (TextUtil.isBlank((String)iterator.next()));
                                 }

                                 kept.add(item);
                              }

                              // Timed lines are used only if every kept line has text and a non-blank word.
                              List timedLines = empty;
                              timingCheck: {
                                 if (!kept.isEmpty()) {
                                    int keptSize = kept.size();
                                    int position = 0;
                                    lineCheck:
                                    while (position < keptSize) {
                                       WordLine line = (WordLine)kept.get(position);
                                       position++;
                                       if (TextUtil.isBlank(line.text)) {
                                          break timingCheck;
                                       }

                                       List words = line.words;
                                       if (words.isEmpty()) {
                                          break timingCheck;
                                       }

                                       Iterator iterator = words.iterator();
                                       while (iterator.hasNext()) {
                                          if (!TextUtil.isBlank(((Word)iterator.next()).text)) {
                                             continue lineCheck;
                                          }
                                       }

                                       break timingCheck;
                                    }

                                    // Kept lines are sorted, then converted to TimedLine and
                                    // TimedWord values with the same start and end times.
                                    Iterable sorted = ListUtil.sortedWith(kept, new OrderComparator((byte)8));
                                    ArrayList converted = new ArrayList<>(CollectionUtil.sizeOf(sorted));
                                    for (WordLine line : (Iterable<WordLine>)sorted) {
                                       long start = line.start;
                                       long end = line.end;
                                       String lineText = line.text;
                                       Iterable words = line.words;
                                       ArrayList timedWords = new ArrayList<>(CollectionUtil.sizeOf(words));
                                       for (Word word : (Iterable<Word>)words) {
                                          timedWords.add(new TimedWord(word.text, word.start, word.end));
                                       }

                                       converted.add(new TimedLine(start, end, lineText, timedWords));
                                    }

                                    timedLines = converted;
                                 }
                              }

                              // Detect translations that differ from their line's text.
                              boolean hasTranslation;
                              translationCheck: {
                                 // Scans all parsed lines, dropped ones included. Both sides are
                                 // trimmed before comparing, so a translation "Hello" for line
                                 // text " Hello " does not count.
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
                                       } while (TextUtil.isBlank(translation) || Checks.areEqual(TextUtil.trim(translation).toString(), TextUtil.trim(line.text).toString()));

                                       hasTranslation = true;
                                       break translationCheck;
                                    }
                                 }

                                 hasTranslation = false;
                              }

                              // Plain text is rendered from the whole parsed file, not only the
                              // kept lines.
                              String plainText = LyricsParser.toText(parsed);
                              WordLyricsDocument wordDocument = new WordLyricsDocument(timedLines, plainText, hasTranslation, empty);
                              // Without timed lines the file is rejected with no error line
                              // numbers, even if it had text.
                              if (timedLines.isEmpty()) {
                                 wordDocument = null;
                              }

                              if (wordDocument != null) {
                                 parseResult = new FormatParsed(wordDocument);
                              } else {
                                 parseResult = new FormatRejected();
                              }
                           } else {
                              if (!(wordParse instanceof WordParseError)) {
                                 ErrorLog.throwUnexpected();
                                 return null;
                              }

                              Integer lineNumber = ((WordParseError)wordParse).lineNumber;
                              // A parse error without a line number gives an empty error list.
                              List errorLines = lineNumber != null ? ListFactory.of(lineNumber) : empty;
                              parseResult = new FormatRejected(errorLines);
                           }
                        }
                     } else {
                        ValidationResult validation = UiHelper.validateLrc(text);
                        // Invalid LRC carries its validation errors; valid LRC that yields no
                        // lines is rejected with none.
                        if (!validation.valid) {
                           List errors = validation.errors;
                           parseResult = new FormatRejected(errors);
                        } else {
                           WordLyricsDocument lrcDocument = UiHelper.parseLrc(text);
                           if (lrcDocument.lines.isEmpty()) {
                              parseResult = new FormatRejected();
                           } else {
                              parseResult = new FormatParsed(lrcDocument);
                           }
                        }
                     }

                     // Any parse result other than FormatParsed or FormatRejected throws.
                     if (!(parseResult instanceof FormatParsed)) {
                        if (parseResult instanceof FormatRejected) {
                           List errorLines = ((FormatRejected)parseResult).errorLines;
                           outcome = new InvalidLyrics(errorLines);
                           break importBlock;
                        }

                        ErrorLog.throwUnexpected();
                        return null;
                     }

                     document = (WordLyricsDocument)((FormatParsed)parseResult).value;
                  }

                  List documentLines = document.lines;
                  // An empty document becomes InvalidLyrics with no error lines instead of being
                  // saved.
                  if (documentLines.isEmpty()) {
                     outcome = new InvalidLyrics(empty);
                  } else {
                     outcome = (ImportOutcome)LyricsStorage.saveWordByWord(new WordByWordSaveRequest(context, title, artist, duration, album, forceRefresh, documentLines, document));
                  }
               } else if (readResult.equals(FileReadError.UNSUPPORTED)) {
                  outcome = ImportResults.UNSUPPORTED_FILE;
               } else {
                  if (!readResult.equals(FileReadError.UNREADABLE)) {
                     ErrorLog.throwUnexpected();
                     return null;
                  }

                  outcome = ImportResults.READ_FAILED;
               }
            }
         }

         // The cache is invalidated after a successful save and also after a failed rollback.
         if (outcome instanceof Saved || outcome instanceof RollbackFailed) {
            LyricsStorage.invalidateCache();
         }
      } else {
         // Plain imports skip the parsing above and pass the song fields and forceRefresh to
         // importPlainLyrics.
         outcome = LyricsStorage.importPlainLyrics(context, uri, request.title, request.artist, request.durationMs, request.album, forceRefresh);
      }

      // Only Saved posts an UPDATED change event, on both paths; ALREADY_IMPORTED, errors and
      // rollback failures post nothing.
      if (Checks.areEqual(outcome, Saved.INSTANCE)) {
         EventBus eventBus = (EventBus)dependencies.second;
         ChangeType changeType = ChangeType.UPDATED;
         eventBus.post(new LyricsChangeEvent(request, changeType));
      }

      if (outcome instanceof RollbackFailed) {
         RollbackFailed failure = (RollbackFailed)outcome;
         ImportStage stage = failure.stage;
         ArrayList failedSteps = failure.failedSteps;
         // Rollback failures are only logged here; the outcome still goes back to the caller.
         Log.e("LyricsController", "Word-by-word lyrics import rollback failed after " + stage + " (" + FailureReason.IO_OPERATION_RETURNED_FALSE + "); failed steps=" + failedSteps);
      }

      // The result also carries wordByWord, the kind of import that was attempted.
      return new ImportFinished(outcome, wordByWord);
   }
}
