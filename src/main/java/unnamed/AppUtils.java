/*
 * Gathers static helpers for the app's settings UI, lyrics storage and startup work. It builds the
 * floating style panel and its close and reset animations, and aligns translated lyric lines with
 * original ones by timestamp. It reads and writes the lyrics index and the timed-lyrics JSON,
 * keeps the app-locale record, installs a baseline profile, resumes coroutines on dispatchers and
 * checks theme attributes. Shared state is limited to localesLock, which serialises the two locale
 * methods, and the LyricsStylePreviewPanel fields that showFloatingPanel fills and closePanel2 and
 * resetBubble clear. Each index method picks its storage per call: the document tree when
 * LyricsUiUtils.getLyricsTreeUri gives a URI, else lyrics_index.json in the lyrics directory.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;
import com.fensavio.airlyrics.lyrics.providers.LyricsNativeCancellation;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class AppUtils {
    /**
     * Lock held by readAppLocales and storeAppLocales around every open, write, parse and delete
     * of the locale record file, so a read can never see a write halfway done in this class.
     */
    public static final Object localesLock = new Object();
    public static final ClosedSentinel undefinedMarker = new ClosedSentinel("UNDEFINED", (byte) 1);
    public static final ClosedSentinel reusableClaimedMarker = new ClosedSentinel("REUSABLE_CLAIMED", (byte) 1);
    public static final ProfileOpCodes jobKey = new ProfileOpCodes((byte) 25);
    public static final int[] colorPrimaryAttrs = {R.attr.colorPrimary};
    public static final int[] colorPrimaryVariantAttrs = {R.attr.colorPrimaryVariant};

    public AppUtils(FloatingLyricsUtils floatingLyricsUtils) {
        new Rect();
    }

    /**
     * Wraps lazyValue in an UnsafeLazy without running it; the value field holds the
     * ProfileOpCodes.typeNine marker until something replaces it.
     */
    public static ViewModelSource createDefaultHandle(LazyValue lazyValue) {
        ProfileOpCodes uninitialized = ProfileOpCodes.typeNine;
        UnsafeLazy unsafeLazy = new UnsafeLazy();
        unsafeLazy.initializer = lazyValue;
        unsafeLazy.value = uninitialized;
        return unsafeLazy;
    }

    /**
     * Stores packageInfo.lastUpdateTime as one 8-byte long in the marker file that installProfile
     * reads back when z is false. Write errors are ignored, so a failed write only means the next
     * install is not skipped.
     */
    public static void writeProfileTimestamp(PackageInfo packageInfo, File file) {
        File file2 = new File(file, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        try (DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file2))) {
            dataOutputStream.writeLong(packageInfo.lastUpdateTime);
        } catch (IOException unused) {
        }
    }

    /**
     * Clamps to 0..100 before scaling to 0..255, so out-of-range input cannot overflow the alpha;
     * e.g. 50 gives 127.5 before rounding and 150 is treated as 100, giving 255.
     */
    public static final int percentToAlpha(int i2) {
        return LyricsUiHelpers.roundToInt((coerceInInt(i2, 0, 100) * 255.0f) / 100.0f);
    }

    public static final PanelHandle showFloatingPanel(LyricsStylePreviewPanel lyricsStylePreviewPanel, View view, String str, ActionPair resetAction, ItemMapper content) {
        // Both arguments are null-checked up front, so a null throws before any panel state or
        // animation changes.
        lyricsStylePreviewPanel.getClass();
        view.getClass();
        FrameLayout frameLayout = lyricsStylePreviewPanel.overlay;
        // Without an overlay container there is nowhere to show the card, so null is returned and
        // the anchor is neither stored nor animated.
        if (frameLayout == null) {
            return null;
        }
        // Kept on the panel so resetBubble can animate this view back to full scale and alpha when
        // the panel goes away.
        lyricsStylePreviewPanel.anchorView = view;
        // The tapped view grows to 104% and dims to 92% alpha over 130 ms while the panel is open;
        // resetBubble undoes both.
        view.animate().scaleX(1.04f).scaleY(1.04f).alpha(0.92f).setDuration(130L).setInterpolator(new DecelerateInterpolator()).start();
        // Empty holders are created first because the bubble handle and reset binding are built
        // near the end, while the reset action and state tracker created earlier must already
        // point at them.
        LyricViewHolder bubbleHandleRef = new LyricViewHolder();
        LyricViewHolder resetBindingRef = new LyricViewHolder();
        ResetClickAction resetClickAction;
        // A null resetAction means no reset button, no ResetClickAction and no update task on the
        // panel.
        if (resetAction == null) {
            resetClickAction = null;
        } else {
            resetClickAction = new ResetClickAction(resetAction, resetBindingRef, lyricsStylePreviewPanel, bubbleHandleRef);
        }
        SettingsUi settingsUi = lyricsStylePreviewPanel.host;
        // Command run by the close icon, bound to this panel; the name and signature strings are
        // passed through to DisplayScopeCommand as they are.
        DisplayScopeCommand closeAction = new DisplayScopeCommand(0, lyricsStylePreviewPanel, AppUtils.class, "closePanel",
                "closePanel(Lcom/fensavio/airlyrics/ui/pages/floating/FloatingPageScope;)V", 1, (byte) 0);
        ContentBlock contentBlock = new ContentBlock(content, (byte) 4);
        LyricViewHolder bodyRef = new LyricViewHolder();
        LyricViewHolder resetButtonRef = new LyricViewHolder();
        // Fresh touch-coordinate and scale holders for each panel, handed only to
        // BubbleStateTracker, so touch state from an earlier panel never carries over.
        Counter touchStartX = new Counter();
        Counter touchStartY = new Counter();
        Counter touchLastX = new Counter();
        Counter touchLastY = new Counter();
        FloatHolder touchScale = new FloatHolder();
        // Outer card: a vertical layout with padding, 10 dp elevation and a 28 dp rounded
        // background filled and stroked with the colour scheme's background and border colours.
        LinearLayout linearLayoutCreateLinearLayout = CommonUtils.createLinearLayout(settingsUi, 1);
        linearLayoutCreateLinearLayout.setPadding(settingsUi.dpToPx(20), settingsUi.dpToPx(16), settingsUi.dpToPx(20), settingsUi.dpToPx(18));
        linearLayoutCreateLinearLayout.setElevation(settingsUi.dpToPx(10));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(settingsUi.dpToPx(28));
        gradientDrawable.setColor(UiHelper.getColorScheme(settingsUi).background);
        gradientDrawable.setStroke(settingsUi.dpToPx(1), UiHelper.getColorScheme(settingsUi).border);
        linearLayoutCreateLinearLayout.setBackground(gradientDrawable);
        // Card width is screen width minus 72 dp, capped at 360 dp; height wraps (-2) and gravity
        // 17 centres it. E.g. a 1080 px screen at density 3 gives 1080-216=864 px against a cap of
        // 1080 px, so the card is 864 px wide.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.min(linearLayoutCreateLinearLayout.getResources().getDisplayMetrics().widthPixels - settingsUi.dpToPx(72), settingsUi.dpToPx(360)), -2, 17);
        layoutParams.setMargins(settingsUi.dpToPx(18), settingsUi.dpToPx(18), settingsUi.dpToPx(18), settingsUi.dpToPx(18));
        linearLayoutCreateLinearLayout.setLayoutParams(layoutParams);
        // Header row: horizontal (orientation 0) and vertically centred (gravity 16), holding the
        // title column, the optional reset button and the close icon.
        LinearLayout linearLayout = new LinearLayout(settingsUi);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        LinearLayout linearLayoutCreateLinearLayout2 = CommonUtils.createLinearLayout(settingsUi, 1);
        // Width 0 with weight 1 lets the title column take all space the buttons leave, pushing
        // them to the end of the row.
        linearLayoutCreateLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        TextView textView = new TextView(settingsUi);
        textView.setText(str);
        textView.setTextSize(20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(UiHelper.getColorScheme(settingsUi).textPrimary);
        linearLayoutCreateLinearLayout2.addView(textView);
        if (!TextUtils2.isBlank("")) {
            TextView textView2 = new TextView(settingsUi);
            textView2.setText("");
            textView2.setTextSize(13.0f);
            textView2.setTextColor(UiHelper.getColorScheme(settingsUi).textSecondary);
            textView2.setPadding(0, settingsUi.dpToPx(4), 0, 0);
            linearLayoutCreateLinearLayout2.addView(textView2);
        }
        linearLayout.addView(linearLayoutCreateLinearLayout2);
        // The reset button exists only with a reset action; its view goes into resetButtonRef,
        // which BubbleStateTracker also holds.
        if (resetClickAction != null) {
            TextView textView3 = new TextView(settingsUi);
            resetButtonRef.value = textView3;
            textView3.setText(R.string.ui_reset);
            textView3.setTextSize(13.0f);
            textView3.setTypeface(Typeface.DEFAULT_BOLD);
            textView3.setGravity(17);
            textView3.setTextColor(UiHelper.getColorScheme(settingsUi).accent);
            textView3.setPadding(settingsUi.dpToPx(16), 0, settingsUi.dpToPx(16), 0);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(settingsUi.dpToPx(72), settingsUi.dpToPx(36));
            layoutParams2.setMargins(settingsUi.dpToPx(10), 0, 0, 0);
            textView3.setLayoutParams(layoutParams2);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            // A 99 dp radius is more than half the 36 dp height, so the background draws as a full
            // pill.
            gradientDrawable2.setCornerRadius(settingsUi.dpToPx(99));
            gradientDrawable2.setColor(UiHelper.getColorScheme(settingsUi).buttonBackground);
            textView3.setBackground(gradientDrawable2);
            textView3.setOnTouchListener(new TouchScaleListener(0.94f));
            textView3.setOnClickListener(new ClickListenerAdapter(resetClickAction, (byte) 4));
            linearLayout.addView(textView3);
        }
        // Close icon: a 36 dp circle (GradientDrawable shape 1 is an oval) with a 20 dp gap before
        // it, running closeAction when tapped.
        ImageView iconView = createIconView(settingsUi, R.drawable.ic_air_close, UiHelper.getColorScheme(settingsUi).textSecondary, settingsUi.getString(R.string.ui_close));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(settingsUi.dpToPx(36), settingsUi.dpToPx(36));
        layoutParams3.setMargins(settingsUi.dpToPx(20), 0, 0, 0);
        iconView.setLayoutParams(layoutParams3);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setShape(1);
        gradientDrawable3.setColor(UiHelper.getColorScheme(settingsUi).buttonBackground);
        iconView.setBackground(gradientDrawable3);
        iconView.setOnTouchListener(new TouchScaleListener(0.94f));
        iconView.setOnClickListener(new ClickListenerAdapter(closeAction, (byte) 5));
        linearLayout.addView(iconView);
        linearLayoutCreateLinearLayout.addView(linearLayout);
        linearLayoutCreateLinearLayout.addView(LyricsUiHelpers.createDivider(settingsUi, 8));
        LinearLayout linearLayout2 = new LinearLayout(settingsUi);
        linearLayout2.setOrientation(1);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // The body container is filled by ContentBlock and kept in bodyRef; both go to
        // ContentRebuilder, which closeBubbleIfActive later runs through the handle's
        // contentBuilder.
        contentBlock.renderInto(linearLayout2);
        bodyRef.value = linearLayout2;
        linearLayoutCreateLinearLayout.addView(linearLayout2);
        LinearLayout linearLayout3 = linearLayoutCreateLinearLayout;
        // The handle ties the card view to its content rebuilder and touch tracker;
        // closeBubbleIfActive compares its view with panelView so that only the panel still shown
        // is acted on.
        bubbleHandleRef.value = new FocusBubbleHandle(linearLayout3, new ContentRebuilder(bodyRef, contentBlock, (byte) 6),
                new BubbleStateTracker(resetButtonRef, touchStartY, touchStartX, touchLastX, settingsUi, touchLastY, touchScale));
        // Any earlier card is removed first, so the overlay holds at most one panel.
        frameLayout.removeAllViews();
        frameLayout.setVisibility(0);
        // The overlay is made VISIBLE yet fully transparent, and the card below starts transparent
        // at 72% scale; bringing them in is left to the TaskRunnable posted at the end.
        frameLayout.setAlpha(0.0f);
        // Taps on the overlay around the card go to the panel's own listener.
        frameLayout.setOnClickListener(new ClickListenerAdapter(lyricsStylePreviewPanel, (byte) 0));
        frameLayout.addView(linearLayout3);
        lyricsStylePreviewPanel.panelView = linearLayout3;
        SettingsUpdateTask resetBinding;
        // The binding is built only with a reset action, stored as updateTask so resetBubble can
        // drop it, and computed once right away.
        if (resetAction != null) {
            resetBinding = new SettingsUpdateTask(resetBindingRef, bubbleHandleRef, resetAction, (byte) 5);
        } else {
            resetBinding = null;
        }
        lyricsStylePreviewPanel.updateTask = resetBinding;
        if (resetBinding != null) {
            resetBinding.compute();
        }
        // A listener that consumes clicks on the card keeps taps inside it from reaching the
        // overlay listener set above.
        linearLayout3.setOnClickListener(new ConsumeClickListener());
        linearLayout3.setClickable(true);
        linearLayout3.setAlpha(0.0f);
        linearLayout3.setScaleX(0.72f);
        linearLayout3.setScaleY(0.72f);
        // Posting defers the entry step to a later UI-thread message, after the card has been
        // added to the overlay.
        frameLayout.post(new TaskRunnable(frameLayout, view, linearLayout3, (byte) 2));
        // The returned handle holds the panel and the bubble-handle holder, which is already
        // filled at this point.
        return new PanelHandle(lyricsStylePreviewPanel, bubbleHandleRef);
    }

    public static final void closeBubbleIfActive(LyricsStylePreviewPanel lyricsStylePreviewPanel, LyricViewHolder lyricViewHolder) {
        LinearLayout panelView = lyricsStylePreviewPanel.panelView;
        Object handle = lyricViewHolder.value;
        if (handle == null) {
            // The handle must be set before this runs; an empty holder fails through
            // throwUninitialized, which is expected to throw.
            LyricsUiHelpers.throwUninitialized("bubbleHandle");
            throw null;
        }
        FocusBubbleHandle focusBubbleHandle = (FocusBubbleHandle) handle;
        // Acts only when the handle's card is still the panel shown; if a newer panel replaced it,
        // nothing is rebuilt.
        if (panelView == focusBubbleHandle.view) {
            focusBubbleHandle.contentBuilder.compute();
        }
    }

    /**
     * Maps integer mode codes to PorterDuff modes; any code not listed, e.g. 0 or 7, falls back to
     * SRC_IN.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i2) {
        switch (i2) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return PorterDuff.Mode.SRC_IN;
        }
    }

    public static AbstractList diffLyrics(String originalText, String translatedText) {
        // originalText must be non-null; a null translatedText is parsed as empty text.
        originalText.getClass();
        AbstractList listParseLyrics = LyricParser.parseLyrics(originalText, false);
        AbstractList listParseLyrics2 = LyricParser.parseLyrics(translatedText == null ? "" : translatedText, false);
        // No translated lines: the parsed original is returned as is, with whatever translations
        // the parser attached.
        if (listParseLyrics2.isEmpty()) {
            return listParseLyrics;
        }
        // Only the translation parsed: each non-meta line is rebuilt by LyricLine.copy with an
        // empty first field and its line key, and meta lines pass through unchanged.
        if (listParseLyrics.isEmpty()) {
            ArrayList translatedOnly = new ArrayList<>(Iterables.collectionSizeOrDefault(listParseLyrics2));
            for (LyricLine lyricLine : (AbstractList<LyricLine>) listParseLyrics2) {
                if (!lyricLine.isMeta) {
                    lyricLine = LyricLine.copy(lyricLine, "", LyricParser.buildLineKey(lyricLine), 9);
                }
                translatedOnly.add(lyricLine);
            }
            return translatedOnly;
        }
        // The matcher writes links into attached and sets the two matched-flag arrays passed to
        // each link call.
        TranslationMatcher matcher = new TranslationMatcher(listParseLyrics, listParseLyrics2, (byte) 13);
        int size = listParseLyrics.size();
        // attached[i] collects the translations that end up on original line i; the nearest-time
        // pass below can put several on one line.
        List[] attached = new List[size];
        for (int i2 = 0; i2 < size; i2++) {
            attached[i2] = new ArrayList<>();
        }
        // Matched flags: the nearest-time pass only places translations still false here, and uses
        // the original flags to break distance ties.
        boolean[] originalMatched = new boolean[listParseLyrics.size()];
        boolean[] translationMatched = new boolean[listParseLyrics2.size()];
        // Original candidates are non-meta lines whose text is not blank and whose trimmed text
        // does not match the staff-credit pattern, so metadata and credits never take part in
        // matching.
        IndexRange originalIndices = Iterables.indices(listParseLyrics);
        ArrayList originalCandidates = new ArrayList<>();
        Iterator it = originalIndices.iterator();
        while (true) {
            IndexRangeIterator rangeIterator = (IndexRangeIterator) it;
            if (!rangeIterator.hasMore) {
                break;
            }
            Object next = rangeIterator.next();
            LyricLine lyricLine = (LyricLine) listParseLyrics.get(((Number) next).intValue());
            TextPattern timeTagPattern = LyricParser.timeTagPattern;
            boolean metadata = lyricLine.isMeta;
            String text = lyricLine.text;
            if (!metadata && !TextUtils2.isBlank(text) && !LyricParser.staffCreditPattern.matches(TextUtils2.trim(text).toString())) {
                originalCandidates.add(next);
            }
        }
        // Translation candidates are filtered the same way, but on the key from buildLineKey
        // rather than the raw text.
        IndexRange translationIndices = Iterables.indices(listParseLyrics2);
        ArrayList translationCandidates = new ArrayList<>();
        Iterator it2 = translationIndices.iterator();
        while (true) {
            IndexRangeIterator rangeIterator = (IndexRangeIterator) it2;
            if (!rangeIterator.hasMore) {
                break;
            }
            Object next2 = rangeIterator.next();
            LyricLine lyricLine = (LyricLine) listParseLyrics2.get(((Number) next2).intValue());
            String strBuildLineKey = LyricParser.buildLineKey(lyricLine);
            if (!lyricLine.isMeta && !TextUtils2.isBlank(strBuildLineKey) && !LyricParser.staffCreditPattern.matches(TextUtils2.trim(strBuildLineKey).toString())) {
                translationCandidates.add(next2);
            }
        }
        // Equal non-zero counts pair by position and ignore timestamps; e.g. originals at 0, 5 and
        // 9 s with translations at 1, 6 and 20 s link 0-0, 1-1 and 2-2, even though the last pair
        // is 11 s apart.
        if (!originalCandidates.isEmpty() && originalCandidates.size() == translationCandidates.size()) {
            // Same number of lyric lines on both sides: pair them in order.
            ArrayList pairs = Iterables.zip(originalCandidates, translationCandidates);
            int pairCount = pairs.size();
            for (int i2 = 0; i2 < pairCount; i2++) {
                ValuePair pair = (ValuePair) pairs.get(i2);
                matcher.link(((Number) pair.first).intValue(), ((Number) pair.second).intValue(), attached, originalMatched, translationMatched);
            }
        } else {
            List matches;
            // Otherwise the alignment runs only with candidates on both sides; if either side is
            // empty nothing is linked here.
            if (!originalCandidates.isEmpty() && !translationCandidates.isEmpty()) {
                // Alignment: maximise matched lines whose timestamps differ by at most 500 ms,
                // preferring the smallest total time difference.
                int rows = originalCandidates.size();
                int cols = translationCandidates.size();
                // steps[row][col] records which move won at each cell so the path can be traced
                // back: 1 skips an original, 2 skips a translation, 3 pairs the two.
                byte[][] steps = new byte[rows + 1][];
                for (int row = 0; row < rows + 1; row++) {
                    steps[row] = new byte[cols + 1];
                }
                // Only two rows of counts and costs are kept and swapped after each row, so
                // besides the step table memory grows with the translation count alone.
                int[] previousCounts = new int[cols + 1];
                long[] previousCosts = new long[cols + 1];
                int[] currentCounts = new int[cols + 1];
                long[] currentCosts = new long[cols + 1];
                for (int row = 1; row <= rows; row++) {
                    // Column 0 means no translations used yet, so its count and cost are zero; row
                    // 0 is the zero-filled initial arrays.
                    currentCounts[0] = 0;
                    currentCosts[0] = 0L;
                    for (int col = 1; col <= cols; col++) {
                        // Starts from the cell above (skip this original); the cell to the left
                        // (skip this translation) wins only with a higher count, or an equal count
                        // and a lower cost.
                        int bestCount = previousCounts[col];
                        long bestCost = previousCosts[col];
                        int leftCount = currentCounts[col - 1];
                        long leftCost = currentCosts[col - 1];
                        int step;
                        if (leftCount <= bestCount && (leftCount != bestCount || leftCost >= bestCost)) {
                            step = 1;
                        } else {
                            bestCount = leftCount;
                            bestCost = leftCost;
                            step = 2;
                        }
                        int originalIndex = ((Number) originalCandidates.get(row - 1)).intValue();
                        int translationIndex = ((Number) translationCandidates.get(col - 1)).intValue();
                        // E.g. an original at 10000 ms and a translation at 10320 ms are 320
                        // apart, so the diagonal offers previous count + 1 and previous cost +
                        // 320; ties on both count and cost also go to the diagonal.
                        long distance = Math.abs(((LyricLine) listParseLyrics.get(originalIndex)).timeMs - ((LyricLine) listParseLyrics2.get(translationIndex)).timeMs);
                        if (distance <= 500L) {
                            int diagonalCount = previousCounts[col - 1] + 1;
                            long diagonalCost = previousCosts[col - 1] + distance;
                            if (diagonalCount > bestCount || diagonalCount == bestCount && diagonalCost < bestCost || diagonalCount == bestCount && diagonalCost == bestCost) {
                                bestCount = diagonalCount;
                                bestCost = diagonalCost;
                                step = 3;
                            }
                        }
                        currentCounts[col] = bestCount;
                        currentCosts[col] = bestCost;
                        steps[row][col] = (byte) step;
                    }
                    // After the swap previousCounts holds the row just finished; the old arrays
                    // are reused and each cell from column 1 is overwritten on the next row.
                    int[] swapCounts = previousCounts;
                    previousCounts = currentCounts;
                    currentCounts = swapCounts;
                    long[] swapCosts = previousCosts;
                    previousCosts = currentCosts;
                    currentCosts = swapCosts;
                }
                ArrayList found = new ArrayList<>();
                matches = found;
                // Traces back from the last cell; pairs come out last-first, hence the reverse
                // below.
                int row = rows;
                int col = cols;
                while (row > 0 && col > 0) {
                    byte step = steps[row][col];
                    // Step 3 records the pair, drops the row and falls through to drop the column
                    // too; step 2 drops only the column; any other step drops only the row.
                    if (step == 3) {
                        int originalIndex = ((Number) originalCandidates.get(row - 1)).intValue();
                        int translationIndex = ((Number) translationCandidates.get(col - 1)).intValue();
                        found.add(new IndexMatch(originalIndex, translationIndex));
                        row--;
                    } else if (step != 2) {
                        row--;
                        continue;
                    }
                    col--;
                }
                Collections.reverse(matches);
            } else {
                // Either side empty: no aligned links, though the nearest-time pass below still
                // runs when originals exist.
                matches = EmptyItems.INSTANCE;
            }
            for (IndexMatch match : (List<IndexMatch>) matches) {
                matcher.link(match.originalIndex, match.translationIndex, attached, originalMatched, translationMatched);
            }
        }
        if (!originalCandidates.isEmpty()) {
            // Attach each remaining translation to the nearest original line within 2 s.
            int count = translationCandidates.size();
            int position = 0;
            while (position < count) {
                Object candidate = translationCandidates.get(position);
                position++;
                int translationIndex = ((Number) candidate).intValue();
                // Only translations still unlinked after pairing or alignment are placed by time
                // here.
                if (!translationMatched[translationIndex]) {
                    LyricLine translatedLine = (LyricLine) listParseLyrics2.get(translationIndex);
                    Iterator candidates = originalCandidates.iterator();
                    Object nearest;
                    if (!candidates.hasNext()) {
                        nearest = null;
                    } else {
                        // Linear scan for the original nearest in time; on equal distance an
                        // unmatched original (rank 0) beats a matched one (rank 1), and a full tie
                        // keeps the first seen. E.g. a translation at 4000 ms with a matched
                        // original at 3500 and an unmatched one at 4500 picks 4500.
                        nearest = candidates.next();
                        while (candidates.hasNext()) {
                            Object other = candidates.next();
                            Integer unmatchedRank = 0;
                            Integer matchedRank = 1;
                            Number nearestIndex = (Number) nearest;
                            Long nearestDistance = Math.abs(((LyricLine) listParseLyrics.get(nearestIndex.intValue())).timeMs - translatedLine.timeMs);
                            Number otherIndex = (Number) other;
                            int comparison = LyricsUiUtils.compareValues(nearestDistance, Math.abs(((LyricLine) listParseLyrics.get(otherIndex.intValue())).timeMs - translatedLine.timeMs));
                            if (comparison == 0) {
                                Integer nearestRank = originalMatched[nearestIndex.intValue()] ? matchedRank : unmatchedRank;
                                Integer otherRank = unmatchedRank;
                                if (originalMatched[otherIndex.intValue()]) {
                                    otherRank = matchedRank;
                                }
                                comparison = LyricsUiUtils.compareValues(nearestRank, otherRank);
                            }
                            if (comparison > 0) {
                                nearest = other;
                            }
                        }
                    }
                    Integer nearestIndex = (Integer) nearest;
                    if (nearestIndex != null) {
                        int originalIndex = nearestIndex;
                        // Beyond 2000 ms the translation is dropped. normalizeText gets the
                        // translation key and the trimmed original text; a blank result attaches
                        // nothing, yet both lines are still flagged matched.
                        if (Math.abs(((LyricLine) listParseLyrics.get(originalIndex)).timeMs - translatedLine.timeMs) <= 2000L) {
                            String cleaned = LyricParser.normalizeText(LyricParser.buildLineKey(translatedLine), TextUtils2.trim(((LyricLine) listParseLyrics.get(originalIndex)).text).toString());
                            if (!TextUtils2.isBlank(cleaned)) {
                                attached[originalIndex].add(new MatchedTranslation(translationIndex, cleaned));
                            }
                            // A matched original can still take further translations; the flag
                            // only lowers its rank in later distance ties.
                            originalMatched[originalIndex] = true;
                            translationMatched[translationIndex] = true;
                        }
                    }
                }
            }
        }
        // Output has one line per original, in original order, each rebuilt with its merged
        // translation.
        ArrayList result = new ArrayList<>(Iterables.collectionSizeOrDefault(listParseLyrics));
        int index = 0;
        for (Object item : listParseLyrics) {
            int nextIndex = index + 1;
            // The index can only go negative by wrapping past Integer.MAX_VALUE, which is reported
            // as an overflow.
            if (index < 0) {
                Iterables.throwIndexOverflow();
                throw null;
            }
            LyricLine lyricLine = (LyricLine) item;
            // Translations attached to this line are sorted with SortKeyComparator and joined with
            // newlines through TextTransforms.asText.
            String merged = Iterables.joinToString(Iterables.sortedWith(attached[index], new SortKeyComparator((byte) 7)), "\n", TextTransforms.asText, 30);
            // A merged text that is blank or equals the original after trimming is dropped and the
            // line keeps its own translation; e.g. original Hello with attached Hello plus a
            // trailing space adds nothing new.
            if (TextUtils2.isBlank(merged) || LyricsUiHelpers.areEqual(TextUtils2.trim(merged).toString(), TextUtils2.trim(lyricLine.text).toString())) {
                merged = null;
            }
            if (merged == null) {
                merged = lyricLine.translation;
            }
            result.add(LyricLine.copy(lyricLine, null, merged, 11));
            index = nextIndex;
        }
        return result;
    }

    public static ParsedLyrics parseLyricsJson(String str) {
        // Blank input returns empty lines and metadata rather than an error.
        boolean blank = TextUtils2.isBlank(str);
        EmptyItems emptyList = EmptyItems.INSTANCE;
        if (blank) {
            return new ParsedLyrics(emptyList, emptyList);
        }
        Object result;
        try {
            String string = TextUtils2.trim(str).toString();
            // Two shapes are accepted: a bare array of line objects, or an object with a lines
            // array and an optional metadata array of strings.
            if (TextUtils2.startsWith(string, "[", false)) {
                List lines = parseLyricLines(new JSONArray(string));
                result = new ParsedLyrics(lines, emptyList);
            } else {
                JSONObject jSONObject = new JSONObject(string);
                JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("lines");
                List listParseLyricLines = parseLyricLines(jSONArrayOptJSONArray == null ? new JSONArray() : jSONArrayOptJSONArray);
                JSONArray jSONArrayOptJSONArray2 = jSONObject.optJSONArray("metadata");
                List metadata;
                if (jSONArrayOptJSONArray2 == null) {
                    metadata = emptyList;
                } else {
                    ArrayBackedList2 builder = AppHelpers.newDefaultBuffer();
                    int length = jSONArrayOptJSONArray2.length();
                    // Each metadata entry is trimmed and blank entries are dropped; non-string
                    // entries go through optString's string conversion.
                    for (int i2 = 0; i2 < length; i2++) {
                        String strOptString = jSONArrayOptJSONArray2.optString(i2, "");
                        strOptString.getClass();
                        String string2 = TextUtils2.trim(strOptString).toString();
                        if (!TextUtils2.isBlank(string2)) {
                            builder.add(string2);
                        }
                    }
                    metadata = AppHelpers.ensureNonEmpty(builder);
                }
                result = new ParsedLyrics(listParseLyricLines, metadata);
            }
        } catch (Throwable th) {
            result = new ErrorResult(th);
        }
        ParsedLyrics parsedLyrics = new ParsedLyrics(emptyList, emptyList);
        return (ParsedLyrics) (result instanceof ErrorResult ? parsedLyrics : result);
    }

    public static List parseLyricLines(JSONArray jSONArray) {
        ArrayBackedList2 lines = AppHelpers.newDefaultBuffer();
        int length = jSONArray.length();
        for (int i2 = 0; i2 < length; i2++) {
            JSONObject jSONObjectOptJSONObject = jSONArray.optJSONObject(i2);
            if (jSONObjectOptJSONObject != null) {
                // Missing times default to -1, which fails the checks below, so lines and tokens
                // without times are skipped.
                long jOptLong = jSONObjectOptJSONObject.optLong("startMs", -1L);
                long jOptLong2 = jSONObjectOptJSONObject.optLong("endMs", -1L);
                String strOptString = jSONObjectOptJSONObject.optString("text", "");
                strOptString.getClass();
                String string = TextUtils2.trim(strOptString).toString();
                JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject.optJSONArray("tokens");
                if (jSONArrayOptJSONArray == null) {
                    jSONArrayOptJSONArray = new JSONArray();
                }
                // A line is kept only when 0 <= start < end, its trimmed text is not blank and its
                // tokens array is non-empty; e.g. start 1000 with end 1000 is rejected.
                if (0L <= jOptLong && jOptLong < jOptLong2 && !TextUtils2.isBlank(string) && jSONArrayOptJSONArray.length() != 0) {
                    ArrayBackedList2 tokens = AppHelpers.newDefaultBuffer();
                    int length2 = jSONArrayOptJSONArray.length();
                    for (int i3 = 0; i3 < length2; i3++) {
                        JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i3);
                        if (jSONObjectOptJSONObject2 != null) {
                            String strOptString2 = jSONObjectOptJSONObject2.optString("text", "");
                            long jOptLong3 = jSONObjectOptJSONObject2.optLong("startMs", -1L);
                            long jOptLong4 = jSONObjectOptJSONObject2.optLong("endMs", -1L);
                            strOptString2.getClass();
                            // A token must start at or after the line start and end after it
                            // starts; its end may pass the line end, and its text is stored
                            // untrimmed.
                            if (!TextUtils2.isBlank(strOptString2) && jOptLong <= jOptLong3 && jOptLong3 < jOptLong4) {
                                tokens.add(new WordByWordSegment(strOptString2, jOptLong3, jOptLong4));
                            }
                        }
                    }
                    ArrayBackedList2 builtTokens = AppHelpers.ensureNonEmpty(tokens);
                    // Lines whose tokens were all rejected are dropped as well.
                    if (!builtTokens.isEmpty()) {
                        lines.add(new TimedLine(jOptLong, jOptLong2, string, builtTokens));
                    }
                }
            }
        }
        // The result is sorted with SortKeyComparator rather than kept in input order.
        return Iterables.sortedWith(AppHelpers.ensureNonEmpty(lines), new SortKeyComparator((byte) 14));
    }

    public static void storeAppLocales(Context context, String str) {
        synchronized (localesLock) {
            // An empty string deletes the record file instead of writing an empty record;
            // readAppLocales likewise deletes the file when it reads an empty value.
            if (!str.equals("")) {
                FileOutputStream fileOutputStreamOpenFileOutput;
                try {
                    // Mode 0 (private) truncates the file on open, so each write replaces the
                    // whole record.
                    fileOutputStreamOpenFileOutput = context.openFileOutput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file", 0);
                } catch (FileNotFoundException unused) {
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing ");
                    return;
                }
                // Writes one locales element whose application_locales attribute holds the string,
                // which is the tag and attribute readAppLocales looks for.
                XmlSerializer xmlSerializerNewSerializer = Xml.newSerializer();
                try {
                    xmlSerializerNewSerializer.setOutput(fileOutputStreamOpenFileOutput, null);
                    xmlSerializerNewSerializer.startDocument("UTF-8", Boolean.TRUE);
                    xmlSerializerNewSerializer.startTag(null, "locales");
                    xmlSerializerNewSerializer.attribute(null, "application_locales", str);
                    xmlSerializerNewSerializer.endTag(null, "locales");
                    xmlSerializerNewSerializer.endDocument();
                } catch (Exception e2) {
                    // Serializer errors are logged and swallowed; the stream is still closed in
                    // the finally block.
                    Log.w("AppLocalesStorageHelper", "Storing App Locales : Failed to persist app-locales in storage ", e2);
                } finally {
                    if (fileOutputStreamOpenFileOutput != null) {
                        try {
                            fileOutputStreamOpenFileOutput.close();
                        } catch (IOException unused) {
                        }
                    }
                }
                return;
            }
            context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
        }
    }

    /**
     * Grows a value that is null, a single item or an ArrayList: null yields obj2 itself, an
     * ArrayList gets obj2 appended in place, and a single item becomes a new list holding both.
     * Callers must keep the returned value, since it may be a different object.
     */
    public static final Object appendToList(Object obj, Object obj2) {
        if (obj == null) {
            return obj2;
        }
        if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(obj2);
            return obj;
        }
        ArrayList arrayList = new ArrayList<>(4);
        arrayList.add(obj);
        arrayList.add(obj2);
        return arrayList;
    }

    /**
     * Maps enum ordinals 0, 1, 2 and 3 to 2, 4, 4 and 6; any other ordinal reaches
     * noWhenBranchMatched and, if that returns, yields 0.
     */
    public static final int toStyleCode(LyricLayoutInfo lyricLayoutInfo) {
        lyricLayoutInfo.getClass();
        int ordinal = lyricLayoutInfo.ordinal();
        if (ordinal == 0) {
            return 2;
        }
        if (ordinal == 1 || ordinal == 2) {
            return 4;
        }
        if (ordinal == 3) {
            return 6;
        }
        ErrorLog.noWhenBranchMatched();
        return 0;
    }

    public static List readLyricsIndex(Context context) {
        try {
            context.getClass();
            Uri uriT = LyricsUiUtils.getLyricsTreeUri(context);
            EmptyItems emptyList = EmptyItems.INSTANCE;
            Object fallback = emptyList;
            String str;
            // With a document tree the index is read through the content resolver as UTF-8; a
            // missing index document or a null stream gives an empty list.
            if (uriT != null) {
                DocumentFile document = LyricsUiUtils.getLyricsIndex(context, false);
                if (document == null) {
                    return emptyList;
                }
                InputStream inputStreamOpenInputStream = context.getContentResolver().openInputStream(document.uri);
                if (inputStreamOpenInputStream != null) {
                    Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStreamOpenInputStream, charset);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    try {
                        // On a read failure the reader is closed with the failure attached and the
                        // exception rethrown; the outer catch rethrows it unchecked, so I/O errors
                        // reach the caller while JSON errors do not.
                        str = Coroutines.readText(bufferedReader);
                    } catch (Throwable th) {
                        LyricsUiHelpers.closeWithSuppressed(bufferedReader, th);
                        throw th;
                    }
                    bufferedReader.close();
                } else {
                    str = null;
                }
            } else {
                // Without a tree, lyrics_index.json in the local lyrics directory is read, and a
                // missing file gives an empty list.
                File file = new File(LyricsUiUtils.getLyricsDir(context), "lyrics_index.json");
                if (!file.exists()) {
                    return emptyList;
                }
                str = AppHelpers.readFileText(file);
            }
            if (str == null) {
                return emptyList;
            }
            Object result;
            try {
                // Any throw while parsing, such as a non-object element, makes the whole call
                // return the empty fallback rather than a partial list.
                JSONArray jSONArray = new JSONArray(str);
                int length = jSONArray.length();
                ArrayList entries = new ArrayList<>(length);
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    // Missing string fields become empty strings, except source and provider,
                    // which default to downloaded and local; missing numbers become 0.
                    entries.add(new LyricsIndexEntry(Objects.requireNonNull(jSONObject.optString("key")),
                            Objects.requireNonNull(jSONObject.optString("title")),
                            Objects.requireNonNull(jSONObject.optString("artist")),
                            Objects.requireNonNull(jSONObject.optString("album")), jSONObject.optLong("durationMs"),
                            Objects.requireNonNull(jSONObject.optString("file")),
                            Objects.requireNonNull(jSONObject.optString("karaokeFile")),
                            Objects.requireNonNull(jSONObject.optString("source", "downloaded")),
                            Objects.requireNonNull(jSONObject.optString("provider", "local")),
                            Objects.requireNonNull(jSONObject.optString("karaokeProvider")),
                            jSONObject.optLong("createdAt"), jSONObject.optLong("updatedAt")));
                }
                ArrayList valid = new ArrayList<>();
                result = valid;
                int size = entries.size();
                int i2 = 0;
                while (i2 < size) {
                    Object obj = entries.get(i2);
                    i2++;
                    LyricsIndexEntry lyricsIndexEntry = (LyricsIndexEntry) obj;
                    // Entries need a non-blank key and at least one non-blank file (file or
                    // karaokeFile); e.g. key abc with both files empty is dropped.
                    if (!TextUtils2.isBlank(lyricsIndexEntry.key) && (!TextUtils2.isBlank(lyricsIndexEntry.plainFile) || !TextUtils2.isBlank(lyricsIndexEntry.wordByWordFile))) {
                        valid.add(obj);
                    }
                }
            } catch (Throwable th) {
                result = new ErrorResult(th);
            }
            return (List) (!(result instanceof ErrorResult) ? result : fallback);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static String readAppLocales(Context context) {
        String str;
        synchronized (localesLock) {
            str = "";
            FileInputStream fileInputStreamOpenFileInput;
            try {
                fileInputStreamOpenFileInput = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } catch (FileNotFoundException unused) {
                // No record file means no stored locales, returned as an empty string.
                return "";
            }
            try {
                XmlPullParser xmlPullParserNewPullParser = Xml.newPullParser();
                xmlPullParserNewPullParser.setInput(fileInputStreamOpenFileInput, "UTF-8");
                // Depth is taken before the first event, so the loop ends at end of document (1)
                // or an end tag (3) back at that depth.
                int depth = xmlPullParserNewPullParser.getDepth();
                while (true) {
                    int next = xmlPullParserNewPullParser.next();
                    if (next == 1 || (next == 3 && xmlPullParserNewPullParser.getDepth() <= depth)) {
                        break;
                    }
                    // The first tag named locales supplies the value; end tags (3) and text (4)
                    // are skipped before the name check.
                    if (next != 3 && next != 4 && xmlPullParserNewPullParser.getName().equals("locales")) {
                        str = xmlPullParserNewPullParser.getAttributeValue(null, "application_locales");
                        break;
                    }
                }
            } catch (XmlPullParserException | IOException unused) {
                Log.w("AppLocalesStorageHelper", "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            } finally {
                if (fileInputStreamOpenFileInput != null) {
                    try {
                        fileInputStreamOpenFileInput.close();
                    } catch (IOException unused) {
                    }
                }
            }
            // An empty result, from an empty attribute or a parse error, deletes the file, so the
            // next read returns empty straight from the missing-file path.
            if (str.isEmpty()) {
                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
            }
        }
        return str;
    }

    public static final void updateFloatingNotification(FloatingLyricsService floatingLyricsService, String str) {
        floatingLyricsService.getClass();
        // Reposts notification id 1, so the existing notification is replaced rather than a second
        // one added.
        Notification notificationBuildFloatingNotification = UiHelper.buildNotification(floatingLyricsService, buildQuickControlState(floatingLyricsService, str));
        NotificationManager notificationManager = floatingLyricsService.getSystemService(NotificationManager.class);
        notificationManager.notify(1, notificationBuildFloatingNotification);
        // The window counts as visible only when a controller exists and is attached.
        boolean windowVisible = floatingLyricsService.hasWindowController() && floatingLyricsService.getWindowController().isAttached();
        boolean locked = DefaultStyles.isLocked(floatingLyricsService);
        boolean clickThrough = DefaultStyles.isClickThrough(floatingLyricsService);
        // The same three flags are cached in Coroutines.quickControlState and sent in a broadcast
        // limited to this package by setPackage; notifyWindowVisibility does the same with a
        // caller-given visibility and a different action.
        Coroutines.quickControlState = new QuickControlState2(windowVisible, locked, clickThrough);
        Intent intent = new Intent("com.fensavio.airlyrics.QUICK_CONTROL_CHANGED");
        intent.setPackage(floatingLyricsService.getPackageName());
        intent.putExtra("windowVisible", windowVisible);
        intent.putExtra("locked", locked);
        intent.putExtra("clickThrough", clickThrough);
        floatingLyricsService.sendBroadcast(intent);
    }

    public static boolean saveLyricsIndex(Context context, IndexSnapshot indexSnapshot) {
        context.getClass();
        // Three snapshot kinds, the same ones readLyricsBytes returns: UnreadableIndex is never
        // written and gives false, MissingIndex removes the stored index, and ByteArrayData is
        // written back byte for byte.
        if (indexSnapshot.equals(UnreadableIndex.INSTANCE)) {
            return false;
        }
        if (indexSnapshot.equals(MissingIndex.INSTANCE)) {
            if (LyricsUiUtils.getLyricsTreeUri(context) != null) {
                DocumentFile document = LyricsUiUtils.getLyricsIndex(context, false);
                if (document != null) {
                    // With a tree, the result is the document's delete result; no index document
                    // already counts as success.
                    return document.delete();
                }
                return true;
            }
            File file = new File(LyricsUiUtils.getLyricsDir(context), "lyrics_index.json");
            // Locally, success means the file was absent or was deleted.
            return !file.exists() || file.delete();
        }
        if (!(indexSnapshot instanceof ByteArrayData)) {
            ErrorLog.noWhenBranchMatched();
            return false;
        }
        byte[] bArr = ((ByteArrayData) indexSnapshot).data;
        Object result;
        try {
            if (LyricsUiUtils.getLyricsTreeUri(context) != null) {
                DocumentFile document = LyricsUiUtils.getLyricsIndex(context, true);
                if (document == null) {
                    return false;
                }
                // Mode wt truncates before writing, so a shorter index leaves no tail of the
                // previous one.
                OutputStream outputStreamOpenOutputStream = context.getContentResolver().openOutputStream(document.uri, "wt");
                if (outputStreamOpenOutputStream == null) {
                    return false;
                }
                try {
                    outputStreamOpenOutputStream.write(bArr);
                } catch (Throwable th) {
                    LyricsUiHelpers.closeWithSuppressed(outputStreamOpenOutputStream, th);
                    throw th;
                }
                outputStreamOpenOutputStream.close();
                // Write errors once the stream is open end up in the catch below and give false; a
                // null document or stream returns false directly.
                return true;
            }
            File file = new File(LyricsUiUtils.getLyricsDir(context), "lyrics_index.json");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                fileOutputStream.write(bArr);
            } catch (Throwable th) {
                LyricsUiHelpers.closeWithSuppressed(fileOutputStream, th);
                throw th;
            }
            fileOutputStream.close();
            result = Boolean.TRUE;
        } catch (Throwable th) {
            result = new ErrorResult(th);
        }
        Boolean failed = Boolean.FALSE;
        return (Boolean) (result instanceof ErrorResult ? failed : result);
    }

    public static final void resumeCoroutine(ResumableTask pendingTask, Completion continuation, boolean z) {
        // The task's state is taken once and turned into either a failure result carrying the
        // exception or the successful value.
        Object state = pendingTask.takeState();
        Throwable exception = pendingTask.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            result = new ErrorResult(exception);
        } else {
            result = pendingTask.getSuccessfulResult(state);
        }
        if (z) {
            continuation.getClass();
            // With z set, the continuation must be a DispatchedContinuation; the cast fails for
            // any other kind.
            DispatchedContinuation resumableContinuation = (DispatchedContinuation) continuation;
            ContinuationImpl cont = resumableContinuation.continuation;
            Object countOrElement = resumableContinuation.countOrElement;
            CoroutineContext context = cont.context;
            context.getClass();
            // resolveSuspendResult returns a value that releaseSuspended takes back after
            // resumeWith, on both the normal and the exception path; the release is skipped only
            // when a marker exists and its clearThreadContext returns false.
            Object objResolveSuspendResult = FloatingLyricsUtils.resolveSuspendResult(context, countOrElement);
            ScopedContinuation marker;
            if (objResolveSuspendResult != FloatingLyricsUtils.noThreadElements) {
                marker = FloatingLyricsUtils.resumeInNearestBoundary(cont, context, objResolveSuspendResult);
            } else {
                marker = null;
            }
            try {
                cont.resumeWith(result);
            } catch (Throwable th) {
                if (marker == null || marker.clearThreadContext()) {
                    FloatingLyricsUtils.releaseSuspended(context, objResolveSuspendResult);
                }
                throw th;
            }
            if (marker != null && !marker.clearThreadContext()) {
                return;
            }
            FloatingLyricsUtils.releaseSuspended(context, objResolveSuspendResult);
            return;
        }
        // Without z the continuation is resumed directly on the calling thread.
        continuation.resumeWith(result);
    }

    public static final void dispatchResume(Completion continuation, Object obj) {
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation resumableContinuation = (DispatchedContinuation) continuation;
            TaskDispatcher dispatcher = resumableContinuation.dispatcher;
            ContinuationImpl cont = resumableContinuation.continuation;
            CoroutineContext context = cont.context;
            // The dispatched path stores a failure as CompletedFailure; the inline path further
            // down resumes with the original obj.
            Throwable exception = Results.exceptionOrNull(obj);
            Object state;
            if (exception == null) {
                state = obj;
            } else {
                state = new CompletedFailure(exception, false);
            }
            context.getClass();
            // If the dispatcher needs to switch threads, the state and resume mode 1 are stored on
            // the continuation and it is handed to dispatch instead of being resumed here.
            if (dispatcher.isDispatchNeeded(context)) {
                resumableContinuation.result = state;
                resumableContinuation.resumeMode = 1;
                context.getClass();
                dispatcher.dispatch(context, resumableContinuation);
                return;
            }
            EventLoop taskLoop = ThreadLocalHolder.getForCurrentThread();
            // A use count at or above 2^32 sends the continuation to the loop's unconfined queue,
            // created on first use, instead of resuming it inline; otherwise
            // incrementUseCount(true) raises the count and the resume runs here.
            if (taskLoop.useCount >= 4294967296L) {
                resumableContinuation.result = state;
                resumableContinuation.resumeMode = 1;
                java.util.ArrayDeque queue = taskLoop.unconfinedQueue;
                if (queue == null) {
                    queue = new java.util.ArrayDeque();
                    taskLoop.unconfinedQueue = queue;
                }
                queue.addLast(resumableContinuation);
            } else {
                taskLoop.incrementUseCount(true);
                try {
                    context.getClass();
                    // A Job in the context that is no longer active turns the resume into a
                    // failure with that job's cancellation exception.
                    Job job = (Job) context.get(ProfileOpCodes.typeFive);
                    if (job != null && !job.isActive()) {
                        CancellationException cancellation = job.getCancellationException();
                        resumableContinuation.resumeWith(new ErrorResult(cancellation));
                    } else {
                        Object countOrElement = resumableContinuation.countOrElement;
                        context.getClass();
                        Object objResolveSuspendResult = FloatingLyricsUtils.resolveSuspendResult(context, countOrElement);
                        ScopedContinuation marker;
                        if (objResolveSuspendResult != FloatingLyricsUtils.noThreadElements) {
                            marker = FloatingLyricsUtils.resumeInNearestBoundary(cont, context, objResolveSuspendResult);
                        } else {
                            marker = null;
                        }
                        try {
                            cont.resumeWith(obj);
                        } finally {
                            if (marker == null || marker.clearThreadContext()) {
                                FloatingLyricsUtils.releaseSuspended(context, objResolveSuspendResult);
                            }
                        }
                    }
                    // After the resume, events queued on this loop are run until none remain.
                    while (taskLoop.processUnconfinedEvent()) {
                    }
                } catch (Throwable th) {
                    // Any throw is passed to handleFatal; the use count is lowered on every exit,
                    // including when handleFatal itself throws.
                    try {
                        resumableContinuation.handleFatal(th);
                    } catch (Throwable th2) {
                        taskLoop.decrementUseCount();
                        throw th2;
                    }
                }
                taskLoop.decrementUseCount();
            }
            return;
        }
        // Continuations of any other kind are resumed directly with obj.
        continuation.resumeWith(obj);
    }

    /**
     * A null icon clears the start drawable and its padding; otherwise the icon is tinted, sized
     * to 24 dp and set 6 dp from the text.
     */
    public static void setStartIcon(TextView textView, SettingsUi settingsUi, Integer num, int i2) {
        textView.getClass();
        Drawable drawable;
        if (num != null) {
            drawable = getTintedDrawable(settingsUi, num.intValue(), i2);
        } else {
            drawable = null;
        }
        textView.setCompoundDrawablesRelative(drawable, null, null, null);
        textView.setCompoundDrawablePadding(drawable == null ? 0 : settingsUi.dpToPx(6));
    }

    /**
     * Reads a system property as a long within j3..j4. An absent or unreadable property returns
     * the default j2 without a range check, while a non-numeric or out-of-range value throws
     * IllegalStateException; e.g. 0 with range 1..2097150 throws.
     */
    public static final long getLongProperty(String str, long j2, long j3, long j4) {
        String property = null;
        try {
            property = System.getProperty(str);
        } catch (SecurityException unused) {
        }
        if (property == null) {
            return j2;
        }
        Long parsed = TextUtils2.toLongOrNull(property);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + str + "' has unrecognized value '" + property + "'").toString());
        }
        long jLongValue = parsed;
        if (j3 > jLongValue || jLongValue > j4) {
            throw new IllegalStateException(("System property '" + str + "' should be in range " + j3 + ".." + j4 + ", but is '" + jLongValue + "'").toString());
        }
        return jLongValue;
    }

    /**
     * When i3 has the 8 flag set the upper bound widens from 2097150 to Integer.MAX_VALUE; the
     * lower bound is always 1, and the default i2 is returned unchecked when the property is
     * absent.
     */
    public static int getIntProperty(String str, int i2, int i3) {
        return (int) getLongProperty(str, i2, 1L, (i3 & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    public static final String joinLyricLines(ParsedTtmlDocument parsedTtmlDocument) {
        ArrayList arrayList = parsedTtmlDocument.lines;
        ArrayList arrayList2 = new ArrayList<>();
        // Keeps lines with non-blank text, or with blank text and at least one non-blank
        // translation; e.g. a blank line whose translations are all spaces is dropped. Kept lines
        // are sorted and joined with newlines.
        for (Object obj : arrayList) {
            WordLine ttmlLine = (WordLine) obj;
            if (TextUtils2.isBlank(ttmlLine.text)) {
                List words = ttmlLine.translations;
                if (words.isEmpty()) {
                    continue;
                }
                boolean hasWord = false;
                for (Object word : words) {
                    if (!TextUtils2.isBlank((String) word)) {
                        hasWord = true;
                        break;
                    }
                }
                if (!hasWord) {
                    continue;
                }
            }
            arrayList2.add(obj);
        }
        return Iterables.joinToString(Iterables.sortedWith(arrayList2, new SortKeyComparator((byte) 9)), "\n", new UiCommand((byte) 28), 30);
    }

    public static final LyricsItem toLyricsEntry(SavedLyricsEntry savedLyricsEntry) {
        savedLyricsEntry.getClass();
        String source = savedLyricsEntry.source;
        // A blank source is replaced by legacy; every other field is copied across unchanged.
        if (TextUtils2.isBlank(source)) {
            source = "legacy";
        }
        return new LyricsItem(savedLyricsEntry.filePath, savedLyricsEntry.modifiedAt, savedLyricsEntry.sizeBytes,
                savedLyricsEntry.title, savedLyricsEntry.artist, savedLyricsEntry.album, savedLyricsEntry.durationMs,
                savedLyricsEntry.indexKey, source, savedLyricsEntry.provider, savedLyricsEntry.hasPlainLyrics, savedLyricsEntry.hasWordTiming);
    }

    public static final SavedLyricsEntry toListItem(SettingsUi settingsUi, LyricsItem lyricsItem) {
        String filePath = lyricsItem.fileName;
        long modifiedAt = lyricsItem.modifiedAt;
        long sizeBytes = lyricsItem.sizeBytes;
        String title = lyricsItem.title;
        String artist = lyricsItem.artist;
        String album = lyricsItem.album;
        long durationMs = lyricsItem.durationMs;
        String karaokePath = lyricsItem.key;
        String source = lyricsItem.source;
        String provider = lyricsItem.provider;
        boolean hasPlainLyrics = lyricsItem.hasPlainLyrics;
        boolean hasWordTiming = lyricsItem.hasWordTiming;
        // Karaoke is inferred from a non-blank key or a karaoke-style file path, whichever holds.
        boolean hasKaraoke = !TextUtils2.isBlank(karaokePath) || LyricsConfig.isKaraokeFile(filePath);
        String displayTitle = lyricsItem.title;
        // A blank title is derived from the last path segment, minus .karaoke.json (13 chars) or
        // .lrc (4 chars) in any case, then fileNameCleaner removes its matches and underscores
        // become spaces; e.g. lyrics/My_Song.lrc gives My Song when the cleaner matches nothing in
        // it.
        if (TextUtils2.isBlank(displayTitle)) {
            TextPattern pathPattern = LyricsConfig.pathPattern;
            displayTitle = TextUtils2.substringAfterLast(filePath, '/');
            String baseName = TextUtils2.endsWith(displayTitle, ".karaoke.json", true) ? TextUtils2.dropLast(13, displayTitle)
                    : TextUtils2.endsWith(displayTitle, ".lrc", true) ? TextUtils2.dropLast(4, displayTitle) : displayTitle;
            String cleaned = LyricsConfig.fileNameCleaner.replace(baseName, "").replace('_', ' ');
            cleaned.getClass();
            String trimmed = TextUtils2.trim(cleaned).toString();
            // If cleaning leaves nothing, the raw last segment is kept, or the whole path when
            // that segment is blank too, as for a path ending in a slash.
            if (TextUtils2.isBlank(trimmed)) {
                if (TextUtils2.isBlank(displayTitle)) {
                    displayTitle = filePath;
                }
            } else {
                displayTitle = trimmed;
            }
        }
        String artistText = lyricsItem.artist;
        if (TextUtils2.isBlank(artistText)) {
            artistText = settingsUi.getString(R.string.ui_unknown_artist);
            artistText.getClass();
        }
        // Subtitle joins the artist, or the unknown-artist string, with the source label through a
        // middle dot.
        String strH = CommonUtils.concatThreeStrings(artistText, " \u00b7 ", UiHelper.getSourceLabel(settingsUi, source, lyricsItem.provider));
        // Word timing wins over plain lyrics when both flags are set.
        String typeLabel = settingsUi.getString(lyricsItem.hasWordTiming ? R.string.ui_word_by_word
                : lyricsItem.hasPlainLyrics ? R.string.ui_plain : R.string.ui_unknown_type);
        typeLabel.getClass();
        long j2 = lyricsItem.modifiedAt;
        String timeText;
        // modifiedAt of 0 or less counts as unknown; otherwise it is formatted as month-day
        // hour:minute in the default locale.
        if (j2 > 0L) {
            Locale locale = Locale.getDefault();
            timeText = new SimpleDateFormat("MM-dd HH:mm", locale).format(new Date(j2));
        } else {
            timeText = settingsUi.getString(R.string.ui_unknown_time);
        }
        long j3 = lyricsItem.sizeBytes;
        String sizeText;
        // Thresholds are 1 MiB and 1 KiB, shown with one decimal, and raw bytes below that; e.g.
        // 1572864 shows 1.5 MB and 1536 shows 1.5 KB, while 0 or less is unknown.
        if (j3 >= 1048576L) {
            sizeText = String.format("%.1f MB", Arrays.copyOf(new Object[]{Float.valueOf((j3 / 1024.0f) / 1024.0f)}, 1));
        } else if (j3 >= 1024L) {
            sizeText = String.format("%.1f KB", Arrays.copyOf(new Object[]{Float.valueOf(j3 / 1024.0f)}, 1));
        } else if (j3 > 0L) {
            sizeText = j3 + " B";
        } else {
            sizeText = settingsUi.getString(R.string.ui_unknown_size);
            sizeText.getClass();
        }
        String details = timeText + " \u00b7 " + sizeText;
        return new SavedLyricsEntry(filePath, modifiedAt, sizeBytes, title, artist, album, durationMs, karaokePath, source, provider, hasPlainLyrics, hasWordTiming, hasKaraoke, displayTitle, strH, typeLabel, details);
    }

    /**
     * Turns the half-open range i2 until i3 into an inclusive IndexRange ending at i3-1; i3 at
     * Integer.MIN_VALUE would wrap, so EMPTY is returned. E.g. (0, 3) covers 0, 1 and 2.
     */
    public static IndexRange intRange(int i2, int i3) {
        if (i3 <= Integer.MIN_VALUE) {
            IndexRange empty = IndexRange.EMPTY;
            return IndexRange.EMPTY;
        }
        return new IndexRange(i2, i3 - 1, 1);
    }

    public static StorageValidationResult2 parseLyrics(String str) {
        str.getClass();
        // Each line of the text is mapped by LineMapper and filtered by the UiCommand; any items
        // left are returned as the error list with a false flag, and parsing is skipped.
        IterableSequence textSource = new IterableSequence(str, (byte) 3);
        LineMapper lineMapper = new LineMapper((byte) 21);
        MappedSequence mappedSequence = new MappedSequence(textSource, lineMapper, (byte) 4);
        UiCommand filter = new UiCommand((byte) 22);
        boolean z = false;
        List errors = SequenceUtils.toList(new TransformingIterable(mappedSequence, false, filter));
        if (!errors.isEmpty()) {
            return new StorageValidationResult2(errors, false);
        }
        // Otherwise the flag turns true at the first non-meta line with non-blank text or a
        // translation; e.g. text holding only metadata tags gives false.
        AbstractList listParseLyrics = LyricParser.parseLyrics(str, true);
        if (listParseLyrics == null || !listParseLyrics.isEmpty()) {
            Iterator it = listParseLyrics.iterator();
            while (it.hasNext()) {
                LyricLine lyricLine = (LyricLine) it.next();
                if (!(lyricLine.isMeta || TextUtils2.isBlank(lyricLine.text) && !lyricLine.hasTranslation())) {
                    z = true;
                    break;
                }
            }
        }
        return new StorageValidationResult2(EmptyItems.INSTANCE, z);
    }

    /**
     * Bit 2 of i3 forces the SUSPEND policy. Capacity -1 (CONFLATED) becomes a one-slot
     * DROP_OLDEST channel and rejects any other policy. Capacity 0 with a dropping policy gets one
     * slot, since an empty buffer has nothing to drop. Capacity -2 takes
     * QueueChannel.DEFAULT_CAPACITY under SUSPEND, and one slot otherwise.
     */
    public static QueueChannel createChannel(int i2, OverflowPolicy overflowPolicy, int i3) {
        OverflowPolicy suspend = OverflowPolicy.SUSPEND;
        if ((i3 & 2) != 0) {
            overflowPolicy = suspend;
        }
        if (i2 != -2) {
            if (i2 != -1) {
                if (i2 != 0) {
                    // Any other capacity keeps its size: SUSPEND gives a plain QueueChannel, other
                    // policies an OverflowChannel of that size.
                    if (i2 != Integer.MAX_VALUE) {
                        if (overflowPolicy == suspend) {
                            return new QueueChannel(i2);
                        }
                        return new OverflowChannel(i2, overflowPolicy);
                    }
                    // Integer.MAX_VALUE gives a QueueChannel of that capacity whatever the policy.
                    return new QueueChannel(Integer.MAX_VALUE);
                }
                if (overflowPolicy == suspend) {
                    return new QueueChannel(0);
                }
                return new OverflowChannel(1, overflowPolicy);
            }
            if (overflowPolicy == suspend) {
                OverflowPolicy dropOldest = OverflowPolicy.DROP_OLDEST;
                return new OverflowChannel(1, dropOldest);
            }
            ErrorLog.throwIllegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        if (overflowPolicy == suspend) {
            Object sentinel = QueueChannel.sentinel;
            int defaultCapacity = QueueChannel.DEFAULT_CAPACITY;
            return new QueueChannel(defaultCapacity);
        }
        return new OverflowChannel(1, overflowPolicy);
    }

    public static final Object awaitLookup(LyricsLookup lyricsLookup, ItemMapper itemMapper) {
        long j2 = lyricsLookup.serial;
        CancellationHandle cancellationHandle = new CancellationHandle(j2);
        boolean alreadyCancelled;
        // Under the lock, the handle is registered unless the lookup is already cancelled; in that
        // case it is cancelled at once, outside the lock, with its errors ignored.
        synchronized (lyricsLookup.lock) {
            if (lyricsLookup.cancelled) {
                alreadyCancelled = true;
            } else {
                lyricsLookup.cancelCallbacks.add(cancellationHandle);
                alreadyCancelled = false;
            }
        }
        if (alreadyCancelled) {
            try {
                cancellationHandle.cancel();
            } catch (Throwable unused) {
            }
        }
        try {
            // The mapper still runs after an immediate cancel, with the serial as its only input.
            return itemMapper.map(j2);
        } finally {
            // Cleanup always unregisters the handle; only a positive serial clears the native
            // lookup, so 0 or below skips that call.
            synchronized (lyricsLookup.lock) {
                lyricsLookup.cancelCallbacks.remove(cancellationHandle);
            }
            if (j2 > 0L) {
                LyricsNativeCancellation.INSTANCE.clearLookup(j2);
            }
        }
    }

    public static final void addTabButton(SettingsUi settingsUi, LinearLayout linearLayout, ControlMode controlMode, int i2) {
        FrameLayout frameLayout = new FrameLayout(settingsUi);
        // Each tab is a weight-1 frame with width 0, so tabs split the row equally; touches shrink
        // it to 97% and clicks go to ModeClickListener.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        frameLayout.setClipToPadding(false);
        frameLayout.setClipChildren(false);
        frameLayout.setClickable(true);
        frameLayout.setOnTouchListener(new TouchScaleListener(0.97f));
        frameLayout.setOnClickListener(new ModeClickListener(controlMode, settingsUi, (byte) 3));
        TextView textView = new TextView(settingsUi);
        textView.setText(i2);
        textView.setGravity(17);
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setIncludeFontPadding(false);
        textView.setPadding(settingsUi.dpToPx(18), settingsUi.dpToPx(8), settingsUi.dpToPx(18), settingsUi.dpToPx(8));
        textView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        // The label is stored in viewRefs.entries keyed by its mode.
        settingsUi.host.viewRefs.entries.put(controlMode, textView);
        frameLayout.addView(textView);
        linearLayout.addView(frameLayout);
    }

    public static String serializeLyrics(List list, List list2) {
        try {
            list.getClass();
            list2.getClass();
            // Writes the two shapes parseLyricsJson reads: with no metadata the bare sorted line
            // array, otherwise an object with metadata and lines, each indented two spaces.
            JSONArray jSONArray = new JSONArray();
            for (TimedLine timedLine : (List<TimedLine>) Iterables.sortedWith(list, new SortKeyComparator((byte) 15))) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("startMs", timedLine.startMs);
                jSONObject.put("endMs", timedLine.endMs);
                jSONObject.put("text", timedLine.text);
                JSONArray jSONArray2 = new JSONArray();
                for (WordByWordSegment wordByWordSegment : (List<WordByWordSegment>) timedLine.words) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("text", wordByWordSegment.text);
                    jSONObject2.put("startMs", wordByWordSegment.startMs);
                    jSONObject2.put("endMs", wordByWordSegment.endMs);
                    jSONArray2.put(jSONObject2);
                }
                jSONObject.put("tokens", jSONArray2);
                jSONArray.put(jSONObject);
            }
            if (list2.isEmpty()) {
                String string = jSONArray.toString(2);
                string.getClass();
                return string;
            }
            JSONObject jSONObject3 = new JSONObject();
            JSONArray jSONArray3 = new JSONArray();
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                jSONArray3.put((String) it.next());
            }
            jSONObject3.put("metadata", jSONArray3);
            jSONObject3.put("lines", jSONArray);
            String string2 = jSONObject3.toString(2);
            string2.getClass();
            return string2;
        } catch (Throwable th) {
            // JSON errors are rethrown unchecked through sneakyThrow rather than wrapped.
            throw sneakyThrow(th);
        }
    }

    public static final Drawable getTintedDrawable(SettingsUi settingsUi, int i2, int i3) {
        Drawable drawableL = Coroutines.getDrawable(settingsUi, i2);
        if (drawableL != null) {
            // mutate gives this drawable its own state, so the tint does not reach other drawables
            // from the same resource; bounds are fixed at 24 dp square.
            Drawable drawableMutate = drawableL.mutate();
            drawableMutate.getClass();
            drawableMutate.setTint(i3);
            int iDpToPx = settingsUi.dpToPx(24);
            drawableMutate.setBounds(0, 0, iDpToPx, iDpToPx);
            return drawableMutate;
        }
        // A missing drawable goes to throwIllegalArgument instead of returning null.
        ErrorLog.throwIllegalArgument("Required value was null.");
        return null;
    }

    public static boolean saveLyricsIndexList(Context context, List list) {
        try {
            context.getClass();
            JSONArray jSONArray = new JSONArray();
            // Entries are sorted and written with the keys readLyricsIndex reads: plainFile as
            // file, wordByWordFile as karaokeFile, plainSource as source and plainProvider as
            // provider.
            for (LyricsIndexEntry lyricsIndexEntry : (List<LyricsIndexEntry>) Iterables.sortedWith(list, new SortKeyComparator((byte) 5))) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("key", lyricsIndexEntry.key);
                jSONObject.put("title", lyricsIndexEntry.title);
                jSONObject.put("artist", lyricsIndexEntry.artist);
                jSONObject.put("album", lyricsIndexEntry.album);
                jSONObject.put("durationMs", lyricsIndexEntry.durationMs);
                jSONObject.put("file", lyricsIndexEntry.plainFile);
                jSONObject.put("karaokeFile", lyricsIndexEntry.wordByWordFile);
                jSONObject.put("source", lyricsIndexEntry.plainSource);
                jSONObject.put("provider", lyricsIndexEntry.plainProvider);
                jSONObject.put("karaokeProvider", lyricsIndexEntry.wordByWordProvider);
                jSONObject.put("createdAt", lyricsIndexEntry.createdAt);
                jSONObject.put("updatedAt", lyricsIndexEntry.updatedAt);
                jSONArray.put(jSONObject);
            }
            String string = jSONArray.toString(2);
            Object result;
            try {
                // Local writes go through writeTextFile; tree writes truncate (wt) and encode
                // UTF-8. A missing document or stream returns false and write errors give false,
                // while errors building the JSON are rethrown.
                if (LyricsUiUtils.getLyricsTreeUri(context) == null) {
                    File file = new File(LyricsUiUtils.getLyricsDir(context), "lyrics_index.json");
                    string.getClass();
                    AppHelpers.writeTextFile(file, string);
                    result = Boolean.TRUE;
                } else {
                    DocumentFile document = LyricsUiUtils.getLyricsIndex(context, true);
                    if (document == null) {
                        return false;
                    }
                    OutputStream outputStreamOpenOutputStream = context.getContentResolver().openOutputStream(document.uri, "wt");
                    if (outputStreamOpenOutputStream == null) {
                        return false;
                    }
                    Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStreamOpenOutputStream, charset);
                    BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter, 8192);
                    try {
                        bufferedWriter.write(string);
                    } catch (Throwable th) {
                        LyricsUiHelpers.closeWithSuppressed(bufferedWriter, th);
                        throw th;
                    }
                    bufferedWriter.close();
                    return true;
                }
            } catch (Throwable th) {
                result = new ErrorResult(th);
            }
            Boolean failed = Boolean.FALSE;
            return (Boolean) (result instanceof ErrorResult ? failed : result);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final ImageView createIconView(SettingsUi settingsUi, int i2, int i3, String str) {
        settingsUi.getClass();
        ImageView imageView = new ImageView(settingsUi);
        imageView.setImageResource(i2);
        imageView.setImageTintList(ColorStateList.valueOf(i3));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setContentDescription(str);
        // With no description the icon is hidden from accessibility (2 is no), otherwise exposed
        // (1 is yes).
        imageView.setImportantForAccessibility(str == null ? 2 : 1);
        return imageView;
    }

    public static void installProfile(Context context, Executor executor, InstallResultCallback callback, boolean z) {
        try {
            // Package data comes from the application context, while the files dir and package
            // manager come from the given context.
            Context applicationContext = context.getApplicationContext();
            String packageName = applicationContext.getPackageName();
            ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
            AssetManager assets = applicationContext.getAssets();
            String name = new File(applicationInfo.sourceDir).getName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e2) {
                // An unknown package reports 7 with the exception and finishes without writing
                // anything.
                callback.onResult(7, e2);
                InstallCompletion.finish(context, false);
                return;
            }
            File filesDir = context.getFilesDir();
            // With z false, a stored timestamp equal to the current lastUpdateTime reports 2 and
            // stops the run; with z true the check is skipped and installation always proceeds.
            if (!z) {
                // Skip when the profile was already written for this package update.
                File file = new File(filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
                boolean alreadyInstalled = false;
                if (file.exists()) {
                    try (DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file))) {
                        // A read failure counts as not installed, so installation goes ahead.
                        alreadyInstalled = dataInputStream.readLong() == packageInfo.lastUpdateTime;
                    } catch (IOException unused) {
                        alreadyInstalled = false;
                    }
                    if (alreadyInstalled) {
                        callback.onResult(2, null);
                    }
                }
                if (alreadyInstalled) {
                    Log.d("ProfileInstaller", "Skipping profile installation for " + context.getPackageName());
                    InstallCompletion.finish(context, false);
                    return;
                }
            }
            Log.d("ProfileInstaller", "Installing profile for " + context.getPackageName());
            byte[] magic = FloatingLyricsUtils.profileMagic;
            // Target is the current-profile file for user 0 under the package name; it must exist
            // and be writable, or be creatable, else 4 is reported and the run ends.
            File file = new File(new File("/data/misc/profiles/cur/0", packageName), "primary.prof");
            BaselineProfileWriter profileWriter = new BaselineProfileWriter(assets, executor, callback, name, file);
            byte[] desiredVersion = (byte[]) profileWriter.desiredVersion;
            // A null desiredVersion reports 3 with the SDK level and writes nothing.
            if (desiredVersion == null) {
                profileWriter.report(3, Build.VERSION.SDK_INT);
                InstallCompletion.finish(context, false);
                return;
            }
            if (file.exists()) {
                if (!file.canWrite()) {
                    profileWriter.report(4, null);
                    InstallCompletion.finish(context, false);
                    return;
                }
            } else {
                boolean created;
                try {
                    created = file.createNewFile();
                } catch (IOException unused) {
                    created = false;
                }
                if (!created) {
                    profileWriter.report(4, null);
                    InstallCompletion.finish(context, false);
                    return;
                }
            }
            // Set before reading so the checks before transcoding and before writing pass.
            profileWriter.deviceSupportsAot = true;
            FileInputStream profileStream;
            try {
                // A missing baseline asset reports 6 and other open errors 7; either way
                // profileData is left as it was.
                profileStream = profileWriter.openAsset(assets, "dexopt/baseline.prof");
            } catch (FileNotFoundException e2) {
                callback.onResult(6, e2);
                profileStream = null;
            } catch (IOException e2) {
                callback.onResult(7, e2);
                profileStream = null;
            }
            if (profileStream != null) {
                DexProfile[] entries;
                try {
                    // The first 4 bytes must equal profileMagic. The next 4 bytes are the version
                    // passed to readProfileHeader.
                    if (!Arrays.equals(magic, Coroutines.readBytes(profileStream, 4))) {
                        throw new IllegalStateException("Invalid magic");
                    }
                    entries = FloatingLyricsUtils.readProfileHeader(profileStream, Coroutines.readBytes(profileStream, 4), (String) profileWriter.apkName);
                } catch (IOException e2) {
                    callback.onResult(7, e2);
                    entries = null;
                } catch (IllegalStateException e2) {
                    callback.onResult(8, e2);
                    entries = null;
                } finally {
                    try {
                        profileStream.close();
                    } catch (IOException e2) {
                        callback.onResult(7, e2);
                    }
                }
                // A null here, after any read error, stops both transcoding and writing below.
                profileWriter.profileData = entries;
            }
            DexProfile[] profileData = (DexProfile[]) profileWriter.profileData;
            // On SDK 31 and later, the .profm metadata asset is merged into profileData; a missing
            // asset reports 9, and a bad one clears profileData so nothing is written.
            if (profileData != null && Build.VERSION.SDK_INT >= 31) {
                BaselineProfileWriter metadataWriter;
                try (FileInputStream metadataStream = profileWriter.openAsset(assets, "dexopt/baseline.profm")) {
                    if (metadataStream != null) {
                        if (!Arrays.equals(FloatingLyricsUtils.profileMetadataMagic, Coroutines.readBytes(metadataStream, 4))) {
                            throw new IllegalStateException("Invalid magic");
                        }
                        profileWriter.profileData = FloatingLyricsUtils.readProfileMetadata(metadataStream, Coroutines.readBytes(metadataStream, 4), desiredVersion, profileData);
                        metadataWriter = profileWriter;
                    } else {
                        metadataWriter = null;
                    }
                } catch (FileNotFoundException e2) {
                    callback.onResult(9, e2);
                    metadataWriter = null;
                } catch (IOException e2) {
                    callback.onResult(7, e2);
                    metadataWriter = null;
                } catch (IllegalStateException e2) {
                    profileWriter.profileData = null;
                    callback.onResult(8, e2);
                    metadataWriter = null;
                }
                if (metadataWriter != null) {
                    profileWriter = metadataWriter;
                }
            }
            InstallResultCallback writerCallback = (InstallResultCallback) profileWriter.callback;
            DexProfile[] profiles = (DexProfile[]) profileWriter.profileData;
            byte[] version = (byte[]) profileWriter.desiredVersion;
            if (profiles != null && version != null) {
                if (!profileWriter.deviceSupportsAot) {
                    ErrorLog.throwIllegalState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                    return;
                }
                // The output is laid out as magic, then version, then the transcoded body. When
                // writeProfile returns false, code 5 is reported and nothing is stored.
                try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                    byteArrayOutputStream.write(magic);
                    byteArrayOutputStream.write(version);
                    if (!FloatingLyricsUtils.writeProfile(byteArrayOutputStream, version, profiles)) {
                        writerCallback.onResult(5, null);
                    } else {
                        profileWriter.transcodedProfile = byteArrayOutputStream.toByteArray();
                    }
                } catch (IOException e2) {
                    writerCallback.onResult(7, e2);
                } catch (IllegalStateException e2) {
                    writerCallback.onResult(8, e2);
                }
                // profileData is dropped once transcoding is tried, whether or not writeProfile
                // succeeded.
                profileWriter.profileData = null;
            }
            byte[] transcoded = (byte[]) profileWriter.transcodedProfile;
            boolean written;
            // Nothing transcoded means nothing written, and the timestamp file is left as it was.
            if (transcoded == null) {
                written = false;
            } else {
                if (!profileWriter.deviceSupportsAot) {
                    ErrorLog.throwIllegalState("This device doesn't support aot. Did you call deviceSupportsAotProfile()?");
                    return;
                }
                try {
                    try (InputStream inputStream = new ByteArrayInputStream(transcoded);
                         FileOutputStream fileOutputStream = new FileOutputStream((File) profileWriter.targetFile);
                         FileChannel channel = fileOutputStream.getChannel();
                         FileLock fileLock = channel.tryLock()) {
                        // tryLock does not wait: if another process holds the lock it returns
                        // null, which is raised as an IOException, reported as 7, and the write is
                        // abandoned.
                        if (fileLock == null || !fileLock.isValid()) {
                            throw new IOException("Unable to acquire a lock on the underlying file channel.");
                        }
                        // Copied in 512-byte chunks; a read of 0 or -1 ends the copy.
                        byte[] buffer = new byte[512];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        // Success (1) is reported only after the whole profile is written under
                        // the lock.
                        profileWriter.report(1, null);
                    }
                    written = true;
                } catch (FileNotFoundException e2) {
                    profileWriter.report(6, e2);
                    written = false;
                } catch (IOException e2) {
                    profileWriter.report(7, e2);
                    written = false;
                } finally {
                    // Both buffers are cleared on every outcome, so a later run starts without
                    // stale data.
                    profileWriter.transcodedProfile = null;
                    profileWriter.profileData = null;
                }
            }
            // Only a successful write stores the timestamp that later runs with z false compare
            // against.
            if (written) {
                writeProfileTimestamp(packageInfo, filesDir);
            }
            // finish gets true only when the profile was written and z was set.
            InstallCompletion.finish(context, written && z);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Clamps to 0..255 and scales to 0..100, the reverse of percentToAlpha; e.g. 128 gives about
     * 50.2, which rounds to 50.
     */
    public static final int alphaToPercent(int i2) {
        return LyricsUiHelpers.roundToInt((coerceInInt(i2, 0, 255) * 100.0f) / 255.0f);
    }

    public static final void appendStyledText(SpannableStringBuilder spannableStringBuilder, String str, float f2, float f3, boolean z, int i2) {
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(str);
        int length2 = spannableStringBuilder.length();
        // An empty string adds no spans, since start and end are equal.
        if (length != length2) {
            // A factor of 1 adds no span; other factors wrap only the appended range, with flag 33
            // meaning exclusive at both ends.
            if (f2 != 1.0f) {
                spannableStringBuilder.setSpan(new RelativeSizeSpan(f2), length, length2, 33);
            }
            if (f3 != 1.0f) {
                // The factor scales the colour's own alpha, clamped to 0..255; e.g. alpha 255 with
                // factor 0.58 gives 147.9 before rounding.
                int alpha = LyricsUiHelpers.roundToInt(Color.alpha(i2) * f3);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.argb(coerceInInt(alpha, 0, 255), Color.red(i2), Color.green(i2), Color.blue(i2))), length, length2, 33);
            }
            if (z) {
                // StyleSpan 1 is bold.
                spannableStringBuilder.setSpan(new StyleSpan(1), length, length2, 33);
            }
        }
    }

    public static final void notifyWindowVisibility(FloatingLyricsService floatingLyricsService, boolean z) {
        floatingLyricsService.getClass();
        // Same flags, cache and extras as updateFloatingNotification, but visibility comes from z,
        // no notification is posted and the broadcast uses another action.
        boolean locked = DefaultStyles.isLocked(floatingLyricsService);
        boolean clickThrough = DefaultStyles.isClickThrough(floatingLyricsService);
        Coroutines.quickControlState = new QuickControlState2(z, locked, clickThrough);
        Intent intent = new Intent("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED");
        intent.setPackage(floatingLyricsService.getPackageName());
        intent.putExtra("windowVisible", z);
        intent.putExtra("locked", locked);
        intent.putExtra("clickThrough", clickThrough);
        floatingLyricsService.sendBroadcast(intent);
    }

    public static IndexSnapshot readLyricsBytes(Context context) {
        context.getClass();
        Uri uriT = LyricsUiUtils.getLyricsTreeUri(context);
        UnreadableIndex unreadable = UnreadableIndex.INSTANCE;
        // Returns one of three kinds: the bytes read, UnreadableIndex when reading failed, or
        // MissingIndex when there is no index.
        Object fallback = unreadable;
        if (uriT != null) {
            DocumentFile document = LyricsUiUtils.getLyricsIndex(context, false);
            if (document != null) {
                Object result;
                try {
                    InputStream inputStreamOpenInputStream = context.getContentResolver().openInputStream(document.uri);
                    if (inputStreamOpenInputStream == null) {
                        result = null;
                    } else {
                        try {
                            // The buffer starts at available() bytes but at least 8 KiB and grows
                            // during the copy.
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStreamOpenInputStream.available()));
                            AppHelpers.copyStream(inputStreamOpenInputStream, byteArrayOutputStream);
                            result = byteArrayOutputStream.toByteArray();
                            result.getClass();
                        } catch (Throwable th) {
                            LyricsUiHelpers.closeWithSuppressed(inputStreamOpenInputStream, th);
                            throw th;
                        }
                        inputStreamOpenInputStream.close();
                    }
                } catch (Throwable th) {
                    result = new ErrorResult(th);
                }
                // A null stream and any read error both map to UnreadableIndex.
                byte[] bArr = (byte[]) (!(result instanceof ErrorResult) ? result : null);
                if (bArr == null) {
                    return unreadable;
                }
                return new ByteArrayData(bArr);
            }
        } else {
            File file = new File(LyricsUiUtils.getLyricsDir(context), "lyrics_index.json");
            if (file.exists()) {
                Object byteArrayData;
                try {
                    byteArrayData = new ByteArrayData(AppHelpers.readFileBytes(file));
                } catch (Throwable th) {
                    byteArrayData = new ErrorResult(th);
                }
                return (IndexSnapshot) (!(byteArrayData instanceof ErrorResult) ? byteArrayData : fallback);
            }
        }
        // Reached when the tree has no index document or the local file does not exist.
        return MissingIndex.INSTANCE;
    }

    public static void checkThemeAttributes(Context context, AttributeSet attributeSet, int i2, int i3) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.themeEnforcement, i2, i3);
        // Index 1 of themeEnforcement turns on the MaterialComponents check, which runs when
        // isMaterialTheme does not resolve or is a boolean false (type 18, data 0); the AppCompat
        // check runs in every case.
        boolean z = typedArrayObtainStyledAttributes.getBoolean(1, false);
        typedArrayObtainStyledAttributes.recycle();
        if (z) {
            TypedValue typedValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(R.attr.isMaterialTheme, typedValue, true)
                    || typedValue.type == 18 && typedValue.data == 0) {
                checkStyleAttributes(context, colorPrimaryVariantAttrs, "Theme.MaterialComponents");
            }
        }
        checkStyleAttributes(context, colorPrimaryAttrs, "Theme.AppCompat");
    }

    public static void checkTextAppearance(Context context, AttributeSet attributeSet, int[] iArr, int i2, int i3, int... iArr2) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.themeEnforcement, i2, i3);
        // Nothing is checked unless index 2 of themeEnforcement is true.
        if (!typedArrayObtainStyledAttributes.getBoolean(2, false)) {
            typedArrayObtainStyledAttributes.recycle();
            return;
        }
        boolean valid = false;
        // With explicit indices, every one must resolve to a resource in the styled attributes of
        // iArr; with none, index 0 of themeEnforcement must. Otherwise throwIllegalArgument is
        // called.
        if (iArr2.length != 0) {
            TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, iArr, i2, i3);
            valid = true;
            for (int attr : iArr2) {
                if (typedArrayObtainStyledAttributes2.getResourceId(attr, -1) == -1) {
                    valid = false;
                    break;
                }
            }
            typedArrayObtainStyledAttributes2.recycle();
        } else if (typedArrayObtainStyledAttributes.getResourceId(0, -1) != -1) {
            valid = true;
        }
        typedArrayObtainStyledAttributes.recycle();
        if (valid) {
            return;
        }
        ErrorLog.throwIllegalArgument("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).");
    }

    public static void checkStyleAttributes(Context context, int[] iArr, String str) {
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(iArr);
        // Fails on the first attribute the theme has no value for, recycling the array first and
        // naming str as the theme to inherit from, e.g. Theme.AppCompat.
        for (int i2 = 0; i2 < iArr.length; i2++) {
            if (!typedArrayObtainStyledAttributes.hasValue(i2)) {
                typedArrayObtainStyledAttributes.recycle();
                ErrorLog.throwIllegalArgument(CommonUtils.concatThreeStrings("The style on this component requires your app theme to be ", str, " (or a descendant)."));
                return;
            }
        }
        typedArrayObtainStyledAttributes.recycle();
    }

    /**
     * Clears the reset binding and the panel handle, then animates the anchor back to full scale and
     * alpha over 150 ms.
     */
    public static final void resetBubble(LyricsStylePreviewPanel lyricsStylePreviewPanel) {
        lyricsStylePreviewPanel.updateTask = null;
        lyricsStylePreviewPanel.settingsCallback = null;
        View view = lyricsStylePreviewPanel.anchorView;
        // Without an anchor only the fields are cleared; the null checks on each animator step
        // skip the animation if any call returns null.
        if (view != null) {
            ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
            if (viewPropertyAnimatorAnimate != null) {
                ViewPropertyAnimator viewPropertyAnimatorScaleX = viewPropertyAnimatorAnimate.scaleX(1.0f);
                if (viewPropertyAnimatorScaleX != null) {
                    ViewPropertyAnimator viewPropertyAnimatorScaleY = viewPropertyAnimatorScaleX.scaleY(1.0f);
                    if (viewPropertyAnimatorScaleY != null) {
                        ViewPropertyAnimator viewPropertyAnimatorAlpha = viewPropertyAnimatorScaleY.alpha(1.0f);
                        if (viewPropertyAnimatorAlpha != null) {
                            ViewPropertyAnimator duration = viewPropertyAnimatorAlpha.setDuration(150L);
                            if (duration != null) {
                                duration.start();
                            }
                        }
                    }
                }
            }
        }
        lyricsStylePreviewPanel.anchorView = null;
    }

    /**
     * Fades and shrinks the panel over 150 ms, then AnimationTask kind 4 hides the overlay. The immediate hide below
     * runs only when there is no panel view or an animator call returns null.
     */
    public static final void closePanel2(LyricsStylePreviewPanel lyricsStylePreviewPanel) {
        FrameLayout frameLayout = lyricsStylePreviewPanel.overlay;
        // No overlay means no panel was ever shown, so there is nothing to close.
        if (frameLayout == null) {
            return;
        }
        View view = lyricsStylePreviewPanel.panelView;
        if (view != null) {
            ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
            if (viewPropertyAnimatorAnimate != null) {
                ViewPropertyAnimator viewPropertyAnimatorAlpha = viewPropertyAnimatorAnimate.alpha(0.0f);
                if (viewPropertyAnimatorAlpha != null) {
                    ViewPropertyAnimator viewPropertyAnimatorScaleX = viewPropertyAnimatorAlpha.scaleX(0.86f);
                    if (viewPropertyAnimatorScaleX != null) {
                        ViewPropertyAnimator viewPropertyAnimatorScaleY = viewPropertyAnimatorScaleX.scaleY(0.86f);
                        if (viewPropertyAnimatorScaleY != null) {
                            // The card also moves down 10 dp while it fades and shrinks to 86%.
                            ViewPropertyAnimator viewPropertyAnimatorTranslationY = viewPropertyAnimatorScaleY.translationY(lyricsStylePreviewPanel.host.dpToPx(10));
                            if (viewPropertyAnimatorTranslationY != null) {
                                ViewPropertyAnimator duration = viewPropertyAnimatorTranslationY.setDuration(150L);
                                if (duration != null) {
                                    ViewPropertyAnimator viewPropertyAnimatorWithEndAction = duration.withEndAction(new AnimationTask(frameLayout, lyricsStylePreviewPanel, (byte) 4));
                                    if (viewPropertyAnimatorWithEndAction != null) {
                                        viewPropertyAnimatorWithEndAction.start();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        frameLayout.setVisibility(8);
        frameLayout.removeAllViews();
        lyricsStylePreviewPanel.panelView = null;
        resetBubble(lyricsStylePreviewPanel);
    }

    public static float coerceInFloat(float f2, float f3, float f4) {
        // Clamps to f3..f4 inclusive; an empty range throws even when the value is inside neither
        // bound, and NaN fails both comparisons and is returned unchanged.
        if (f3 > f4) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + f4 + " is less than minimum " + f3 + '.');
        }
        if (f2 < f3) {
            return f3;
        }
        return f2 > f4 ? f4 : f2;
    }

    public static int coerceInInt(int i2, int i3, int i4) {
        // Same clamp for ints; e.g. (300, 0, 255) gives 255 and (-4, 0, 255) gives 0.
        if (i3 > i4) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + i4 + " is less than minimum " + i3 + '.');
        }
        if (i2 < i3) {
            return i3;
        }
        return i2 > i4 ? i4 : i2;
    }

    public static long coerceInLong(long j2, long j3, long j4) {
        // Same clamp for longs, with the same empty-range check.
        if (j3 > j4) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + j4 + " is less than minimum " + j3 + '.');
        }
        if (j2 < j3) {
            return j3;
        }
        return j2 > j4 ? j4 : j2;
    }

    public static AppUtils createStrategy(FloatingLyricsUtils floatingLyricsUtils, int i2) {
        // Orientations 0 and 1 both give an AirViewImpl over the same utils; any other value goes
        // to throwIllegalArgument.
        if (i2 != 0) {
            if (i2 == 1) {
                return new AirViewImpl(floatingLyricsUtils);
            }
            ErrorLog.throwIllegalArgument("invalid orientation");
            return null;
        }
        return new AirViewImpl(floatingLyricsUtils);
    }

    public static final QuickControlState buildQuickControlState(FloatingLyricsService floatingLyricsService, String str) {
        floatingLyricsService.getClass();
        boolean windowShown = floatingLyricsService.hasWindowController() && floatingLyricsService.getWindowController().isAttached();
        Context applicationContext = floatingLyricsService.getApplicationContext();
        // The application context's preferences are used when it exists, else the service's own.
        SharedPreferences sharedPreferences = (applicationContext == null ? floatingLyricsService : applicationContext).getSharedPreferences("floating_quick_control", 0);
        sharedPreferences.getClass();
        // desiredVisible wins when stored; with only visible stored that key is used, and neither
        // stored means false.
        boolean desiredVisible = sharedPreferences.contains("desiredVisible")
                ? sharedPreferences.getBoolean("desiredVisible", false) : sharedPreferences.getBoolean("visible", false);
        boolean locked = DefaultStyles.isLocked(floatingLyricsService);
        boolean clickThrough = DefaultStyles.isClickThrough(floatingLyricsService);
        return new QuickControlState(windowShown, desiredVisible, locked, clickThrough, str);
    }

    public static LyricsIndexEntry findMatchingLyrics(Context context, String title, String artist, long durationMs) {
        context.getClass();
        title.getClass();
        artist.getClass();
        // Two passes over the index: first an entry whose snapshot matches by duration, then one
        // matching by identity; the first hit in index order wins, album is passed empty, and null
        // means no match.
        Iterable entries = readLyricsIndex(context);
        SongIdentity songIdentity = new SongIdentity(title, artist, "", durationMs);
        for (Object obj : entries) {
            LyricsIndexEntry lyricsIndexEntry = (LyricsIndexEntry) obj;
            lyricsIndexEntry.getClass();
            if (UiHelper.toSnapshot(lyricsIndexEntry).matchesDuration(songIdentity)) {
                return lyricsIndexEntry;
            }
        }
        for (Object obj : entries) {
            LyricsIndexEntry lyricsIndexEntry = (LyricsIndexEntry) obj;
            lyricsIndexEntry.getClass();
            if (UiHelper.toSnapshot(lyricsIndexEntry).matchesIdentity(songIdentity)) {
                return lyricsIndexEntry;
            }
        }
        return null;
    }

    public static final TextView createTitleView(SettingsUi settingsUi, String str) {
        TextView textView = new TextView(settingsUi);
        textView.setText(str);
        textView.setTextSize(18.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(UiHelper.getColorScheme(settingsUi).textPrimary);
        // Section heading: 18 sp bold primary text with 12 dp above and 10 dp below.
        textView.setPadding(0, settingsUi.dpToPx(12), 0, settingsUi.dpToPx(10));
        return textView;
    }

    public static final SpannableStringBuilder buildStyledText(DisplayMode displayMode, List list, int i2) {
        displayMode.getClass();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Iterator it = list.iterator();
        int i4 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i5 = i4 + 1;
            if (i4 < 0) {
                Iterables.throwIndexOverflow();
                throw null;
            }
            FloatingPreviewLyricLine floatingPreviewLyricLine = (FloatingPreviewLyricLine) next;
            // A newline goes before every line after the first, so there is no trailing newline.
            if (i4 > 0) {
                spannableStringBuilder.append('\n');
            }
            int ordinal = displayMode.ordinal();
            // Ordinal 0 shows original then translation on two lines, 1 only the original and 2
            // only the translation. The current line is full size, full alpha and bold, others 80%
            // size and 58% alpha; in mode 0 the translation is never bold and uses 76%/72% when
            // current, 64%/42% otherwise.
            if (ordinal == 0) {
                boolean z = floatingPreviewLyricLine.isCurrent;
                appendStyledText(spannableStringBuilder, floatingPreviewLyricLine.original, z ? 1.0f : 0.8f, z ? 1.0f : 0.58f, z, i2);
                spannableStringBuilder.append('\n');
                boolean z2 = floatingPreviewLyricLine.isCurrent;
                appendStyledText(spannableStringBuilder, floatingPreviewLyricLine.translation, z2 ? 0.76f : 0.64f, z2 ? 0.72f : 0.42f, false, i2);
            } else if (ordinal == 1) {
                boolean z = floatingPreviewLyricLine.isCurrent;
                appendStyledText(spannableStringBuilder, floatingPreviewLyricLine.original, z ? 1.0f : 0.8f, z ? 1.0f : 0.58f, z, i2);
            } else if (ordinal == 2) {
                boolean z = floatingPreviewLyricLine.isCurrent;
                appendStyledText(spannableStringBuilder, floatingPreviewLyricLine.translation, z ? 1.0f : 0.8f, z ? 1.0f : 0.58f, z, i2);
            } else {
                ErrorLog.noWhenBranchMatched();
                return null;
            }
            i4 = i5;
        }
        return spannableStringBuilder;
    }

    public static int resolveThemeColor(Context context, int i2) {
        TypedValue typedValueO = LyricsUiUtils.resolveAttribute(context.getTheme(), i2);
        Integer numValueOf;
        if (typedValueO != null) {
            int resourceId = typedValueO.resourceId;
            // A resource-backed attribute returns that colour resource, else the raw data; an
            // unresolved attribute gives 0, which is transparent black.
            numValueOf = resourceId != 0 ? context.getColor(resourceId) : typedValueO.data;
        } else {
            numValueOf = null;
        }
        if (numValueOf != null) {
            return numValueOf;
        }
        return 0;
    }

    public static int getThemeColorOrThrow(View view, int i2) {
        Context context = view.getContext();
        Context themeContext = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        TypedValue typedValueO = LyricsUiUtils.resolveAttribute(themeContext.getTheme(), i2);
        // Unlike resolveThemeColor, a missing attribute throws with the view class and the
        // attribute's resource name instead of returning 0.
        if (typedValueO == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    canonicalName, themeContext.getResources().getResourceName(i2)));
        }
        int resourceId = typedValueO.resourceId;
        if (resourceId != 0) {
            return context.getColor(resourceId);
        }
        return typedValueO.data;
    }

    public static Set loadEmojiConsistencySet() {
        try {
            // Looked up by reflection, so a missing class or method, a null result or any element
            // that is not an int[] all give the empty set.
            Object objInvoke = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet", null).invoke(null, null);
            if (objInvoke == null) {
                return Collections.EMPTY_SET;
            }
            Set set = (Set) objInvoke;
            for (Object item : set) {
                if (!(item instanceof int[])) {
                    return Collections.EMPTY_SET;
                }
            }
            return set;
        } catch (Throwable unused) {
            return Collections.EMPTY_SET;
        }
    }

    public static int blendColor(int i2, int i3, float f2) {
        // Scales i3's alpha by f2 and composites it over i2; e.g. f2 0 makes the overlay fully
        // transparent and leaves i2, while f2 1 uses i3 at its own alpha.
        return androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(i3, Math.round(Color.alpha(i3) * f2)), i2);
    }

    public void drawCurve(PathBuilder pathBuilder, float f2, float f3) {
        // Multiplies the two sizes and passes the result r with 180 and 90 to addArc, then draws a
        // line to (r, 0), as sin 90° is 1 and sin 0° is 0; e.g. f2 0.5 and f3 20 give r 10 and a
        // line to (10, 0).
        float f4 = f3 * f2;
        pathBuilder.addArc(f4, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0d));
        double d2 = f4;
        pathBuilder.lineTo((float) (sin * d2), (float) (Math.sin(Math.toRadians(0.0d)) * d2));
    }

    public AppUtils() {
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, since the generic cast is
     * erased at run time; callers write throw sneakyThrow(th), and the return value is never
     * produced.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
