/*
 * Helpers for following media sessions, building the media-source settings page, reading and
 * writing files, saving lyrics into the index, running lyric fetches for the floating service,
 * creating saved-state handles, wrapping theme overlays and parsing font XML. Media selection runs
 * from getActiveMediaSessions through groupControllersByPackage and selectControllerForPackage
 * into selectBestSession. createMediaSourcePage repeats the same priority order across all
 * packages. On the service side, reloadLyrics and fetchLyrics set the service's track keys and
 * hand a lookup to its TaskScheduler. showStatusMessage cancels that scheduler's work and clears
 * the same fields. The array helpers follow the Collection.toArray contracts and grow their
 * buffers by about 1.5x.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.viewmodel.CreationExtras;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Xml;
import android.widget.EdgeEffect;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;
import com.fensavio.airlyrics.media.MediaNotificationListenerService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class AppHelpers {
    /**
     * Shared zero-length result that collectionToArray returns for empty input. Callers get this
     * same instance every time, never a fresh array.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Read by wrapWithThemeOverlay after the overlay styles are applied. Index 0 is the platform
     * theme attribute and index 1 the app's. A non-zero value at index 0 wins over index 1.
     */
    public static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    /**
     * A single attribute, so index 0 of the TypedArray obtained with it holds the overlay's style
     * resource id, or 0 when none is set.
     */
    public static final int[] THEME_OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};
    /**
     * obtainSavedStateHandle reads CreationExtras with these three keys. Each key is built with
     * its own byte tag so the three look-ups stay apart.
     */
    public static final ExtrasKey SAVED_STATE_REGISTRY_OWNER_KEY = new ExtrasKey((byte) 1);
    public static final ExtrasKey VIEW_MODEL_STORE_OWNER_KEY = new ExtrasKey((byte) 2);
    public static final ExtrasKey DEFAULT_ARGS_KEY = new ExtrasKey((byte) 3);

    /**
     * Returns the active sessions visible to the notification listener component. Any failure
     * turns into the shared EmptyItems instance, including the SecurityException that
     * MediaSessionManager throws when notification access is not granted. Callers therefore never
     * see an exception from this method.
     */
    public static List getActiveMediaSessions(Context context) {
        try {
            // The string is the value of Context.MEDIA_SESSION_SERVICE.
            Object systemService = context.getSystemService("media_session");
            // The platform only lists sessions for a caller whose notification listener, named
            // here, is enabled.
            List activeSessions = ((MediaSessionManager) systemService).getActiveSessions(new ComponentName(context, (Class<?>) MediaNotificationListenerService.class));
            return activeSessions;
        } catch (Exception unused) {
            return EmptyItems.INSTANCE;
        }
    }

    /**
     * Picks the entry for the selected package, preferring a titled playing session, then a titled one,
     * then a playing one, then one with metadata.
     */
    public static ControllerEntry selectBestSession(ArrayList packageBackedListB, String selectedPackage) {
        Object preferred = null;
        // A null or blank package gives null rather than a guess. createMediaSourcePage relies on
        // this and then falls back across every package itself.
        if (selectedPackage == null || TextUtils2.isBlank(selectedPackage)) {
            return null;
        }

        // Only entries of the requested package that have metadata or a playback state survive.
        // All later tiers choose from this filtered list, in its original order.
        ArrayList filtered = new ArrayList();
        Iterator it = packageBackedListB.iterator();
        while (it.hasNext()) {
            Object obj = it.next();

            if (((ControllerEntry) obj).packageName.equals(selectedPackage) && (((ControllerEntry) obj).hasMetadata || ((ControllerEntry) obj).hasPlaybackState)) {
                filtered.add(obj);
            }
        }

        // Tier one: the first entry that is both titled and playing. `preferred` is reset to null
        // when the loop runs out, so a non-matching last element is not returned by mistake.
        Iterator it2 = filtered.iterator();
        while (true) {
            if (it2.hasNext()) {
                preferred = it2.next();

                if (((ControllerEntry) preferred).hasTitle && ((ControllerEntry) preferred).isPlaying) break;
            } else {
                preferred = null;
                break;
            }
        }

        ControllerEntry selected = (ControllerEntry) preferred;
        if (selected == null) {
            Iterator it3 = filtered.iterator();
            while (true) {
                if (it3.hasNext()) {
                    Object obj2 = it3.next();

                    if (((ControllerEntry) obj2).hasTitle) {
                        selected = (ControllerEntry) obj2;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (selected == null) {
                Iterator it4 = filtered.iterator();
                while (true) {
                    if (it4.hasNext()) {
                        Object obj3 = it4.next();

                        if (((ControllerEntry) obj3).isPlaying) {
                            selected = (ControllerEntry) obj3;
                            break;
                        }
                    } else {
                        break;
                    }
                }

                if (selected == null) {
                    Iterator it5 = filtered.iterator();
                    while (true) {
                        if (it5.hasNext()) {
                            Object obj4 = it5.next();

                            if (((ControllerEntry) obj4).hasMetadata) {
                                selected = (ControllerEntry) obj4;
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    if (selected == null) {
                        // The last resort takes the last filtered entry. Every filtered entry has
                        // metadata or a state. If none has metadata, they all have only a state
                        // and none is playing, so the last paused one wins. For example, with
                        // paused entries A and B, B is chosen. An empty list gives null.
                        selected = (ControllerEntry) Iterables.lastOrNull(filtered);
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Produces at most one controller per package, keyed by package name. Groups keep first-seen
     * order through the LinkedHashMap, and the best controller of each group is picked by
     * selectControllerForPackage.
     */
    public static Map groupControllersByPackage(List controllerList) {
        Iterator it = controllerList.iterator();
        ArrayList packageBackedList = new ArrayList();

        while (it.hasNext()) {
            Object obj = it.next();

            String packageName = ((MediaController) obj).getPackageName();
            // Controllers with a blank package name are dropped before grouping. Otherwise they
            // would form a group that selectBestSession rejects anyway.
            if (!TextUtils2.isBlank(packageName)) {
                packageBackedList.add(obj);
            }
        }

        LinkedHashMap packageGroups = new LinkedHashMap();
        Iterator it2 = packageBackedList.iterator();

        while (true) {
            boolean hasNext = it2.hasNext();
            if (!hasNext) {
                break;
            }

            Object elementB = it2.next();

            String packageName = ((MediaController) elementB).getPackageName();

            Object listGroups = packageGroups.get(packageName);
            if (listGroups == null) {
                ArrayList arrayList2 = new ArrayList();
                packageGroups.put(packageName, arrayList2);
                listGroups = arrayList2;
            }

            ((List) listGroups).add(elementB);
        }
        ArrayList packageControllers = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) packageGroups.entrySet()) {
            String str = (String) entry.getKey();
            // The group's own package is passed as the preferred one, so the package filter keeps
            // all of the group. Only the metadata/state rule and the tier order decide. A group
            // where no controller has either one yields null.
            Object state = selectControllerForPackage(str, (List) entry.getValue());

            // A chosen controller is wrapped as a package-to-controller pair. A null result is
            // left out, so packages with no usable controller get no map entry.
            if (state == null) {
                state = null;
            } else {
                state = new ValuePair(str, (MediaController) state);
            }

            if (state != null) {
                packageControllers.add(state);
            }
        }
        return Iterables.toMap(packageControllers);
    }

    /**
     * Turns each controller into a ControllerEntry with flags computed once, then lets
     * selectBestSession choose. The result is null when no controller of that package has metadata
     * or a playback state, or when the package is null or blank.
     */
    public static MediaController selectControllerForPackage(String preferredPackage, List controllerList) {
        int size = Iterables.collectionSizeOrDefault(controllerList);
        ArrayList controllerEntries = new ArrayList(size);
        Iterator it = controllerList.iterator();

        while (it.hasNext()) {
            MediaController controller = (MediaController) it.next();

            String packageName = controller.getPackageName();

            boolean hasMetadata = controller.getMetadata() != null;
            boolean hasPlaybackState = controller.getPlaybackState() != null;
            MediaMetadata metadata = controller.getMetadata();

            boolean hasTitle = false;
            if (metadata != null) {
                // A title that is present but blank counts as untitled, so "   " does not lift a
                // session into the titled tiers.
                String title = metadata.getString("android.media.metadata.TITLE");

                if (title != null) {
                    hasTitle = !TextUtils2.isBlank(title);
                }
            }

            PlaybackState playbackState = controller.getPlaybackState();
            // Only STATE_PLAYING counts as playing. Buffering, paused and stopped sessions fall to
            // the lower tiers.
            boolean isPlaying = playbackState != null && playbackState.getState() == PlaybackState.STATE_PLAYING;

            controllerEntries.add(new ControllerEntry(controller, packageName, hasMetadata, hasPlaybackState, hasTitle, isPlaying));
        }

        ControllerEntry best = selectBestSession(controllerEntries, preferredPackage);

        if (best != null) {
            return best.controller;
        }

        return null;
    }

    /**
     * Builds the media settings page. It has a title block, a card for the currently followed
     * player, one card per active package (or an empty-state card), and the manual search row, all
     * wrapped in a scroll container.
     */
    public static final ScrollView createMediaSourcePage(SettingsUi activity, boolean dividerVisible) {
        LinearLayout mainLayout = LyricsUiHelpers.createVerticalLayout(activity, dividerVisible);

        // The player list is the per-package winners from groupControllersByPackage, so each app
        // appears at most once.
        List mediaControllerList = Iterables.toList(groupControllersByPackage(getActiveMediaSessions(activity)).values());

        // Falls back to the activity itself when no application context is available. Both read
        // the same per-app preferences.
        Context context = activity.getApplicationContext();
        if (context == null) {
            context = activity;
        }
        // The player the user chose earlier. It stays null until one is saved, and
        // selectBestSession then returns null.
        SharedPreferences sp = context.getSharedPreferences("media_source", 0);
        String selectedPackage = sp.getString("selected_package", null);

        int size = Iterables.collectionSizeOrDefault(mediaControllerList);
        ArrayList controllerEntries = new ArrayList(size);

        Iterator it = mediaControllerList.iterator();
        while (it.hasNext()) {
            MediaController controller = (MediaController) it.next();

            String packageName = controller.getPackageName();

            boolean hasMetadata = controller.getMetadata() != null;
            boolean hasPlaybackState = controller.getPlaybackState() != null;
            MediaMetadata metadata = controller.getMetadata();

            boolean hasTitle = false;
            if (metadata != null) {
                String title = metadata.getString("android.media.metadata.TITLE");

                if (title != null) {
                    hasTitle = !TextUtils2.isBlank(title);
                }
            }

            PlaybackState playbackState = controller.getPlaybackState();
            boolean isPlaying = playbackState != null && playbackState.getState() == PlaybackState.STATE_PLAYING;

            controllerEntries.add(new ControllerEntry(controller, packageName, hasMetadata, hasPlaybackState, hasTitle, isPlaying));
        }

        // Same metadata-or-state filter as selectBestSession, but across all packages. The
        // fallback chain below can then pick a player from any app.
        ArrayList selectedControllerEntries = new ArrayList();
        Iterator it2 = controllerEntries.iterator();

        while (true) {
            boolean hasNext = it2.hasNext();

            if (!hasNext) {
                break;
            }

            Object obj2 = it2.next();
            if (((ControllerEntry) obj2).hasMetadata || ((ControllerEntry) obj2).hasPlaybackState) {
                selectedControllerEntries.add(obj2);
            }
        }

        // The saved package is tried first. The chain below only runs when that gives null, for
        // example when nothing is saved or the chosen app has no usable session right now.
        ControllerEntry selected = selectBestSession(selectedControllerEntries, selectedPackage);

        // The same four tiers, in the same order, as selectBestSession, applied to every player:
        // titled and playing, then titled, then playing, then with metadata, then the last entry.
        if (selected == null) {
            Iterator it2b = selectedControllerEntries.iterator();

            while (true) {
                boolean hasNextB = it2b.hasNext();

                if (hasNextB) {
                    Object elementB = it2b.next();

                    if (((ControllerEntry) elementB).hasTitle && ((ControllerEntry) elementB).isPlaying) {
                        selected = (ControllerEntry) elementB;

                        break;
                    }
                } else {
                    selected = null;
                    break;
                }
            }

            if (selected == null) {
                Iterator it2c = selectedControllerEntries.iterator();

                while (true) {
                    boolean hasNextC = it2c.hasNext();
                    if (hasNextC) {
                        Object elementC = it2c.next();

                        if (((ControllerEntry) elementC).hasTitle) {
                            selected = (ControllerEntry) elementC;
                            break;
                        }
                    } else {
                        selected = null;
                        break;
                    }
                }

                if (selected == null) {
                    Iterator it2d = selectedControllerEntries.iterator();

                    while (true) {
                        boolean hasNextD = it2d.hasNext();

                        if (hasNextD) {
                            Object elementD = it2d.next();

                            if (((ControllerEntry) elementD).isPlaying) {
                                selected = (ControllerEntry) elementD;
                                break;
                            }
                        } else {
                            selected = null;
                            break;
                        }
                    }

                    if (selected == null) {
                        Iterator it2e = selectedControllerEntries.iterator();

                        while (true) {
                            boolean hasNextE = it2e.hasNext();

                            if (hasNextE) {
                                ControllerEntry entry = (ControllerEntry) it2e.next();
                                if (entry.hasMetadata) {
                                    selected = entry;
                                    break;
                                }
                            } else {
                                // No entry has metadata, so each remaining entry has only a
                                // playback state. The last of them is taken, or null when the list
                                // is empty.
                                selected = (ControllerEntry) Iterables.lastOrNull(selectedControllerEntries);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Null when no active player exists. The status card then receives no controller.
        MediaController selectedController = selected != null ? selected.controller : null;

        // Whether notification access is granted: the empty cards then say nothing plays rather
        // than asking for access.
        boolean autoSearchOnline = activity.getPermissionState().foreground.flags.notificationAccessGranted;

        String mediaTitle = activity.getString(R.string.ui_media);

        String string = activity.getString(R.string.ui_choose_the_player_airlyrics_follows);

        // The 1 passed here is compared in the code below with the 0 set on manualSearchRow
        // through setOrientation, and asks for a vertical title block.
        LinearLayout layout = CommonUtils.createLinearLayout(activity, 1);
        int dp8 = activity.dpToPx(8);

        layout.setPadding(0, 0, 0, dp8);
        TextView textView = new TextView(activity);

        textView.setText(mediaTitle);
        textView.setTextSize(22.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(UiHelper.getColorScheme(activity).titleColor);
        layout.addView(textView);

        TextView subtitleTextView = new TextView(activity);

        subtitleTextView.setText(string);
        subtitleTextView.setTextSize(14.0f);
        subtitleTextView.setTextColor(UiHelper.getColorScheme(activity).subtitleColor);

        int dp4 = activity.dpToPx(4);

        subtitleTextView.setPadding(0, dp4, 0, 0);
        layout.addView(subtitleTextView);
        mainLayout.addView(layout);
        // The top card describes the followed player and receives the notification-access flag so
        // it can word its empty state.
        MediaStatusViewBuilder statusCard = new MediaStatusViewBuilder(activity, activity, selectedController, autoSearchOnline);
        mainLayout.addView(LyricsUiHelpers.createCard(activity, statusCard));

        mainLayout.addView(LyricsUiHelpers.createDivider(activity, 12));
        String activePlayers = activity.getString(R.string.ui_active_players);

        int subtitleColor = UiHelper.getColorScheme(activity).subtitleColor;
        mainLayout.addView(LyricsUiHelpers.createHeaderText(activity, activePlayers, subtitleColor));

        // No active players at all leads to one empty-state card instead of player cards. Its text
        // again depends on whether notification access is granted.
        if (mediaControllerList.isEmpty()) {
            EmptyPlayersCard emptyCardBuilder = new EmptyPlayersCard(activity, activity, autoSearchOnline);
            mainLayout.addView(LyricsUiHelpers.createCard(activity, emptyCardBuilder));
        } else {
            Iterator it3 = mediaControllerList.iterator();
            while (it3.hasNext()) {
                Object obj5 = it3.next();

                // Marks the card of the saved player so that card can show it as selected. Exactly
                // one card is marked at most, because package names are unique in this list.
                boolean objectsEqual = LyricsUiHelpers.objectsEqual(((MediaController) obj5).getPackageName(), selectedPackage);

                MediaStatusViewBuilder mediaStatusViewBuilder2 = new MediaStatusViewBuilder((MediaController) obj5, activity, activity, objectsEqual);

                mainLayout.addView(LyricsUiHelpers.createCard(activity, mediaStatusViewBuilder2));
            }
        }

        mainLayout.addView(LyricsUiHelpers.createDivider(activity, 18));

        // Mutable holders let bindManualSearchRow and ManualSearchClickListener share the same row
        // and label views. A holder's value can change after both have received it.
        LyricViewHolder rowHolder = new LyricViewHolder();
        LyricViewHolder titleHolder = new LyricViewHolder();
        LyricViewHolder subtitleHolder = new LyricViewHolder();

        LinearLayout manualSearchRow = new LinearLayout(activity);
        // Orientation 0 is horizontal and gravity 17 is Gravity.CENTER, so the label sits centred
        // in the row.
        manualSearchRow.setOrientation(0);
        manualSearchRow.setGravity(17);

        manualSearchRow.setPadding(activity.dpToPx(16), activity.dpToPx(12), activity.dpToPx(16), activity.dpToPx(12));

        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

        layoutParams.setMargins(0, activity.dpToPx(10), 0, 0);
        manualSearchRow.setLayoutParams(layoutParams);
        // Shrinks the row to 97% while pressed, as touch feedback.
        manualSearchRow.setOnTouchListener(new TouchScaleListener(0.97f));
        rowHolder.value = manualSearchRow;

        TextView manualSearchLabel = new TextView(activity);
        manualSearchLabel.setGravity(17);
        manualSearchLabel.setTextSize(15.0f);
        manualSearchLabel.setTypeface(Typeface.DEFAULT_BOLD);
        titleHolder.value = manualSearchLabel;

        ((LinearLayout) rowHolder.value).addView(manualSearchLabel);
        // The row is bound before the click listener is attached and before it is added to the
        // page.
        Coroutines.bindManualSearchRow(activity, rowHolder, titleHolder, subtitleHolder, activity, false);

        ((LinearLayout) rowHolder.value).setOnClickListener(new ManualSearchClickListener(activity, rowHolder, titleHolder, subtitleHolder, activity));
        mainLayout.addView((LinearLayout) rowHolder.value);

        ScrollView result = LyricsUiHelpers.createScrollContainer(activity, mainLayout, dividerVisible);

        return result;
    }

    /**
     * New buffer with an initial capacity of 10.
     */
    public static ArrayBackedList2 newDefaultBuffer() {
        return new ArrayBackedList2(10);
    }

    /**
     * Replaces the file's contents with the string encoded as UTF-8. IOException and any other
     * failure escape unchecked through sneakyThrow, so callers see the original exception type
     * without a throws clause.
     */
    public static void writeTextFile(File file, String str) {
        try {
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // If writing fails, the stream is closed in the inner finally, with any close error
            // added to th, and th is rethrown. The plain close below only runs on success.
            try {
                writeTextChunked(fileOutputStream, str, charset);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    LyricsUiHelpers.closeWithSuppressed(fileOutputStream, th);
                }
            }

            fileOutputStream.close();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Strings shorter than 16384 chars are encoded in one getBytes call. Longer ones go through an
     * 8192-char window, so the whole text is never held as one encoded byte array.
     */
    public static final void writeTextChunked(FileOutputStream fileOutputStream, String str, Charset charset) throws IOException {
        int min = str.length();
        if (min >= 16384) {
            CharsetEncoder cs = charset.newEncoder();
            CodingErrorAction action = CodingErrorAction.REPLACE;
            // REPLACE substitutes a replacement sequence for an unpaired surrogate instead of
            // failing, so any Java string can be written.
            CharsetEncoder e3 = cs.onMalformedInput(action).onUnmappableCharacter(action);

            CharBuffer charBufferAllocate = CharBuffer.allocate(8192);
            // Sized for the worst case of a full char window. The UTF-8 encoder reports 3.0 bytes
            // per char, giving 24576 bytes, so one encode call cannot overflow.
            ByteBuffer byteBufferWrap = ByteBuffer.allocate(8192 * (int) (float) Math.ceil(e3.maxBytesPerChar()));

            // i3 counts a leftover char (e.g. half of a surrogate pair) carried into the next chunk
            int i3 = 0;
            int i5 = 0;
            while (i5 < str.length()) {
                // Room left after any carried char, so the chars in the buffer never exceed 8192.
                int length = 8192 - i3;
                int i8 = str.length();
                int iMin = Math.min(length, i8 - i5);
                int i9 = i5 + iMin;
                char[] cArrArray = charBufferAllocate.array();
                // New chars are copied after a carried char. For example, with one char carried
                // (i3 = 1), chunk chars start at index 1.
                str.getChars(i5, i9, cArrArray, i3);
                // The limit marks the filled part: the carried char plus this chunk's chars.
                charBufferAllocate.limit(i3 + iMin);
                // endOfInput is true only for the last chunk. Only then does the encoder treat a
                // trailing high surrogate as malformed instead of waiting for its pair.
                boolean z = i9 == str.length();

                if (e3.encode(charBufferAllocate, byteBufferWrap, z).isUnderflow()) {
                    byte[] byteArrayArray = byteBufferWrap.array();
                    fileOutputStream.write(byteArrayArray, 0, byteBufferWrap.position());
                    // When a chunk ends on a high surrogate, the encoder leaves it unconsumed. It
                    // is moved to index 0 and joined with its low surrogate on the next round.
                    // Example: a 20000-char text whose 8192nd char is a high surrogate writes 8191
                    // chars first, then starts the next window with that surrogate and 8191 fresh
                    // chars.
                    if (charBufferAllocate.position() != charBufferAllocate.limit()) {
                        charBufferAllocate.put(0, charBufferAllocate.get());
                        i3 = 1;
                    } else {
                        i3 = 0;
                    }
                    charBufferAllocate.clear();
                    byteBufferWrap.clear();
                    i5 = i9;
                } else {
                    // OVERFLOW cannot come from the buffer sizing above. Any non-underflow result
                    // is logged and the rest of the text is not written.
                    ErrorLog.logWarning("Check failed.");
                    break;
                }
            }
        } else {
            byte[] bytes = str.getBytes(charset);
            fileOutputStream.write(bytes);
        }
    }

    /**
     * Reads the whole file as UTF-8 text. The reader is closed on both paths, and a read failure
     * is rethrown after the close, with any close error suppressed into it.
     */
    public static String readFileText(File file) throws IOException {
        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);

        String all;
        try {
            all = Coroutines.readText(inputStreamReader);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                LyricsUiHelpers.closeWithSuppressed(inputStreamReader, th);
            }
        }
        inputStreamReader.close();
        return all;
    }

    /**
     * The returned list is fixed at one element. add, remove and set throw
     * UnsupportedOperationException.
     */
    public static List singleList(Object obj) {
        List listSingletonList = Collections.singletonList(obj);
        return listSingletonList;
    }

    /**
     * Writes plain lyrics to a file and records them in the lyrics index. It returns true only
     * when the file write and the index save both succeed. It returns false when an existing entry
     * already has a plain file and overwriteExisting is false.
     */
    public static boolean saveLyricsEntry(Context context, String title, String artist, long durationSec, String plainLyricsText, String album, String plainSource, String plainProvider, boolean overwriteExisting) {
        SongIdentity queryB = new SongIdentity(title, artist, album, durationSec);
        // The identity's getDurationText result serves as the index key for this song. The same
        // text, cut short, becomes the file name.
        String str = queryB.getDurationText();
        LyricsIndexEntry existingEntryM = AppUtils.findMatchingLyrics(context, title, artist, durationSec);

        // Writes when there is no matching entry, when the match has no plain file yet, or when
        // the caller asks to overwrite.
        if (existingEntryM == null || TextUtils2.isBlank(existingEntryM.plainFile) || overwriteExisting) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            TextPattern configHolder = LyricsConfig.pathPattern;

            // File name: the first 16 characters of the key, taken by TextUtils2.take, plus
            // ".lrc". For example, a 40-char key keeps its first 16 chars and becomes "<16
            // chars>.lrc".
            String str2 = TextUtils2.take(16, queryB.getDurationText()).concat(".lrc");

            String fileB = LyricsConfig.filePathFor(str2);

            // A failed write ends here with false, and the index is left untouched.
            boolean lyricsWritten = ProfileOpCodes.writeLyrics(context, str2, plainLyricsText);

            if (lyricsWritten) {
                Iterable savedEntries = AppUtils.readLyricsIndex(context);

                ArrayList episodeIndexB0 = new ArrayList();
                for (Object obj : savedEntries) {
                    LyricsIndexEntry entry = (LyricsIndexEntry) obj;
                    // Drops every entry with the same song identity or the same key. After the new
                    // entry is appended, the index holds one entry for this song.
                    if (!UiHelper.toSnapshot(entry).matchesIdentity(queryB) && !entry.key.equals(str)) {
                        episodeIndexB0.add(obj);
                    }
                }

                ArrayList mutableEpisodeIndex = new ArrayList(episodeIndexB0);

                // Word-by-word data of the old entry is carried over. Only the plain lyrics and
                // their source and provider are replaced. Missing values become empty strings.
                String wordByWordFile = existingEntryM != null ? existingEntryM.wordByWordFile : null;
                String wordByWordProvider = existingEntryM != null ? existingEntryM.wordByWordProvider : null;

                // createdAt is kept from the old entry when there is one. The last field, the
                // update time, is always now, so a rewrite keeps its original creation time.
                LyricsIndexEntry tm = new LyricsIndexEntry(
                        str,
                        TextUtils2.trim(title).toString(),
                        TextUtils2.trim(artist).toString(),
                        TextUtils2.trim(album).toString(),
                        durationSec,
                        fileB,
                        wordByWordFile == null ? "" : wordByWordFile,
                        plainSource,
                        plainProvider,
                        wordByWordProvider == null ? "" : wordByWordProvider,
                        existingEntryM != null ? existingEntryM.createdAt : jCurrentTimeMillis,
                        jCurrentTimeMillis
                );
                mutableEpisodeIndex.add(tm);

                return AppUtils.saveLyricsIndexList(context, mutableEpisodeIndex);
            }
        }
        return false;
    }

    /**
     * Returns the trimmed text of an asset. It returns defaultVal when the asset cannot be opened
     * or read, or when its trimmed text is blank. For example, an asset holding only "  \n" gives
     * defaultVal.
     */
    public static final String readAssetOrDefault(SettingsUi ui, String fileName, String defaultVal) {
        Object result;
        try {
            InputStream inputStream = ui.getAssets().open(fileName);
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
            BufferedReader bufferedReaderWrapReader = new BufferedReader(inputStreamReader, 8192);

            try {
                result = Coroutines.readText(bufferedReaderWrapReader);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    LyricsUiHelpers.closeWithSuppressed(bufferedReaderWrapReader, th);
                }
            }

            bufferedReaderWrapReader.close();
        } catch (Throwable th2) {
            // Any failure, including a missing asset, is stored as an ErrorResult. The check below
            // then swaps it for defaultVal instead of throwing.
            result = new ErrorResult(th2);
        }

        String text = TextUtils2.trim((String) (result instanceof ErrorResult ? defaultVal : result)).toString();

        return !TextUtils2.isBlank(text) ? text : defaultVal;
    }

    /**
     * Removes the pending runnable from the main handler.
     */
    public static final void cancelPendingUpdate(FloatingLyricsService service) {
        service.mainHandler.removeCallbacks(service.windowVisibilityReceiver);
    }

    /**
     * Nulls the slots from i3 inclusive to i5 exclusive so those references can be collected.
     * Indices outside the array throw ArrayIndexOutOfBoundsException, and i3 >= i5 does nothing.
     */
    public static final void clearRange(Object[] objArr, int i3, int i5) {
        for (int i6 = i3; i6 < i5; i6++) {
            objArr[i6] = null;
        }
    }

    /**
     * Forces a fresh fetch for the current track. With a blank title there is nothing to search,
     * so the waiting message is shown through showStatusMessage, which also clears the track
     * state.
     */
    public static final void reloadLyrics(FloatingLyricsService service) {
        boolean blank = TextUtils2.isBlank(service.layoutMode.title);

        if (!blank) {
            String songKey = LyricsUiUtils.buildTrackKey(service.layoutMode);

            // The uptime makes each reload's key unique. For example, track key "K" at uptime 5000
            // gives "K|reload|5000", so the fetch is not treated as a repeat of an earlier one.
            String refreshToken = "reload|" + SystemClock.uptimeMillis();

            CurrentTrack track = service.layoutMode;
            String refreshKey = CommonUtils.concatThreeStrings(LyricsUiUtils.buildTrackKey(track), "|", refreshToken);

            // pendingLyrics holds the plain track key while currentLyrics holds the
            // reload-specific key. The same reload key goes to fetchLyrics as its session key.
            service.pendingLyrics = songKey;
            service.currentLyrics = refreshKey;
            fetchLyrics(service, service.layoutMode, refreshKey);

            return;
        }

        String string = service.getString(R.string.ui_waiting_for_media_message);

        showStatusMessage(service, string);
    }

    /**
     * Formats i5 elements starting at offset i3 as "[a, b, c]". An element that is the collection
     * itself prints as "(this Collection)", which avoids endless recursion through its own
     * toString. The capacity is a guess of three chars per element plus the brackets.
     */
    public static final String formatCollectionArray(Object[] objArr, int i3, int i5, java.util.Collection obj) {
        StringBuilder sb = new StringBuilder((i5 * 3) + 2);
        sb.append("[");
        for (int i6 = 0; i6 < i5; i6++) {
            if (i6 > 0) {
                sb.append(", ");
            }
            Object obj2 = objArr[i3 + i6];
            if (obj2 == obj) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj2);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * False while the service has no window controller. A controller that exists but is not
     * attached also gives false.
     */
    public static final boolean isLyricsReady(FloatingLyricsService service) {
        return service.hasWindowController() && service.getWindowController().isAttached();
    }

    /**
     * A subtitle-coloured 14sp label with 4dp of extra line spacing, 12dp of padding above and 4dp
     * below.
     */
    public static final TextView createLabelView(SettingsUi ui, String text) {
        TextView textView = new TextView(ui);

        textView.setText(text);
        textView.setTextSize(14.0f);
        textView.setTextColor(UiHelper.getColorScheme(ui).subtitleColor);

        int dp4 = ui.dpToPx(4);
        textView.setLineSpacing(dp4, 1.0f);

        int dp12 = ui.dpToPx(12);
        int dp42 = ui.dpToPx(4);
        textView.setPadding(0, dp12, 0, dp42);

        return textView;
    }

    /**
     * Returns how much of the pull the edge effect took. Before API 31, onPull returns nothing, so
     * the full delta is reported as consumed. From API 31 the result of
     * EdgeEffectApi31.pullWithDelta is returned.
     */
    public static float pullEdge(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT < 31) {
            edgeEffect.onPull(deltaDistance, displacement);
            return deltaDistance;
        }

        return EdgeEffectApi31.pullWithDelta(edgeEffect, deltaDistance, displacement);
    }

    /**
     * Saved state wins over defaults. With neither one, an empty handle is returned.
     */
    public static SavedStateHandle buildStateHandle(Bundle savedState, Bundle defaultState) {
        Bundle state = savedState != null ? savedState : defaultState;

        if (state == null) {
            return new SavedStateHandle();
        }

        // Setting the class loader before reading lets Parcelable values in the bundle unparcel
        // with this app's classes.
        ClassLoader classLoader = SavedStateHandle.class.getClassLoader();
        state.setClassLoader(classLoader);
        ArrayWrapper entries = new ArrayWrapper(state.size());

        for (String key : state.keySet()) {
            entries.put(key, state.get(key));
        }

        // The wrapper is sealed and marked frozen before use. An empty wrapper is then replaced by
        // the shared ArrayWrapper.EMPTY.
        entries.seal();
        entries.frozen = true;

        if (entries.size() <= 0) {
            entries = ArrayWrapper.EMPTY;
        }

        SavedStateHandle stateHandle = new SavedStateHandle(entries);

        return stateHandle;
    }

    /**
     * Puts the service into a message-only state. It clears the pending, current and displayed
     * lyric keys, cancels all scheduled lookups, resets the track to EMPTY_TRACK and shows the
     * message as plain text. It then resets the media fields and the UNKNOWN status, clears the
     * lyrics-unavailable hide request and refreshes the window.
     */
    public static final void showStatusMessage(FloatingLyricsService service, String statusMessage) {
        service.pendingLyrics = null;
        service.displayState = null;
        service.currentLyrics = null;

        TaskScheduler scheduler = (TaskScheduler) service.workerPool.getValue();

        // cancelAll runs under the scheduler lock, the same lock fetchLyrics holds when installing
        // a lookup, so the two cannot interleave.
        synchronized (scheduler.lock) {
            scheduler.cancelAll();
        }

        CurrentTrack track = CurrentTrack.EMPTY_TRACK;
        service.layoutMode = track;

        LyricDisplayController display = service.lyricsRenderer;
        // The offset is reset to 0 before reset and setPlainText, so the message is not shown with
        // an old timing offset.
        display.updateOffset(0L);
        display.reset();
        display.setPlainText(statusMessage);

        service.mediaPackage = null;
        service.playbackMode = LyricsStatus.UNKNOWN;
        service.mediaTitle = null;

        FloatingLyricsUtils.cancelPendingHide(service);

        service.pendingRequests.remove(HideReason.LYRICS_UNAVAILABLE);

        FloatingLyricsUtils.refreshFloatingLyrics(service);
    }

    /**
     * True only when something is displayed and its identity matches this track's title, artist,
     * album and duration, as compared by matchesIdentity. With no displayed state it is always
     * false.
     */
    public static final boolean isCurrentTrack(FloatingLyricsService service, CurrentTrack track) {
        boolean matchesIdentity;

        SongIdentity queryB = toLyricsQuery(track);
        SongIdentity currentGroupId = service.displayState;
        if (currentGroupId != null) {
            matchesIdentity = currentGroupId.matchesIdentity(queryB);
        } else {
            matchesIdentity = false;
        }

        return matchesIdentity;
    }

    /**
     * Maps each display mode to its label by ordinal. An ordinal outside 0 to 2 is logged as
     * unreachable and gives null, so a new enum constant needs a case here.
     */
    public static final String getLyricsModeLabel(SettingsUi ui, DisplayMode mediaSort) {
        int stringRes = 0;
        switch (mediaSort.ordinal()) {
            case 0:
                stringRes = R.string.ui_original_translation;
                break;
            case 1:
                stringRes = R.string.ui_original_only;
                break;
            case 2:
                stringRes = R.string.ui_translation_only;
                break;
            default:
                ErrorLog.logUnreachable();
                return null;
        }

        String string = ui.getString(stringRes);

        return string;
    }

    /**
     * Maps the four line layouts, ordinals 0 to 3, to their labels. Any other ordinal is logged as
     * unreachable and gives null.
     */
    public static final String getLineDisplayLabel(SettingsUi ui, LyricLayoutInfo lineMode) {
        int stringRes = 0;
        switch (lineMode.ordinal()) {
            case 0:
                stringRes = R.string.ui_current_line;
                break;
            case 1:
                stringRes = R.string.ui_previous_current;
                break;
            case 2:
                stringRes = R.string.ui_current_next;
                break;
            case 3:
                stringRes = R.string.ui_prev_current_next;
                break;
            default:
                ErrorLog.logUnreachable();
                return null;
        }

        String string = ui.getString(stringRes);

        return string;
    }

    /**
     * Creates a ViewModel through its no-argument constructor. A missing constructor or an
     * instantiation or access failure is logged and yields null. A non-public constructor throws
     * RuntimeException. Anything else, such as an exception thrown inside the constructor, is
     * rethrown unchecked through sneakyThrow.
     */
    public static ViewModel instantiateViewModel(Class modelClass) {
        try {
            Constructor declaredConstructor;
            try {
                // A null parameter-types array asks for the constructor with no parameters.
                declaredConstructor = modelClass.getDeclaredConstructor(null);
            } catch (NoSuchMethodException e3) {
                ErrorLog.logWithCause("Cannot create an instance of ", modelClass, e3);
                return null;
            }

            int modifiers = declaredConstructor.getModifiers();

            if (!Modifier.isPublic(modifiers)) {
                throw new RuntimeException("Cannot create an instance of " + modelClass);
            }

            Object newInstance;
            try {
                newInstance = declaredConstructor.newInstance(null);
            } catch (InstantiationException e4) {
                ErrorLog.logWithCause("Cannot create an instance of ", modelClass, e4);
                return null;
            } catch (IllegalAccessException e5) {
                ErrorLog.logWithCause("Cannot create an instance of ", modelClass, e5);
                return null;
            }

            ViewModel viewModel = (ViewModel) newInstance;
            return viewModel;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Before API 31 the platform cannot report a pull distance, so 0 is returned as if the edge
     * were at rest.
     */
    public static float getPullDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT < 31) {
            return 0.0f;
        }

        float pullDistance = EdgeEffectApi31.getDistance(edgeEffect);

        return pullDistance;
    }

    /**
     * Invokes the block with the receiver and completes the coroutine with its result.
     */
    public static final Object runSuspendBlock(ResumableBase coroutine, ResumableBase receiver, BinaryFunction rl) throws Throwable {
        Object state;

        try {
            // Throws ClassCastException unless rl is a two-argument function type. This check
            // happens inside the try, so that failure also becomes a CompletedFailure.
            checkFunctionType(2, rl);
            state = rl.apply(receiver, coroutine);
        } catch (Throwable th) {
            // A failing block does not throw straight out. It is turned into a failed result that
            // completes the coroutine below.
            state = new CompletedFailure(th, false);
        }

        Object suspended = Coroutines.SUSPENDED;

        // If the block suspended, SUSPENDED is returned and the coroutine completes later.
        // Otherwise the coroutine completes with the block's result now.
        if (state != suspended) {
            Object completion = coroutine.completeWith(state);

            // WAITING_CHILDREN leaves `suspended` as SUSPENDED, because the coroutine finishes
            // only after its children. A failed completion rethrows its cause. Any other
            // completion is unwrapped into the plain result value.
            if (completion != Coroutines.WAITING_CHILDREN) {
                if (completion instanceof CompletedFailure) {
                    throw ((CompletedFailure) completion).cause;
                }

                suspended = Coroutines.unwrapResult(completion);
            }
        }

        return suspended;
    }

    /**
     * Suspends until the lifecycle callback resumes the continuation.
     */
    public static final Object awaitLifecycleState(Lifecycle lifecycle, boolean dispatchNeeded, TaskDispatcher dispatcher, SequenceCheckedAction action, Completion completion) {
        // prepare must run before the observer can resume the continuation, so setup happens
        // first.
        PendingContinuation continuation = new PendingContinuation(FloatingLyricsUtils.intercepted(completion), 1);

        continuation.prepare();
        LifecycleCallback observer = new LifecycleCallback(lifecycle, continuation, action);

        // With dispatchNeeded, adding the observer is posted through the dispatcher. Otherwise it
        // is added on the calling thread. Lifecycle registries normally require the main thread
        // for addObserver.
        if (dispatchNeeded) {
            AddObserverTask addObserverTask = new AddObserverTask(lifecycle, observer, (byte) 0);
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, addObserverTask);
        } else {
            lifecycle.addObserver(observer);
        }

        ResumeHandler resumeHandler = new ResumeHandler(dispatcher, lifecycle, observer);

        // The cancel handler runs the ResumeHandler built from the dispatcher, lifecycle and
        // observer when the waiting coroutine is cancelled.
        continuation.setCancelHandler(new CancelHandlerWrapper(resumeHandler, (byte) 0));

        // Gives the suspension marker while waiting, or the value at once if the observer already
        // resumed during addObserver.
        return continuation.getResult();
    }

    /**
     * Returns the SavedStateHandle for the ViewModel key in the extras, creating and caching it on
     * first request. Missing registry-owner, store-owner or key extras are each logged and give
     * null. So does a registry whose handles provider is not a HandlesProvider.
     */
    public static final SavedStateHandle obtainSavedStateHandle(CreationExtras creationExtras) {
        StateRegistryOwner savedStateRegistry = (StateRegistryOwner) creationExtras.get(SAVED_STATE_REGISTRY_OWNER_KEY);
        if (savedStateRegistry == null) {
            ErrorLog.logError("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`");
            return null;
        }

        ModelStoreOwner storeOwner = (ModelStoreOwner) creationExtras.get(VIEW_MODEL_STORE_OWNER_KEY);
        if (storeOwner == null) {
            ErrorLog.logError("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`");
            return null;
        }

        Bundle bundleB = (Bundle) creationExtras.get(DEFAULT_ARGS_KEY);

        String key = (String) creationExtras.get(LyricsUiHelpers.VIEW_MODEL_KEY);
        if (key == null) {
            ErrorLog.logError("CreationExtras must have a value by `VIEW_MODEL_KEY`");
            return null;
        }

        StateProvider provider = savedStateRegistry.getStateRegistry().getHandlesProvider();
        HandlesProvider savedStateRegistryImpl = null;
        if (provider instanceof HandlesProvider) {
            savedStateRegistryImpl = (HandlesProvider) provider;
        }

        if (savedStateRegistryImpl == null) {
            ErrorLog.logWarning("enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call");
            return null;
        }

        // Handles are cached per key in the owner's HandlesViewModel, so a second request with the
        // same key returns the same handle.
        LinkedHashMap vmMap = getStateHandlesViewModel(storeOwner).handles;

        SavedStateHandle result = (SavedStateHandle) vmMap.get(key);

        if (result != null) {
            return result;
        }

        // Restored state is read lazily. It is only loaded here, the first time an uncached key is
        // requested.
        savedStateRegistryImpl.restoreIfNeeded();

        Bundle bundle3 = savedStateRegistryImpl.restoredState;

        Bundle bundle2 = null;
        // The key's bundle is taken out of the restored state so it is used once. When nothing is
        // left, restoredState is set to null so the provider holds no leftover bundle.
        if (bundle3 != null && bundle3.containsKey(key)) {
            Bundle bundle4 = bundle3.getBundle(key);
            if (bundle4 == null) {
                // A key that is present but maps to null becomes an empty bundle, so the handle
                // starts empty rather than from default arguments.
                bundle4 = LyricsUiHelpers.toBundle(Arrays.copyOf(new ValuePair[0], 0));
            }

            bundle2 = bundle4;

            bundle3.remove(key);

            if (bundle3.isEmpty()) {
                savedStateRegistryImpl.restoredState = null;
            }
        }

        // Restored state, when found, replaces the default arguments. Default arguments are used
        // only when no restored bundle exists for the key.
        SavedStateHandle h2 = buildStateHandle(bundle2, bundleB);
        vmMap.put(key, h2);
        return h2;
    }

    /**
     * Finds obj in a set kept as parallel arrays sorted by hash. It returns obj's index, or the
     * bitwise complement of an insertion point when absent. Example: hashes [3,5,5,7] and an
     * absent obj with hash 5 scan indices 1 and 2 and give ~3.
     */
    public static final int indexOfElement(OrderedSet ce, Object obj, int i3) {
        int i5 = ce.size;

        if (i5 == 0) {
            return -1;
        }

        int indexB;
        try {
            // The binary search works on the first `size` hashes. An out-of-bounds index means the
            // arrays changed during the call, reported as ConcurrentModificationException.
            indexB = UiHelper.binarySearch(i5, i3, ce.hashes);
        } catch (IndexOutOfBoundsException e3) {
            throw new ConcurrentModificationException();
        }

        // A negative result is already the complement of the insertion point for an unseen hash,
        // so it is returned unchanged.
        if (indexB < 0 || LyricsUiHelpers.objectsEqual(obj, ce.elements[indexB])) {
            return indexB;
        }
        // Several elements can share one hash. The search checks forward, then backward, through
        // that run of equal hashes, comparing with objectsEqual.
        int i6 = indexB + 1;
        while (i6 < i5 && ce.hashes[i6] == i3) {
            if (LyricsUiHelpers.objectsEqual(obj, ce.elements[i6])) {
                return i6;
            }
            i6++;
        }
        int i7 = indexB - 1;
        while (i7 >= 0 && ce.hashes[i7] == i3) {
            if (LyricsUiHelpers.objectsEqual(obj, ce.elements[i7])) {
                return i7;
            }
            i7--;
        }
        // The insertion point is just past the run of equal hashes, so a new element goes after
        // its equal-hash neighbours.
        return ~i6;
    }

    /**
     * A 40 ms delay when translation is enabled and translations are loaded, otherwise 300 ms.
     */
    public static final long getDebounceDelay(FloatingLyricsService service) {
        LyricDisplayController renderer = service.lyricsRenderer;

        if ((Boolean) renderer.translationEnabledSetting.compute() && !renderer.translations.isEmpty()) {
            return 40L;
        }
        return 300L;
    }

    /**
     * Starts a lyric lookup for the track. It shows a searching or paused message, records the
     * track key and LOADING status, installs a new lookup in the service's scheduler (replacing
     * any older one), and submits it to the scheduler's executor. Results arrive through
     * ClickActionFunction and failures through ErrorCallback.
     */
    public static final void fetchLyrics(FloatingLyricsService service, CurrentTrack track, String sessionKey) {
        boolean isCurTrack = isCurrentTrack(service, track);
        LyricsSettings settings = ErrorUtils.loadLyricsSettings(service);

        // When the track is already the displayed one, the settings are copied with their second
        // constructor argument set to false. Every other setting is kept.
        if (isCurTrack) {
            List sources = settings.plainLyricsSearchSources;
            boolean autoSaveLocal = settings.autoSaveLocal;
            DisplayMode contentDisplayMode = settings.contentDisplayMode;
            LyricLayoutInfo lineDisplayMode = settings.lineDisplayMode;
            AnimationStyle switchAnimationMode = settings.switchAnimationMode;
            boolean wordByWordLyricsEnabled = settings.wordByWordLyricsEnabled;

            settings = new LyricsSettings(sources, false, autoSaveLocal, contentDisplayMode, lineDisplayMode, switchAnimationMode, wordByWordLyricsEnabled);
        }

        LyricDisplayController renderer = service.lyricsRenderer;

        String str;
        // Playing tracks show the searching text. Paused ones show the paused text above the
        // formatted title.
        if (track.playing) {
            str = service.getString(R.string.ui_searching_lyrics) + "...\n" + LyricsUiUtils.formatTrackTitle(track);
        } else {
            str = service.getString(R.string.ui_paused) + "\n" + LyricsUiUtils.formatTrackTitle(track);
        }

        renderer.setPlainText(str);

        String key = LyricsUiUtils.buildTrackKey(track);

        str = service.mediaPackage;

        // True when the song key is unchanged since the last fetch. Only a different song clears
        // mediaTitle.
        boolean sameSong = str != null && str.equals(key);

        // mediaPackage holds the track key, not a package name. It is compared on the next fetch
        // to decide whether mediaTitle survives.
        service.mediaPackage = key;
        service.playbackMode = LyricsStatus.LOADING;

        FloatingLyricsUtils.cancelPendingHide(service);

        ThreadPoolExecutor threadPoolExecutor = null;
        if (!sameSong) {
            service.mediaTitle = null;
        }

        FloatingLyricsUtils.refreshFloatingLyrics(service);

        TaskScheduler scheduler = (TaskScheduler) service.workerPool.getValue();

        ClickActionFunction clickActionFunction = new ClickActionFunction(service, track, settings, (byte) 0);
        ErrorCallback errorCallback = new ErrorCallback(service, track);

        LyricsLookup lyricsLookup;
        synchronized (scheduler.lock) {
            // Each lookup gets the next value of the scheduler's counter, taken under the lock.
            // The value is stored in the lookup's timeoutMillis field and acts as its generation
            // number.
            lyricsLookup = new LyricsLookup(scheduler.startTime += 1L, sessionKey);
        }

        FutureTask futureTask = new FutureTask<>(new LookupTask(scheduler, lyricsLookup, clickActionFunction, errorCallback));
        EditTextWatcher pending = new EditTextWatcher(lyricsLookup, futureTask, (byte) 10);
        boolean result;

        synchronized (scheduler.lock) {
            // The new lookup is installed only if the scheduler is running and no later fetch has
            // taken a newer number in the meantime. Installing it cancels whatever was current.
            if (!scheduler.shutdown && lyricsLookup.timeoutMillis == scheduler.startTime) {
                scheduler.cancelAll();
                scheduler.currentTask = lyricsLookup;
                scheduler.pendingTask = pending;
                result = true;
            } else {
                result = false;
            }
        }

        // A lookup that lost the race is cancelled at once, and its future is never run.
        if (!result) {
            lyricsLookup.cancel();
            futureTask.cancel(true);
            return;
        }

        // Retries the submit while the executor rejects it. A retry happens only if this lookup is
        // still current, both the scheduler and the executor are running, and cancelQueued freed
        // at least one queued task. Otherwise the future is cancelled and the rejection is
        // reported below.
        while (true) {
            RejectedExecutionException rejectedExecutionException;
            try {
                scheduler.executor.execute(futureTask);
                rejectedExecutionException = null;
            } catch (RejectedExecutionException rejectedExecution) {
                rejectedExecutionException = rejectedExecution;
                boolean retry;
                synchronized (scheduler.lock) {
                    retry = scheduler.currentTask == lyricsLookup && !scheduler.shutdown && !scheduler.executor.isShutdown() && scheduler.cancelQueued() > 0;
                }
                if (retry) {
                    continue;
                }

                futureTask.cancel(false);
            } catch (RuntimeException th) {
                synchronized (scheduler.lock) {
                    if (scheduler.currentTask == lyricsLookup) {
                        scheduler.currentTask = null;
                        scheduler.pendingTask = null;
                    }
                }
                ((LyricsLookup) pending.lookup).cancel();
                ((FutureTask) pending.task).cancel(true);
                throw th;
            }

            // A lookup cancelled while being submitted leaves its future queued. It is removed
            // from a ThreadPoolExecutor's queue so it does not hold a worker slot.
            if (lyricsLookup.cancelled) {
                ExecutorService executor = scheduler.executor;

                if (executor instanceof ThreadPoolExecutor) {
                    threadPoolExecutor = (ThreadPoolExecutor) executor;
                }

                if (threadPoolExecutor != null) {
                    threadPoolExecutor.remove(futureTask);
                }
            }

            // A final rejection goes to the error callback on the main handler instead of the
            // calling thread.
            if (rejectedExecutionException != null) {
                HandlerExecutor mainHandler = scheduler.mainHandler;
                TaskRunner2 reportRejection = new TaskRunner2(scheduler, lyricsLookup, errorCallback, rejectedExecutionException, (byte) 1);
                mainHandler.handler.post(new DispatchingRunnable(reportRejection, null, (byte) 0));
            }

            return;
        }
    }

    /**
     * Throws a ClassCastException naming the class and "kotlin.jvm.functions.FunctionN" when
     * callable is not an N-argument function type. For example, arity 2 names Function2.
     */
    public static void checkFunctionType(int functionArity, Object callable) {
        boolean functionType = isFunctionType(functionArity, callable);
        if (functionType) return;

        throwCastError(callable, "kotlin.jvm.functions.Function" + functionArity);
    }

    /**
     * Freezes the buffer and marks it immutable. An empty one is replaced by the shared EMPTY
     * instance, so callers must not expect the same object back.
     */
    public static ArrayBackedList2 ensureNonEmpty(ArrayBackedList2 elementArrayB) {
        elementArrayB.freeze();
        elementArrayB.immutable = true;

        if (elementArrayB.length > 0) {
            return elementArrayB;
        }

        ArrayBackedList2 emptyRef = ArrayBackedList2.EMPTY;

        return emptyRef;
    }

    /**
     * The message reads "<class> cannot be cast to <type>". This class's name goes to
     * trimStackTrace before the exception is thrown.
     */
    public static void throwCastError(Object value, String targetType) {
        String name = value.getClass().getName();
        String message = CommonUtils.concatThreeStrings(name, " cannot be cast to ", targetType);

        ClassCastException cCE = new ClassCastException(message);
        LyricsUiHelpers.trimStackTrace(cCE, AppHelpers.class.getName());
        throw cCE;
    }

    /**
     * Copies a collection into a new Object array, using size() only as a first estimate. The
     * iterator decides the real count, so a collection that changes while being copied still gives
     * a correctly sized array.
     */
    public static final Object[] collectionToArray(Collection collection) {
        int index = collection.size();
        if (index == 0) {
            return EMPTY_ARRAY;
        }

        // size() can be positive while the iterator is already empty. That case also gives the
        // shared empty array.
        Iterator value = collection.iterator();
        if (!value.hasNext()) {
            return EMPTY_ARRAY;
        }

        Object[] elements = new Object[index];
        int end = 0;
        while (true) {
            int next = end + 1;
            elements[end] = value.next();
            if (next >= elements.length) {
                if (!value.hasNext()) {
                    return elements;
                }

                // When the iterator yields more than size() predicted, the array grows by about
                // 1.5x. For example, length 4 grows to (13 >>> 1) = 6. If the addition overflows,
                // the length is capped at 2147483645, or OutOfMemoryError is thrown once that cap
                // is reached.
                int newSize = ((next * 3) + 1) >>> 1;
                if (newSize <= next) {
                    if (next >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                    newSize = 2147483645;
                }

                elements = Arrays.copyOf(elements, newSize);
                end = next;
            } else if (!value.hasNext()) {
                // Fewer elements than predicted gives a copy trimmed to the exact count.
                return Arrays.copyOf(elements, next);
            } else {
                end = next;
            }
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. The caller's array is filled when large
     * enough, with a null written just after the last element if there is room. Otherwise a new
     * array of the same component type is made.
     */
    public static final Object[] collectionToTypedArray(Collection elementCollA, Object[] aVarArr) {
        int nextRange = elementCollA.size();
        if (nextRange == 0) {
            if (aVarArr.length > 0) {
                aVarArr[0] = null;
                return aVarArr;
            }
            return aVarArr;
        }

        Iterator it2 = elementCollA.iterator();
        if (it2.hasNext()) {
            Object[] targetAvarR = aVarArr;
            if (nextRange > aVarArr.length) {
                Class cArrayComponentTypeC = aVarArr.getClass().getComponentType();
                Object arrayY1 = Array.newInstance(cArrayComponentTypeC, nextRange);
                targetAvarR = (Object[]) arrayY1;
            }

            Object[] elementArr = targetAvarR;
            int nextRangeB0 = 0;
            while (true) {
                int i8 = nextRangeB0 + 1;

                Object elementC = it2.next();
                elementArr[nextRangeB0] = elementC;

                if (i8 >= elementArr.length) {
                    boolean elementCheckB = it2.hasNext();
                    if (!elementCheckB) {
                        return elementArr;
                    }

                    int i5 = ((i8 * 3) + 1) >>> 1;
                    int i6 = 2147483645;
                    if (i5 > i8) {
                        i6 = i5;
                    } else {
                        if (i8 >= 2147483645) {
                            throw new OutOfMemoryError();
                        }
                    }

                    elementArr = Arrays.copyOf(elementArr, i6);
                } else {
                    boolean iteratorCheckB = it2.hasNext();
                    if (!iteratorCheckB) {
                        // The null marker after the last element is written only into the caller's
                        // array. A trimmed copy needs none.
                        if (elementArr == aVarArr) {
                            aVarArr[i8] = null;
                            return aVarArr;
                        }

                        return Arrays.copyOf(elementArr, i8);
                    }
                }

                nextRangeB0 = i8;
            }
        }

        // size() was positive but the iterator was empty, so the array is treated as holding zero
        // elements.
        if (aVarArr.length > 0) {
            aVarArr[0] = null;
        }

        return aVarArr;
    }

    /**
     * Builds a CurrentTrack from a session. It returns null without metadata or with a blank
     * title. Missing artist falls back to ALBUM_ARTIST, then to "". Album also falls back to "".
     * Duration comes from getLong, which gives 0 when absent. Each track built gets a fresh id
     * from the shared counter.
     */
    public static CurrentTrack buildTrackInfo(MediaController controllerInfo) {
        Float floatObjF3 = null;

        MediaMetadata mediaMetadataM = controllerInfo.getMetadata();
        if (mediaMetadataM != null) {
            String title = mediaMetadataM.getString("android.media.metadata.TITLE");

            if (title == null) {
                title = "";
            }

            String trimmedTitle = TextUtils2.trim(title).toString();

            if (!TextUtils2.isBlank(trimmedTitle)) {
                String artistA = mediaMetadataM.getString("android.media.metadata.ARTIST");
                if (artistA == null) {
                    artistA = mediaMetadataM.getString("android.media.metadata.ALBUM_ARTIST");

                    if (artistA == null) {
                        artistA = "";
                    }
                }
                String artist = artistA;

                PlaybackState playbackStateC = controllerInfo.getPlaybackState();

                CurrentTrack emptyTrack = CurrentTrack.EMPTY_TRACK;

                String packageName = controllerInfo.getPackageName();
                String albumA = mediaMetadataM.getString("android.media.metadata.ALBUM");
                String album = albumA == null ? "" : albumA;
                long durationB = mediaMetadataM.getLong("android.media.metadata.DURATION");

                boolean playback = playbackStateC != null && playbackStateC.getState() == PlaybackState.STATE_PLAYING;
                long positionMillies = SystemClock.elapsedRealtime();

                long j8;

                // An unknown position (-1) counts as 0, as does any negative position.
                if (playbackStateC != null && playbackStateC.getPosition() != -1L) {
                    j8 = playbackStateC.getPosition();
                    if (j8 < 0L) {
                        j8 = 0L;
                    }
                    // Extrapolate the position while playing from the last reported update
                    if (playbackStateC.getState() == PlaybackState.STATE_PLAYING && playbackStateC.getLastPositionUpdateTime() > 0L) {
                        // The elapsed time since the last update is measured with elapsedRealtime,
                        // the same clock PlaybackState uses for that timestamp. Negative gaps are
                        // clamped to 0.
                        long j13 = positionMillies - playbackStateC.getLastPositionUpdateTime();
                        if (j13 < 0L) {
                            j13 = 0L;
                        }

                        float e5 = playbackStateC.getPlaybackSpeed();
                        Float speedA = e5;
                        if (e5 > 0.0f) {
                            floatObjF3 = speedA;
                        }

                        // Example: position 10000 ms, updated 2000 ms ago at speed 1.5 gives 13000
                        // ms. A speed of 0 or less is treated as 1.0.
                        j8 += (long) (j13 * (floatObjF3 != null ? floatObjF3.floatValue() : 1.0f));
                        if (j8 < 0L) {
                            j8 = 0L;
                        }
                    }
                } else {
                    j8 = 0L;
                }

                return new CurrentTrack(
                        packageName,
                        trimmedTitle,
                        artist,
                        album,
                        durationB,
                        playback,
                        j8,
                        IdGenerator.counter.incrementAndGet()
                );
            }
        }
        return null;
    }

    /**
     * Only title, artist, album and duration form the query. Package, playback state and position
     * take no part in identity matching.
     */
    public static final SongIdentity toLyricsQuery(CurrentTrack track) {
        return new SongIdentity(track.title, track.artist, track.album, track.duration);
    }

    /**
     * Wraps the context so the view's overlay theme applies. The context is returned unchanged
     * when no overlay is set or the context already wraps that same overlay. Otherwise every
     * non-zero style in overlayAttrs is applied in order, and then the view's explicit theme is
     * applied last so it takes precedence over them.
     */
    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int styleAttr, int defStyleRes, int[] overlayAttrs) {
        int[] iArr2 = new int[1];
        TypedArray themeAttrs = context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, styleAttr, defStyleRes);
        iArr2[0] = themeAttrs.getResourceId(0, 0);
        themeAttrs.recycle();

        int themeId = iArr2[0];

        boolean value = context instanceof ThemeOverlayContext;
        int cast = 0;

        if (value) {
            // The wrapper check stops the same overlay from being wrapped a second time when views
            // nest.
            if (((ThemeOverlayContext) context).themeResId == themeId) {
                cast = 1;
            }
        }

        int i0 = themeId == 0 ? 1 : 0;

        if (i0 == 0 && cast == 0) {
            ThemeOverlayContext tOC = new ThemeOverlayContext(context, themeId);

            int[] attrIds = new int[overlayAttrs.length];
            if (overlayAttrs.length > 0) {
                // Reads one style resource id per entry of overlayAttrs, in array order. An unset
                // attribute gives 0.
                TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs, styleAttr, defStyleRes);
                int i5 = 0;
                int i6 = 0;
                while (true) {
                    int i8 = i6 + 1;
                    attrIds[i6] = typedArrayObtainStyledAttributes.getResourceId(i6, 0);
                    if (i8 >= overlayAttrs.length) {
                        break;
                    }
                    i6 = i8;
                }
                typedArrayObtainStyledAttributes.recycle();
                while (true) {
                    int i9 = i5 + 1;
                    int i10 = attrIds[i5];
                    // Unset entries (0) are skipped. Later styles are applied with force set to
                    // true and override earlier ones.
                    if (i10 != 0) {
                        tOC.getTheme().applyStyle(i10, true);
                        i5 = i9;
                    } else {
                        i5 = i9;
                    }
                    if (i5 >= attrIds.length) {
                        int[] attrs = THEME_ATTRS;
                        TypedArray typedArrayObtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, attrs);
                        int resourceId = typedArrayObtainStyledAttributes2.getResourceId(0, 0);
                        int resourceId2 = typedArrayObtainStyledAttributes2.getResourceId(1, 0);
                        typedArrayObtainStyledAttributes2.recycle();
                        // The platform theme attribute wins. The app's theme attribute is used
                        // only when the platform one is unset.
                        if (resourceId == 0) {
                            resourceId = resourceId2;
                        }
                        if (resourceId != 0) {
                            tOC.getTheme().applyStyle(resourceId, true);
                        }
                        return tOC;
                    }
                }
            } else {
                int[] attrs2 = THEME_ATTRS;
                TypedArray typedArrayObtainStyledAttributes3 = context.obtainStyledAttributes(attributeSet, attrs2);
                int resourceId3 = typedArrayObtainStyledAttributes3.getResourceId(0, 0);
                int resourceId4 = typedArrayObtainStyledAttributes3.getResourceId(1, 0);
                typedArrayObtainStyledAttributes3.recycle();
                if (resourceId3 == 0) {
                    resourceId3 = resourceId4;
                }
                if (resourceId3 != 0) {
                    tOC.getTheme().applyStyle(resourceId3, true);
                }
                return tOC;
            }
        }
        return context;
    }

    /**
     * Maps the four lyric sources, ordinals 0 to 3, to display labels, with ordinal 0 being the
     * local-only option. Any other ordinal is logged as unreachable and gives null.
     */
    public static final String getProviderLabel(SettingsUi ui, LyricsSource provider) {
        int stringRes = 0;

        switch (provider.ordinal()) {
            case 0:
                stringRes = R.string.ui_local_only;
                break;
            case 1:
                stringRes = R.string.ui_netease_cloud_music;
                break;
            case 2:
                stringRes = R.string.provider_musixmatch;
                break;
            case 3:
                stringRes = R.string.provider_lrclib;
                break;
            default:
                ErrorLog.logUnreachable();
                return null;
        }

        String result = ui.getString(stringRes);
        return result;
    }

    /**
     * Maps the four switch animation styles to labels, with ordinal 0 being off. Any other ordinal
     * is logged as unreachable and gives null.
     */
    public static final String getAnimationLabel(SettingsUi ui, AnimationStyle animationMode) {
        int stringRes = 0;
        switch (animationMode.ordinal()) {
            case 0:
                stringRes = R.string.ui_off;
                break;
            case 1:
                stringRes = R.string.ui_soft_fade;
                break;
            case 2:
                stringRes = R.string.ui_slide_up;
                break;
            case 3:
                stringRes = R.string.ui_scale_fade;
                break;
            default:
                ErrorLog.logUnreachable();
                return null;
        }

        String string = ui.getString(stringRes);

        return string;
    }

    /**
     * Copies in 8192-byte blocks until read returns -1. Neither stream is closed or flushed here.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bArr = new byte[8192];
        int i3 = inputStream.read(bArr);
        while (i3 >= 0) {
            outputStream.write(bArr, 0, i3);
            i3 = inputStream.read(bArr);
        }
    }

    /**
     * Gets the HandlesViewModel stored under a fixed key in the owner's ViewModelStore, creating
     * it on first use. Every call for the same owner returns the same instance and so shares its
     * handles map. Owners that supply default extras have them passed to the provider.
     */
    public static final HandlesViewModel getStateHandlesViewModel(ModelStoreOwner owner) {
        ProviderFactory factory = new ProviderFactory();
        CreationExtras extras;
        if (owner instanceof DefaultExtrasOwner) {
            extras = ((DefaultExtrasOwner) owner).getDefaultExtras();
        } else {
            extras = CreationExtras.Empty.INSTANCE;
        }

        ViewModelStore store = owner.getModelStore();
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        return (HandlesViewModel) provider.get(ClassKeyFactory.forClass(HandlesViewModel.class), "androidx.lifecycle.internal.SavedStateHandlesVM");
    }

    /**
     * Returns a three-colour set for each of the five theme options, with separate values for dark
     * and light mode. An ordinal outside 0 to 4 is logged as unreachable and gives null, so a new
     * option needs a case in both switches.
     */
    public static ColorSet createColorPalette(ThemeOption themeOption, boolean darkMode) {
        ColorSet result;
        if (darkMode) {
            switch (themeOption.ordinal()) {
                case 0:
                    result = new ColorSet(-619861, -12573649, -19510);
                    return result;
                case 1:
                    result = new ColorSet(-812432, -12050415, -18022);
                    return result;
                case 2:
                    result = new ColorSet(-9845858, -15583445, -7218756);
                    return result;
                case 3:
                    result = new ColorSet(-9131787, -15324859, -6109185);
                    return result;
                case 4:
                    result = new ColorSet(-5403158, -13622456, -3625227);
                    return result;
                default:
                    ErrorLog.logUnreachable();
            }
            return null;
        }

        switch (themeOption.ordinal()) {
            case 0:
                result = new ColorSet(-946263, -11851210, -18230);
                break;
            case 1:
                result = new ColorSet(-1473190, -11459821, -20595);
                break;
            case 2:
                result = new ColorSet(-11228793, -15780826, -7942224);
                break;
            case 3:
                result = new ColorSet(-10644248, -15258806, -7226891);
                break;
            case 4:
                result = new ColorSet(-6785063, -14345669, -4480278);
                break;
            default:
                ErrorLog.logUnreachable();
                return null;
        }
        return result;
    }

    /**
     * With no invalid lines, only the header string is returned. Otherwise up to the first 8
     * entries are joined with ", ", and "..." is added when more than 8 exist. For example, 11
     * invalid lines show 8 entries followed by "...".
     */
    public static final String formatInvalidLinesMessage(Context context, List invalidLines, int headerResId) {
        String string2;
        if (invalidLines.isEmpty()) {
            String string = context.getString(headerResId);
            return string;
        }
        String header = Iterables.joinToString(Iterables.take(invalidLines, 8), ", ", null, 62);

        if (invalidLines.size() > 8) {
            string2 = "...";
        } else {
            string2 = "";
        }

        String string3 = context.getString(R.string.lyrics_import_format_invalid_lines, header, string2);
        return string3;
    }

    /**
     * Arity comes from SizedItem when implemented, otherwise from the fixed-arity interface. -1
     * never matches.
     */
    public static boolean isFunctionType(int functionArity, Object objToCheck) {
        // Objects that are not ReflectiveDescriptor never count as function types, whatever
        // interfaces they implement.
        if (!(objToCheck instanceof ReflectiveDescriptor)) {
            return false;
        }

        int value;
        boolean hasArity = objToCheck instanceof SizedItem;

        if (hasArity) {
            value = ((SizedItem) objToCheck).getSize();
        } else if (objToCheck instanceof LazyValue) {
            value = 0;
        } else if (objToCheck instanceof ItemMapper) {
            value = 1;
        } else if (objToCheck instanceof BinaryFunction) {
            value = 2;
        } else if (objToCheck instanceof TernaryFunction) {
            value = 3;
        } else {
            value = -1;
        }

        return value == functionArity;
    }

    /**
     * Parses a font-family resource. It returns a ProviderFontEntry when the family names a
     * provider authority and package. Otherwise it returns a FontFilesEntry listing its font
     * children, or null when there are none.
     */
    public static FontFamilyEntry parseFontFamily(XmlResourceParser parser, Resources resources) throws IOException, XmlPullParserException {
        int next;
        do {
            // Skips to the first event that is a start tag (2) or the end of the document (1).
            next = parser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        parser.require(2, null, "font-family");
        if (!parser.getName().equals("font-family")) {
            skipTag(parser);
            return null;
        }

        // Attribute indices follow FontStyleables.FONT_FAMILY, in the order the local names show.
        TypedArray familyAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY);
        String authority = familyAttrs.getString(0);
        String providerPackage = familyAttrs.getString(5);
        String query = familyAttrs.getString(6);
        String fallbackQuery = familyAttrs.getString(2);
        int certificatesResId = familyAttrs.getResourceId(1, 0);
        // A fetch strategy of 1 and a timeout of 500 are used when the attributes are absent.
        int fetchStrategy = familyAttrs.getInteger(3, 1);
        int fetchTimeout = familyAttrs.getInteger(4, 500);
        String familyName = familyAttrs.getString(7);
        familyAttrs.recycle();

        // A provider-backed family: queries come from fallback children or the family's own attributes
        if (authority != null && providerPackage != null) {
            List certificates = readCertificates(resources, certificatesResId);
            ArrayList queries = new ArrayList();
            // Reads children until the family's end tag (3). Each fallback child must carry a
            // query attribute, or parsing fails with XmlPullParserException.
            while (parser.next() != 3) {
                if (parser.getEventType() != 2) {
                    continue;
                }
                if (parser.getName().equals("fallback")) {
                    TypedArray fallbackAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY_FALLBACK);
                    FontRequestSpec fontQuery;
                    try {
                        String fallbackQueryText = fallbackAttrs.getString(1);
                        String fallbackExtra1 = fallbackAttrs.getString(0);
                        String fallbackExtra2 = fallbackAttrs.getString(2);
                        if (fallbackQueryText == null) {
                            throw new XmlPullParserException("query attribute must be set in fallback element");
                        }
                        // The fallback element's own children are skipped until its end tag.
                        while (parser.next() != 3) {
                            skipTag(parser);
                        }
                        fontQuery = new FontRequestSpec(authority, providerPackage, fallbackQueryText, certificates, fallbackExtra1, fallbackExtra2);
                    } finally {
                        fallbackAttrs.recycle();
                    }
                    queries.add(fontQuery);
                } else {
                    skipTag(parser);
                }
            }
            // Fallback children take precedence. The family's own query, then its optional
            // fallback query, are used only when no fallback child was found.
            if (!queries.isEmpty()) {
                return new ProviderFontEntry(queries, fetchStrategy, fetchTimeout, familyName);
            }
            if (query != null) {
                queries.add(new FontRequestSpec(authority, providerPackage, query, certificates, null, null));
                if (fallbackQuery != null) {
                    queries.add(new FontRequestSpec(authority, providerPackage, fallbackQuery, certificates, null, null));
                }
                return new ProviderFontEntry(queries, fetchStrategy, fetchTimeout, familyName);
            }
            ErrorLog.logError("The provider font XML requires query attribute or fallback children.");
            return null;
        }

        ArrayList fonts = new ArrayList();
        while (parser.next() != 3) {
            if (parser.getEventType() != 2) {
                continue;
            }
            if (parser.getName().equals("font")) {
                TypedArray fontAttrs = resources.obtainAttributes(Xml.asAttributeSet(parser), FontStyleables.FONT_FAMILY_FONT);
                // Each property is read from one index when that index has a value, otherwise from
                // a second index. Weight defaults to 400, and a style value of 1 marks the font
                // italic.
                int weight = fontAttrs.getInt(fontAttrs.hasValue(8) ? 8 : 1, 400);
                boolean italic = 1 == fontAttrs.getInt(fontAttrs.hasValue(6) ? 6 : 2, 0);
                int ttcIndexAttr = fontAttrs.hasValue(9) ? 9 : 3;
                String variationSettings = fontAttrs.getString(fontAttrs.hasValue(7) ? 7 : 4);
                int ttcIndex = fontAttrs.getInt(ttcIndexAttr, 0);
                int fontAttr = fontAttrs.hasValue(5) ? 5 : 0;
                int fontResId = fontAttrs.getResourceId(fontAttr, 0);
                // The font attribute gives both a resource id and its string form. Both are kept
                // on the entry.
                String fileName = fontAttrs.getString(fontAttr);
                fontAttrs.recycle();
                while (parser.next() != 3) {
                    skipTag(parser);
                }
                fonts.add(new FontFileEntry(fileName, weight, italic, variationSettings, ttcIndex, fontResId));
                continue;
            }
            skipTag(parser);
        }
        if (fonts.isEmpty()) {
            return null;
        }
        return new FontFilesEntry((FontFileEntry[]) fonts.toArray(new FontFileEntry[0]));
    }

    /**
     * Reads the whole file into a byte array sized from file.length(). A file that shrinks while
     * being read gives a trimmed array, and one that grows has its extra bytes appended. Lengths
     * over Integer.MAX_VALUE throw OutOfMemoryError.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        FileInputStream stream = new FileInputStream(file);
        byte[] bytes;
        try {
            long length = file.length();
            if (length > 2147483647L) {
                throw new OutOfMemoryError("File " + file + " is too big (" + length + " bytes) to fit in memory.");
            }
            int expected = (int) length;
            bytes = new byte[expected];
            int remaining = expected;
            int offset = 0;
            while (remaining > 0) {
                int read = stream.read(bytes, offset, remaining);
                if (read < 0) {
                    break;
                }
                remaining -= read;
                offset += read;
            }
            // Fewer bytes than expected means the file shrank, so the array is cut to the bytes
            // actually read.
            if (remaining > 0) {
                bytes = Arrays.copyOf(bytes, offset);
            } else {
                // The file may have grown since its length was read
                int read = stream.read();
                if (read != -1) {
                    ByteCollector extra = new ByteCollector(8193);
                    extra.write(read);
                    copyStream(stream, extra);
                    // A negative total means the int sum overflowed, so the file cannot fit in one
                    // array.
                    int total = extra.size() + expected;
                    if (total < 0) {
                        throw new OutOfMemoryError("File " + file + " is too big to fit in memory.");
                    }
                    byte[] extraBytes = extra.internalBuffer();
                    bytes = Arrays.copyOf(bytes, total);
                    System.arraycopy(extraBytes, 0, bytes, expected, extra.size());
                }
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                LyricsUiHelpers.closeWithSuppressed(stream, th);
            }
        }
        stream.close();
        return bytes;
    }

    /**
     * Loads certificate sets for a provider font. Id 0 or an empty array gives an empty list. Each
     * returned element is a list of byte arrays, one per Base64 string.
     */
    public static List readCertificates(Resources resources, int resId) {
        if (resId == 0) {
            return Collections.EMPTY_LIST;
        }
        TypedArray array = resources.obtainTypedArray(resId);
        ArrayList result;
        try {
            if (array.length() == 0) {
                return Collections.EMPTY_LIST;
            }
            result = new ArrayList();
            // Type 1 is a reference: the array lists further string-array resources
            if (array.getType(0) == 1) {
                // Each non-zero item names its own string array and becomes a separate certificate
                // set. Items with id 0 are skipped.
                for (int i = 0; i < array.length(); i++) {
                    int itemResId = array.getResourceId(i, 0);
                    if (itemResId != 0) {
                        String[] encoded = resources.getStringArray(itemResId);
                        ArrayList decoded = new ArrayList();
                        for (String item : encoded) {
                            decoded.add(Base64.decode(item, 0));
                        }
                        result.add(decoded);
                    }
                }
            } else {
                // Otherwise the resource itself is one string array and forms a single set.
                String[] encoded = resources.getStringArray(resId);
                ArrayList decoded = new ArrayList();
                for (String item : encoded) {
                    decoded.add(Base64.decode(item, 0));
                }
                result.add(decoded);
            }
        } finally {
            array.recycle();
        }
        return result;
    }

    /**
     * Must be called with the parser on a start tag. It consumes events until the matching end
     * tag, counting nested start tags so inner elements are skipped whole.
     */
    public static void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    /**
     * Example: an opaque pure red colour gives "R255 G0 B0 A255".
     */
    public static String describeColor(int color) {
        return "R" + Color.red(color) + " G" + Color.green(color) + " B" + Color.blue(color) + " A" + Color.alpha(color);
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown without
     * being declared. The RuntimeException return type only lets callers write `throw
     * sneakyThrow(t)`, and the method never actually returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
