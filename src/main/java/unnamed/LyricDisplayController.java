/*
 * Keeps a single TextView showing the lyric line or lines that match a playback position,
 * estimated from the last anchor set by setPosition plus time read from clockSource since then.
 * updateLyrics, setPlainText and reset replace the shared state: the timed lines, the word-timed
 * lines, the offset and the fallback text. A host is expected to call setPosition as playback
 * changes and updateDisplay repeatedly. buildCurrentLineText binary-searches the line for the
 * position, picks a window of neighbours by layout mode and fills it by line mode, coloring word
 * progress through buildHighlightedText. showText and animateTextChange are the only writers of
 * the view text and of shownText.
 */
package unnamed;

import android.text.Spanned;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class LyricDisplayController {

   /**
    * Looked up on each use and may yield null, in which case every view update is skipped while
    * the text state still changes.
    */
   public final LazyValue viewProvider;

   public final LazyValue lineModeSetting;

   public final LazyValue layoutModeSetting;

   public final LazyValue animationStyleSetting;

   public final LazyValue translationEnabledSetting;

   public final LazyValue highlightColorSetting;

   public final LazyValue emptyTextSetting;

   /**
    * Read as a Number giving the current time in milliseconds; setPosition and
    * buildCurrentLineText use it as the "now" against which baseTimeMs is measured.
    */
   public final LazyValue clockSource;

   /**
    * LyricLine entries; the binary search in buildCurrentLineText assumes they are ordered by
    * ascending timeMs.
    */
   public List lines;

   /**
    * TimedLine entries with start and end times and per-word segments, searched by startMs, so
    * they must also be in ascending start order.
    */
   public List translations;

   /**
    * Position reported at the last setPosition call, always stored as zero or more.
    */
   public long basePositionMs;

   /**
    * Clock reading taken at the last setPosition call; zero means no anchor, and computePosition
    * then stops extrapolating.
    */
   public long baseTimeMs;

   public boolean isPlaying;

   /**
    * Added to the estimated position before looking up lines, so a positive value shows lyrics
    * earlier; updateOffset changes it.
    */
   public long lyricOffsetMs;

   /**
    * Shown when no line yields text, or when lyrics are empty.
    */
   public String requestedText;

   /**
    * The text last written to the view, compared by updateDisplay so it does not redraw or animate
    * when nothing changed.
    */
   public String shownText;

   public LyricDisplayController(LazyValue viewProvider, LazyValue lineModeSetting, LazyValue layoutModeSetting, LazyValue animationStyleSetting, LazyValue translationEnabledSetting, LazyValue highlightColorSetting, LazyValue emptyTextSetting) {
      MergedLambda clock = new MergedLambda((byte) 8);
      this.viewProvider = viewProvider;
      this.lineModeSetting = lineModeSetting;
      this.layoutModeSetting = layoutModeSetting;
      this.animationStyleSetting = animationStyleSetting;
      this.translationEnabledSetting = translationEnabledSetting;
      this.highlightColorSetting = highlightColorSetting;
      this.emptyTextSetting = emptyTextSetting;
      this.clockSource = clock;
      // Both lists start as the same empty instance, so every isEmpty check is true until
      // updateLyrics runs.
      this.translations = this.lines = EmptyItems.INSTANCE;
   }

   /**
    * Candidates are tried in the order TimeDistanceComparator gives for this line, and the first one
    * whose start is within maxDistanceMs and whose text matches is returned. Returns null when
    * none qualifies, and blank keys never match.
    */
   public static final TimedLine findMatchingTranslation(List candidates, LyricLine line, LyricDisplayController controller, long maxDistanceMs) {
      // Each candidate is visited in comparator order, and the loop returns the first that passes,
      // so the ordering decides which of several qualifying lines wins.
      Iterator iterator = Iterables.sortedWith(candidates, new TimeDistanceComparator(line)).iterator();
      while (iterator.hasNext()) {
         TimedLine timed = (TimedLine) iterator.next();
         // Candidates starting more than maxDistanceMs from the line, in either direction, are
         // skipped before any text comparison.
         if (Math.abs(timed.startMs - line.timeMs) > maxDistanceMs) {
            continue;
         }
         String lineText = line.text;
         String timedText = firstLineOf(timed);
         String lineKey = normalize(lineText);
         String timedKey = normalize(timedText);
         if (TextUtils2.isBlank(lineKey) || TextUtils2.isBlank(timedKey)) {
            continue;
         }
         // Equal keys match at once, as does containment either way when both keys have at least
         // two characters; otherwise the fragment test below decides.
         if (!lineKey.equals(timedKey)
               && (lineKey.length() < 2 || timedKey.length() < 2 || !TextUtils2.contains(lineKey, timedKey, false) && !TextUtils2.contains(timedKey, lineKey, false))) {
            String shorter = lineKey.length() <= timedKey.length() ? lineKey : timedKey;
            String longer = lineKey.length() <= timedKey.length() ? timedKey : lineKey;
            int windowSize;
            // Shorter keys of twelve or more characters are probed with 8-character windows, those
            // of six to eleven with 4-character windows, and anything under six is rejected; a
            // 10-character key gives starts 0 to 6, seven fragments in all.
            if (shorter.length() >= 12) {
               windowSize = 8;
            } else {
               if (shorter.length() < 6) {
                  continue;
               }
               windowSize = 4;
            }
            // Accept the candidate when some fragment of the shorter text occurs in the longer one
            boolean matched = false;
            for (int start = 0; start <= shorter.length() - windowSize; start++) {
               if (TextUtils2.contains(longer, shorter.substring(start, start + windowSize), false)) {
                  matched = true;
                  break;
               }
            }
            if (!matched) {
               continue;
            }
         }
         return timed;
      }
      return null;
   }

   /**
    * Lowercases with the root locale and strips every character that is not a Unicode letter or
    * digit, spaces included, so "Hello, World!" becomes "helloworld"; matching therefore ignores
    * punctuation, case and spacing.
    */
   public static String normalize(String text) {
      String lower = text.toLowerCase(Locale.ROOT);
      Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}]");
      String stripped = pattern.matcher(lower).replaceAll("");
      return TextUtils2.trim(stripped).toString();
   }

   public static void applyViewTransform(TextView target, float alpha, float translationYPx, float scaleX, float scaleY) {
      // A view that has its own transform state receives the values through applyState while its
      // standard properties are reset to identity, so the two mechanisms never stack.
      AlphaScaleView animView = target instanceof AlphaScaleView ? (AlphaScaleView) target : null;
      if (animView != null) {
         target.setAlpha(1.0F);
         target.setTranslationY(0.0F);
         target.setScaleX(1.0F);
         target.setScaleY(1.0F);
         animView.applyState(alpha, translationYPx, scaleX, scaleY);
         return;
      }
      target.setAlpha(alpha);
      target.setTranslationY(translationYPx);
      target.setScaleX(scaleX);
      target.setScaleY(scaleY);
   }

   public static String firstLineOf(TimedLine line) {
      // " / " and the fullwidth solidus both become line breaks, so "A / B" yields "A"; the first
      // non-blank piece is trimmed and returned, and "" comes back when every piece is blank.
      Iterator iterator = TextUtils2.lines(TextUtils2.replace(TextUtils2.replace(line.text, " / ", "\n"), "\uff0f", "\n")).iterator();
      String first = null;
      while (iterator.hasNext()) {
         String candidate = (String) iterator.next();
         if (!TextUtils2.isBlank(candidate)) {
            first = candidate;
            break;
         }
      }
      String result = null;
      if (first != null) {
         result = TextUtils2.trim(first).toString();
      }
      if (result == null) {
         return "";
      }
      return result;
   }

   /**
    * Clears all lyric and timing state and returns the view to full opacity and identity
    * transform, cancelling both kinds of running animation; it does not change the text currently
    * in the view.
    */
   public final void reset() {
      this.translations = this.lines = EmptyItems.INSTANCE;
      this.basePositionMs = 0L;
      this.baseTimeMs = 0L;
      this.isPlaying = false;
      this.lyricOffsetMs = 0L;
      this.requestedText = null;
      this.shownText = null;
      TextView view = (TextView) this.viewProvider.get();
      if (view != null) {
         // Both the property animator and the view's own ValueAnimator are cancelled before the
         // transform is reset, or a running animation would overwrite the reset values on its next
         // frame.
         view.animate().cancel();
         AlphaScaleView animView = view instanceof AlphaScaleView ? (AlphaScaleView) view : null;
         if (animView != null) {
            ValueAnimator animator = animView.animator;
            if (animator != null) {
               animView.animator = null;
               animator.cancel();
            }
         }
         applyViewTransform(view, 1.0F, 0.0F, 1.0F, 1.0F);
      }
   }

   /**
    * Extrapolates while playing: base 10000, anchor 5000, now 5800 gives 10800; a clock that reads
    * earlier than the anchor counts as zero elapsed, and any negative result is clamped to 0.
    */
   public final long computePosition(long now) {
      if (this.isPlaying) {
         long baseTime = this.baseTimeMs;
         if (baseTime != 0L) {
            long elapsed = now - baseTime;
            long estimated = this.basePositionMs + (elapsed < 0L ? 0L : elapsed);
            if (estimated < 0L) {
               return 0L;
            }
            return estimated;
         }
      }
      // When paused or not anchored, the stored position is returned unchanged apart from the
      // clamp, so the display holds still.
      long position = this.basePositionMs;
      if (position < 0L) {
         return 0L;
      }
      return position;
   }

   /**
    * Replaces the lines and timed lines, decides whether anything displayable exists, and shows
    * the best immediate text: the current window, else the window at index 0, else fallbackText.
    */
   public final LyricsState2 updateLyrics(String lyricsText, String translationText, List translationLines, String fallbackText) {
      CharSequence text = fallbackText;
      List parsed = AppUtils.diffLyrics(lyricsText, translationText);
      this.lines = parsed;
      this.translations = translationLines;
      this.requestedText = fallbackText;

      // A line counts when it is not meta and has either text or a translation
      boolean hasLines = false;
      for (Object item : parsed) {
         LyricLine line = (LyricLine) item;
         // A line counts as content unless it is meta, or it has blank text and no translation.
         if (!(line.isMeta || TextUtils2.isBlank(line.text) && !line.hasTranslation())) {
            hasLines = true;
            break;
         }
      }

      // A timed line counts when it has text or at least one non-blank word
      boolean hasTimedText = false;
      timedLoop:
      for (Object item : this.translations) {
         TimedLine timed = (TimedLine) item;
         if (TextUtils2.isBlank(timed.text)) {
            List words = timed.words;
            if (words.isEmpty()) {
               continue;
            }
            Iterator wordIterator = words.iterator();
            // Walks the words until one has non-blank text; running out of words moves on to the
            // next timed line without setting the flag.
            do {
               if (!wordIterator.hasNext()) {
                  continue timedLoop;
               }
            } while (TextUtils2.isBlank(((WordByWordSegment) wordIterator.next()).text));
         }
         hasTimedText = true;
         break;
      }

      LyricsState2 state;
      // EMPTY only when neither list has content, and then the fallback text is shown as is.
      if (!hasLines && !hasTimedText) {
         state = LyricsState2.EMPTY;
      } else {
         state = LyricsState2.AVAILABLE;
      }
      if (state == LyricsState2.AVAILABLE) {
         CharSequence current = this.buildCurrentLineText();
         if (TextUtils2.isBlank(current.toString())) {
            current = null;
         }
         if (current == null) {
            // Before the first timed line the position finds no index, so the first line's window
            // is shown rather than leaving the view blank.
            String first = this.buildTextForIndex(0);
            if (!TextUtils2.isBlank(first)) {
               text = first;
            }
         } else {
            text = current;
         }
      }
      this.showText(text);
      return state;
   }

   /**
    * Re-renders the current text without animation, falling back in the same order as
    * updateLyrics; it leaves the view untouched when there are no lyrics and no requested text.
    */
   public final void refreshText() {
      CharSequence text;
      if (this.lines.isEmpty() && this.translations.isEmpty()) {
         text = this.requestedText;
         if (text == null) {
            return;
         }
      } else {
         text = this.buildCurrentLineText();
         if (TextUtils2.isBlank(text.toString())) {
            text = null;
         }
         if (text == null) {
            text = this.buildTextForIndex(0);
            if (TextUtils2.isBlank(text.toString())) {
               text = null;
            }
            if (text == null) {
               text = this.requestedText;
               if (text == null) {
                  return;
               }
            }
         }
      }
      this.showText(text);
   }

   public final CharSequence buildCurrentLineText() {
      // Offset is applied after extrapolation and the sum is clamped to zero, so a negative offset
      // at the start of a track cannot give a negative position.
      long pos = this.computePosition(((Number) this.clockSource.get()).longValue()) + this.lyricOffsetMs;
      if (pos < 0L) {
         pos = 0L;
      }

      // Last line whose start time is not after the current position
      List lineList = this.lines;
      Integer currentIndex = null;
      if (!lineList.isEmpty()) {
         int hi = lineList.size() - 1;
         int lo = 0;
         // Finds the last line whose time is at or before pos: with times 0, 5000, 9000 and pos
         // 7000, mid 1 matches and lo moves to 2, mid 2 fails and hi drops to 1, so the result is
         // index 1; a position before the first line leaves it null.
         while (lo <= hi) {
            int mid = (lo + hi) / 2;
            if (((LyricLine) lineList.get(mid)).timeMs <= pos) {
               currentIndex = mid;
               lo = mid + 1;
            } else {
               hi = mid - 1;
            }
         }
      }

      DisplayMode translationOnly = DisplayMode.TRANSLATION_ONLY;
      CharSequence result = "";
      if (currentIndex != null) {
         // The span-building path runs only when the translation setting is on and timed lines
         // exist; otherwise the plain string from buildTextForIndex is used.
         if ((Boolean) this.translationEnabledSetting.get() && !this.translations.isEmpty()) {
            int center = currentIndex;
            if (!this.lines.isEmpty() && center >= 0 && center < this.lines.size()) {
               Iterable indices;
               // Layout ordinal 0 shows the current line alone, 1 adds the previous one, 2 adds
               // the next one, and 3 adds both; indices that fall outside the list are dropped
               // below.
               switch (((LyricLayoutInfo) this.layoutModeSetting.get()).ordinal()) {
                  case 0:
                     indices = Iterables.listOf(currentIndex);
                     break;
                  case 1:
                     indices = Iterables.listOf(new Integer[]{center - 1, currentIndex});
                     break;
                  case 2:
                     indices = Iterables.listOf(new Integer[]{currentIndex, center + 1});
                     break;
                  case 3:
                     indices = Iterables.listOf(new Integer[]{center - 1, currentIndex, center + 1});
                     break;
                  default:
                     ErrorLog.unreachable();
                     return null;
               }

               ArrayList usedIndices = new ArrayList<>();
               for (Object item : indices) {
                  int index = ((Number) item).intValue();
                  if (index >= 0 && index < this.lines.size()) {
                     usedIndices.add(item);
                  }
               }

               if (!usedIndices.isEmpty()) {
                  ArrayList blocks = new ArrayList<>();
                  DisplayMode lineMode = (DisplayMode) this.lineModeSetting.get();
                  for (Object item : usedIndices) {
                     int index = ((Number) item).intValue();
                     LyricLine line = (LyricLine) this.lines.get(index);
                     String lyric = TextUtils2.trim(line.text).toString();
                     CharSequence lyricText = lyric;
                     String rawTranslation = line.translation;
                     if (rawTranslation == null) {
                        rawTranslation = "";
                     }
                     String translation = TextUtils2.trim(rawTranslation).toString();
                     boolean meta = line.isMeta;
                     // Meta lines bypass the line mode and show their trimmed text, or nothing
                     // when blank.
                     if (meta) {
                        if (!TextUtils2.isBlank(lyricText)) {
                           blocks.add(lyricText);
                        }
                        continue;
                     }

                     TimedLine timed;
                     // Only the centre line is matched against timed lines, so highlighting never
                     // appears on neighbouring lines.
                     if (index == center && !meta && !this.translations.isEmpty()) {
                        ArrayList nearby = new ArrayList<>();
                        for (Object candidate : this.translations) {
                           TimedLine timedCandidate = (TimedLine) candidate;
                           long windowStart = timedCandidate.startMs - 350L;
                           // A timed line is nearby when pos lies between 350 ms before its start
                           // and 700 ms after its end; a match is looked for among those within
                           // 2500 ms first, then across all timed lines within a stricter 1500 ms.
                           if (pos <= timedCandidate.endMs + 700L && windowStart <= pos) {
                              nearby.add(candidate);
                           }
                        }
                        timed = findMatchingTranslation(nearby, line, this, 2500L);
                        if (timed == null) {
                           timed = findMatchingTranslation(this.translations, line, this, 1500L);
                        }
                     } else {
                        timed = null;
                     }

                     // Line mode ordinal 0 stacks the lyric over its translation, 1 shows the
                     // lyric only, and 2 shows the translation only; highlighting applies to the
                     // lyric part in the first two.
                     switch (lineMode.ordinal()) {
                        case 0: {
                           SpannableStringBuilder builder = new SpannableStringBuilder();
                           if (!TextUtils2.isBlank(lyricText)) {
                              if (timed != null) {
                                 lyricText = this.buildHighlightedText(timed, lyric, pos);
                              }
                              builder.append(lyricText);
                           }
                           if (line.hasTranslation()) {
                              if (builder.length() > 0) {
                                 builder.append('\n');
                              }
                              builder.append(translation);
                           }
                           if (!TextUtils2.isBlank(builder.toString())) {
                              blocks.add(builder);
                           }
                           break;
                        }
                        case 1:
                           if (!TextUtils2.isBlank(lyricText)) {
                              if (timed != null) {
                                 lyricText = this.buildHighlightedText(timed, lyric, pos);
                              }
                              blocks.add(lyricText);
                           }
                           break;
                        case 2:
                           if (line.hasTranslation()) {
                              blocks.add(translation);
                           }
                           break;
                        default:
                           ErrorLog.unreachable();
                           return null;
                     }
                  }

                  // An empty window shows the configured empty text only in translation-only mode;
                  // in other modes the result stays blank and falls through to buildTextForIndex.
                  if (blocks.isEmpty()) {
                     if (lineMode == translationOnly) {
                        result = (CharSequence) this.emptyTextSetting.get();
                     }
                  } else {
                     // Blocks are joined by single line breaks into one builder so the color spans
                     // of the highlighted line survive.
                     SpannableStringBuilder builder = new SpannableStringBuilder();
                     result = builder;
                     int blockIndex = 0;
                     for (Object block : blocks) {
                        if (blockIndex < 0) {
                           Iterables.throwIndexOverflow();
                           throw null;
                        }
                        if (blockIndex > 0) {
                           builder.append('\n');
                        }
                        builder.append((CharSequence) block);
                        blockIndex++;
                     }
                  }
               }
            }
            // Blank output is turned into null so the plain string rendering of the same index is
            // tried next.
            if (TextUtils2.isBlank(result.toString())) {
               result = null;
            }
            if (result != null) {
               return result;
            }
         }
         return this.buildTextForIndex(currentIndex);
      }

      // Reached when the position comes before the first lyric line or no lines exist; the timed
      // lines alone then drive the display.
      if ((Boolean) this.translationEnabledSetting.get() && !this.translations.isEmpty()) {
         // Last timed line whose start time is not after the current position
         Integer timedIndex = null;
         if (!this.translations.isEmpty()) {
            List timedList = this.translations;
            int hi = timedList.size() - 1;
            int lo = 0;
            while (lo <= hi) {
               int mid = (lo + hi) / 2;
               // Same search as for lyric lines but on startMs, returning the last timed line that
               // has begun.
               if (((TimedLine) this.translations.get(mid)).startMs <= pos) {
                  timedIndex = mid;
                  lo = mid + 1;
               } else {
                  hi = mid - 1;
               }
            }
         }
         if (timedIndex != null) {
            int center = timedIndex;
            CharSequence text;
            // Timed lines carry no translation, so translation-only mode shows the empty text
            // here.
            if (this.lineModeSetting.get() == translationOnly) {
               text = (CharSequence) this.emptyTextSetting.get();
            } else {
               Iterable indices;
               switch (((LyricLayoutInfo) this.layoutModeSetting.get()).ordinal()) {
                  case 0:
                     indices = Iterables.listOf(timedIndex);
                     break;
                  case 1:
                     indices = Iterables.listOf(new Integer[]{center - 1, timedIndex});
                     break;
                  case 2:
                     indices = Iterables.listOf(new Integer[]{timedIndex, center + 1});
                     break;
                  case 3:
                     indices = Iterables.listOf(new Integer[]{center - 1, timedIndex, center + 1});
                     break;
                  default:
                     ErrorLog.unreachable();
                     return null;
               }

               ArrayList usedIndices = new ArrayList<>();
               for (Object item : indices) {
                  int index = ((Number) item).intValue();
                  if (index >= 0 && index < this.translations.size()) {
                     usedIndices.add(item);
                  }
               }

               ArrayList blocks = new ArrayList<>();
               for (Object item : usedIndices) {
                  int index = ((Number) item).intValue();
                  // Each window entry uses the first line of its text; only the centre entry gets
                  // progress highlighting.
                  TimedLine timed = (TimedLine) Iterables.getOrNull(this.translations, index);
                  CharSequence block;
                  if (timed != null) {
                     String first = firstLineOf(timed);
                     block = first;
                     if (!TextUtils2.isBlank(block)) {
                        if (index == center) {
                           block = this.buildHighlightedText(timed, first, pos);
                        }
                     } else {
                        block = null;
                     }
                  } else {
                     block = null;
                  }
                  if (block != null) {
                     blocks.add(block);
                  }
               }

               if (blocks.isEmpty()) {
                  text = "";
               } else {
                  SpannableStringBuilder builder = new SpannableStringBuilder();
                  text = builder;
                  int blockIndex = 0;
                  for (Object block : blocks) {
                     if (blockIndex < 0) {
                        Iterables.throwIndexOverflow();
                        throw null;
                     }
                     if (blockIndex > 0) {
                        builder.append('\n');
                     }
                     builder.append((CharSequence) block);
                     blockIndex++;
                  }
               }
            }
            if (TextUtils2.isBlank(text.toString())) {
               text = null;
            }
            if (text != null) {
               return text;
            }
         }
      }
      // Nothing started yet and no timed fallback, so the caller gets an empty sequence, which it
      // treats as blank.
      return "";
   }

   /**
    * Builds a plain, unhighlighted string for the window around center using the same layout and
    * line-mode rules as buildCurrentLineText; it returns "" when center is out of range or the
    * window holds no text.
    */
   public final String buildTextForIndex(int center) {
      List l = this.lines;
      DisplayMode lineMode = (DisplayMode) this.lineModeSetting.get();
      LyricLayoutInfo layoutMode = (LyricLayoutInfo) this.layoutModeSetting.get();
      String emptyText = (String) this.emptyTextSetting.get();
      if (!l.isEmpty() && center >= 0 && center < l.size()) {
         Iterable indices;
         switch (layoutMode.ordinal()) {
            case 0:
               indices = Iterables.listOf(center);
               break;
            case 1:
               indices = Iterables.listOf(new Integer[]{center - 1, center});
               break;
            case 2:
               indices = Iterables.listOf(new Integer[]{center, center + 1});
               break;
            case 3:
               indices = Iterables.listOf(new Integer[]{center - 1, center, center + 1});
               break;
            default:
               ErrorLog.unreachable();
               return null;
         }

         ArrayList usedIndices = new ArrayList<>();
         for (Object item : indices) {
            int index = ((Number) item).intValue();
            if (index >= 0 && index < l.size()) {
               usedIndices.add(item);
            }
         }

         if (!usedIndices.isEmpty()) {
            ArrayList texts = new ArrayList<>();
            for (Object item : usedIndices) {
               LyricLine line = (LyricLine) l.get(((Number) item).intValue());
               String textResult = TextUtils2.trim(line.text).toString();
               String rawTranslation = line.translation;
               if (rawTranslation == null) {
                  rawTranslation = "";
               }
               String translation = TextUtils2.trim(rawTranslation).toString();
               // Meta lines keep their trimmed text whatever the line mode.
               if (!line.isMeta) {
                  switch (lineMode.ordinal()) {
                     // Lyric and translation are collected separately so a blank lyric does not
                     // leave a leading line break.
                     case 0: {
                        ArrayBackedList2 parts = AppHelpers.newDefaultBuffer();
                        if (!TextUtils2.isBlank(textResult)) {
                           parts.add(textResult);
                        }
                        if (line.hasTranslation()) {
                           parts.add(translation);
                        }
                        textResult = Iterables.joinToString(AppHelpers.ensureNonEmpty(parts), "\n", null, 62);
                        break;
                     }
                     case 1:
                        break;
                     case 2:
                        if (line.hasTranslation()) {
                           textResult = translation;
                        } else {
                           textResult = "";
                        }
                        break;
                     default:
                        ErrorLog.unreachable();
                        return null;
                  }
               }
               if (TextUtils2.isBlank(textResult)) {
                  textResult = null;
               }
               if (textResult != null) {
                  texts.add(textResult);
               }
            }
            if (!texts.isEmpty()) {
               return Iterables.joinToString(texts, "\n", null, 62);
            }
            // In translation-only mode a window with no translations shows the empty text rather
            // than "".
            if (lineMode == DisplayMode.TRANSLATION_ONLY) {
               return emptyText;
            }
         }
      }
      return "";
   }

   /**
    * Returns true only when the offset actually changed, so a caller can decide whether a refresh
    * is needed.
    */
   public final boolean updateOffset(long offsetMs) {
      if (this.lyricOffsetMs == offsetMs) {
         return false;
      }
      this.lyricOffsetMs = offsetMs;
      return true;
   }

   /**
    * Writes text immediately with no animation, first cancelling any running animations and
    * restoring full opacity and identity transform so a half-finished animation cannot leave the
    * text faded or shifted.
    */
   public final void showText(CharSequence text) {
      TextView view = (TextView) this.viewProvider.get();
      if (view == null) {
         return;
      }
      view.animate().cancel();
      AlphaScaleView animView = view instanceof AlphaScaleView ? (AlphaScaleView) view : null;
      if (animView != null) {
         ValueAnimator animator = animView.animator;
         if (animator != null) {
            animView.animator = null;
            animator.cancel();
         }
      }
      applyViewTransform(view, 1.0F, 0.0F, 1.0F, 1.0F);
      view.setText(text);
      // Stored as a String so updateDisplay can compare the next rendering by content without
      // regard to spans.
      this.shownText = text.toString();
   }

   /**
    * Clearing both lists makes refreshText show this text and makes updateDisplay do nothing until
    * new lyrics arrive.
    */
   public final void setPlainText(String text) {
      this.translations = this.lines = EmptyItems.INSTANCE;
      this.requestedText = text;
      this.showText(text);
   }

   /**
    * Sets the new text at once, places the view fully transparent at an offset and scale, then
    * animates back to identity; fromTranslationDp is in dp, so 8 dp at density 2.75 starts 22 px
    * below.
    */
   public final void animateTextChange(CharSequence newText, String newTextStr, float fromTranslationDp, float fromScale, long durationMs) {
      TextView view = (TextView) this.viewProvider.get();
      if (view != null) {
         view.animate().cancel();
         AlphaScaleView animView = view instanceof AlphaScaleView ? (AlphaScaleView) view : null;
         if (animView != null) {
            ValueAnimator animator = animView.animator;
            if (animator != null) {
               animView.animator = null;
               animator.cancel();
            }
         }
         view.setText(newText);
         this.shownText = newTextStr;

         applyViewTransform(view, 0.0F, fromTranslationDp * view.getResources().getDisplayMetrics().density, fromScale, fromScale);
         DecelerateInterpolator interpolator = new DecelerateInterpolator();
         // A plain TextView uses the built-in property animator; a view with its own state instead
         // runs a ValueAnimator from 0 to 1 that reports progress to a listener holding the start
         // values.
         if (animView == null) {
            view.animate().alpha(1.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(durationMs)
                  .setInterpolator(interpolator).start();
            return;
         }
         ValueAnimator previous = animView.animator;
         if (previous != null) {
            animView.animator = null;
            previous.cancel();
         }
         float fromAlpha = animView.alpha;
         float fromTranslationY = animView.translationY;
         float fromScaleX = animView.scaleX;
         float fromScaleY = animView.scaleY;
         // The ValueAnimator is started only when the view's recorded state is not already
         // identity, since there would be nothing to animate.
         if (fromAlpha != 1.0F || fromTranslationY != 0.0F || fromScaleX != 1.0F || fromScaleY != 1.0F) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(durationMs);
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new StateAnimationUpdateListener(animView, fromAlpha, fromTranslationY, fromScaleX, fromScaleY));
            animator.addListener(new MergedAnimatorListener(animView, (byte) 2));
            animView.animator = animator;
            animator.start();
         }
      }
   }

   /**
    * Pushes the current rendering to the view, choosing between an immediate write and an animated
    * change; meant to be called repeatedly as playback advances.
    */
   public final void updateDisplay() {
      if (!this.lines.isEmpty() || !this.translations.isEmpty()) {
         CharSequence sequence = this.buildCurrentLineText();
         CharSequence displayText = TextUtils2.isBlank(sequence.toString()) ? null : sequence;
         if (displayText != null) {
            String text = displayText.toString();
            boolean translationMode = (Boolean) this.translationEnabledSetting.get() && !this.translations.isEmpty();
            // With highlighting active the text is rewritten on every call even when its
            // characters are unchanged, since the colors move with the position; otherwise only a
            // changed string is written.
            if (translationMode || !LyricsUiHelpers.objectsEqual(text, this.shownText)) {
               AnimationStyle style = (AnimationStyle) this.animationStyleSetting.get();
               // Highlighting mode and the very first write always use showText; otherwise style 0
               // swaps instantly, 1 fades in over 170 ms, 2 rises 8 dp over 190 ms and 3 grows
               // from 0.96 scale over 180 ms.
               if (!translationMode && this.shownText != null) {
                  switch (style.ordinal()) {
                     case 0:
                        this.showText(displayText);
                        return;
                     case 1:
                        this.animateTextChange(displayText, text, 0.0F, 1.0F, 170L);
                        return;
                     case 2:
                        this.animateTextChange(displayText, text, 8.0F, 1.0F, 190L);
                        return;
                     case 3:
                        this.animateTextChange(displayText, text, 0.0F, 0.96F, 180L);
                        return;
                     default:
                        ErrorLog.unreachable();
                        return;
                  }
               }
               this.showText(displayText);
            }
         }
      }
   }

   /**
    * Anchors extrapolation at the given position and the current clock reading; negative positions
    * are stored as 0.
    */
   public final void setPosition(long positionMs, boolean isPlaying) {
      long now = ((Number) this.clockSource.get()).longValue();
      if (positionMs < 0L) {
         positionMs = 0L;
      }
      long current = this.computePosition(now);
      // Ignore small backward corrections while playback continues
      if (this.isPlaying && isPlaying && this.baseTimeMs != 0L) {
         long diff = current - positionMs;
         if (1L <= diff && diff < 1501L) {
            positionMs = current;
         }
      }
      this.basePositionMs = positionMs;
      this.isPlaying = isPlaying;
      this.baseTimeMs = now;
   }

   /**
    * Colors progress through one line: the part already sung gets the highlight color, and the
    * word being sung gets a color blended by its progress.
    */
   public final CharSequence buildHighlightedText(TimedLine line, String fullText, long posMs) {
      String lyric = TextUtils2.trim(fullText).toString();
      if (TextUtils2.isBlank(lyric)) {
         return "";
      }
      long end = line.endMs;
      long start = line.startMs;
      WordByWordHighlightProgress range;
      computeRange:
      {
         // At or before the line start nothing is highlighted; at or after its end the whole text
         // is.
         if (!TextUtils2.isBlank(lyric) && posMs > start) {
            if (posMs < end) {
               boolean anyCompleted = false;
               int completedEnd = 0;
               int searchIndex = 0;
               for (Object item : line.words) {
                  WordByWordSegment word = (WordByWordSegment) item;
                  String wordText = TextUtils2.trim(word.text).toString();
                  if (TextUtils2.isBlank(wordText)) {
                     continue;
                  }
                  // Each word is searched from just past the previous match so repeated words map
                  // to successive places, falling back to a search from the start when that fails;
                  // words that cannot be found are skipped.
                  int found = TextUtils2.indexOf(lyric, wordText, searchIndex, false, 4);
                  if (found < 0) {
                     found = TextUtils2.indexOf(lyric, wordText, 0, false, 6);
                     if (found < 0) {
                        continue;
                     }
                  }
                  searchIndex = wordText.length() + found;
                  long wordEnd = word.endMs;
                  // A finished word extends the completed range to its end and the loop continues
                  // to the next word.
                  if (posMs >= wordEnd) {
                     anyCompleted = true;
                     completedEnd = searchIndex;
                     continue;
                  }
                  long wordStart = word.startMs;
                  // The word in progress yields a fraction clamped to 0..1, where a duration under
                  // 1 ms counts as 1 to avoid division by zero: word 1200 to 1600 at pos 1400
                  // gives 0.5.
                  if (posMs >= wordStart) {
                     long wordDuration = wordEnd - wordStart;
                     range = LyricsUiUtils.computeInterpolation(lyric, found, searchIndex, AppUtils.coerceInFloat((float) (posMs - wordStart) / (wordDuration < 1L ? 1L : wordDuration), 0.0F, 1.0F),
                           completedEnd < found ? found : completedEnd);
                     break computeRange;
                  }
                  // A found word that has not yet started ends the walk, with only the words
                  // before it marked completed.
                  range = new WordByWordHighlightProgress(completedEnd, 14);
                  break computeRange;
               }
               if (anyCompleted) {
                  range = new WordByWordHighlightProgress(completedEnd, 14);
               } else {
                  // Without word timing, progress runs over the whole line
                  long lineDuration = end - start;
                  // Line from 1000 to 3000 at pos 2000 gives fraction 0.5 over the whole trimmed
                  // text.
                  float fraction = AppUtils.coerceInFloat((float) (posMs - start) / (lineDuration < 1L ? 1L : lineDuration), 0.0F, 1.0F);
                  range = LyricsUiUtils.computeInterpolation(lyric, 0, lyric.length(), fraction, 0);
               }
            } else {
               range = new WordByWordHighlightProgress(lyric.length(), 14);
            }
         } else {
            range = new WordByWordHighlightProgress(0, 15);
         }
      }

      float activeFraction = range.activeFraction;
      int activeStart = range.activeStart;
      int activeEnd = range.activeEnd;
      int completedEnd = range.completedEnd;
      SpannableString spannable = new SpannableString(lyric);
      // With nothing completed and no active progress the text is returned without spans.
      if (completedEnd <= 0 && (activeEnd <= activeStart || !(activeFraction > 0.0F))) {
         return spannable;
      }
      int highlightColor = ((Number) this.highlightColorSetting.get()).intValue();
      if (completedEnd > 0) {
         // The end is clamped to the trimmed text length.
         spannable.setSpan(new ForegroundColorSpan(highlightColor), 0, AppUtils.coerceInInt(completedEnd, 0, lyric.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (activeEnd > activeStart && activeFraction > 0.0F) {
         TextView view = (TextView) this.viewProvider.get();
         int currentTextColor;
         if (view != null) {
            currentTextColor = view.getCurrentTextColor();
         } else {
            // With no view, the blend starts from -1, which as an ARGB int is opaque white.
            currentTextColor = -1;
         }
         // Blend from the text color towards the highlight color by the word's progress
         float inverse = 1.0F - activeFraction;
         // Linear blend per channel: highlight red (255,255,0,0) over white at fraction 0.25 gives
         // (255,255,191,191), since 0.75 of 255 is 191.25 and the cast truncates.
         float alpha = Color.alpha(highlightColor) * activeFraction + Color.alpha(currentTextColor) * inverse;
         float red = Color.red(highlightColor) * activeFraction + Color.red(currentTextColor) * inverse;
         float green = Color.green(highlightColor) * activeFraction + Color.green(currentTextColor) * inverse;
         float blue = Color.blue(highlightColor) * activeFraction + Color.blue(currentTextColor) * inverse;
         int argb = Color.argb((int) alpha, (int) red, (int) green, (int) blue);
         // Both ends are clamped to the text length so a range computed from word offsets cannot
         // make setSpan throw.
         spannable.setSpan(new ForegroundColorSpan(argb), AppUtils.coerceInInt(activeStart, 0, lyric.length()), AppUtils.coerceInInt(activeEnd, 0, lyric.length()), 33);
      }
      return spannable;
   }
}
