/*
 * Drives the local lyrics features end to end through MainActivity under Robolectric. Each test
 * plays a fake song on a media session, walks the screens by clicking visible texts, answers the
 * document picker, and then checks the screen, the lyrics index file and the LYRICS_CHANGED
 * broadcasts. setUp points the native lookup at an empty catalog before any activity starts, and
 * tearDown winds the activity down so its jobs stop between tests. The helpers search open dialogs
 * newest first and then the main window, idling the main looper while real threads finish the IO
 * work. The nested provider serves a directory as a documents tree for the chosen-folder test,
 * reading the static docsRoot that test sets.
 */
package com.fensavio.airlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fensavio.airlyrics.app.MainActivity;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Local lyrics (issue 6): import for the playing song, the overwrite prompt, the editor, removal,
 * the recent and saved lyrics lists and the LYRICS_CHANGED broadcast, driven from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLyricsTest {
    /**
     * The song every test plays; index entries and broadcast extras are compared against these
     * values.
     */
    static final String TITLE = "Paper Lanterns";
    static final String ARTIST = "The Quiet Harbors";
    static final long DURATION = 215_000L;
    /**
     * One tag line and two timed lines; the second timed line is what
     * importsPlainLrcForThePlayingSong looks for in the stored file.
     */
    static final String LRC = "[ti:Paper Lanterns]\n[00:12.40]We folded the evening\n[00:18.10]And set them on the water\n";
    /**
     * Two paragraphs of two timed spans each; the second paragraph has no end, so its end is taken
     * from its last span, 00:21.500, which is the 21_500 checked in importsWordByWordTtml.
     */
    static final String TTML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<tt xmlns=\"http://www.w3.org/ns/ttml\"><body><div>\n"
            + "<p begin=\"00:12.400\" end=\"00:18.100\"><span begin=\"00:12.400\" end=\"00:13.000\">We </span>"
            + "<span begin=\"00:13.000\" end=\"00:18.100\">folded</span></p>\n"
            + "<p begin=\"00:18.100\"><span begin=\"00:18.100\" end=\"00:19.000\">And </span>"
            + "<span begin=\"00:19.000\" end=\"00:21.500\">set</span></p>\n"
            + "</div></body></tt>\n";

    /**
     * Set in setUp; screen and activity stay null until start runs, which tearDown relies on.
     */
    Application app;
    ActivityController<MainActivity> screen;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The native lookup answers from an empty catalog: nothing is found online.
        File catalog = new File(app.getCacheDir(), "catalog.txt");
        // Opening and closing the stream creates the file, or empties one left from an earlier
        // run.
        new FileOutputStream(catalog).close();
        // The property is set before any activity starts so the lookup reads this path;
        // overlayFollowsLyricsChanges later writes a song into the same file.
        System.setProperty("airlyrics.catalog", catalog.getPath());
    }

    // ---------------------------------------------------------------- helpers

    /** A player of this package plays the song; it is the followed player. */
    void play(String title, String artist, long durationMs) {
        // The session belongs to this app's package, and registering its controller with the
        // shadow MediaSessionManager makes it an active player the app can see.
        MediaController controller = new MediaSession(app, "test").getController();
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadata.METADATA_KEY_ALBUM, "Night Ferries")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, durationMs).build());
        // Playing at position 1000 ms and speed 1.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 1000, 1f).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        // commit writes synchronously, so the choice of player is in place before the activity
        // starts and reads it.
        app.getSharedPreferences("media_source", 0).edit().putString("selected_package", app.getPackageName()).commit();
    }

    void start() {
        // setup() carries the activity to resumed; the idle that follows runs what it posted.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        idle();
    }

    /** Ends the activity's jobs and receivers, so that nothing of one test runs into the next. */
    @After
    public void tearDown() {
        if (screen != null) {
            // The lifecycle is walked in order, and the idle lets work posted by destroy run
            // before the next test.
            screen.pause().stop().destroy();
            idle();
        }
    }

    void openLyricsPage() throws Exception {
        start();
        click(R.string.ui_settings);
        click(R.string.ui_lyrics);
        // Either text means the page has settled: the import button when a song is found, the
        // no-media message when none is.
        await(() -> find(str(R.string.ui_import_lyrics_for_current_song)) != null
                || find(str(R.string.ui_no_active_media_found)) != null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds; work on the IO dispatcher runs on real threads. */
    static void await(BooleanSupplier cond) throws InterruptedException {
        // Five seconds in all; each pass idles first so main-thread callbacks of finished
        // background work run before the check, then sleeps 10 ms to let the real threads
        // progress.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    String str(int res, Object... args) {
        return app.getString(res, args);
    }

    static void texts(View v, List<String> out) {
        // Gone or invisible subtrees are skipped, so hidden texts never count as shown.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in Robolectric's list, so only those still showing are kept.
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        // The list holds dialogs in the order they were shown; reversing it puts the newest first,
        // so find and screen look at the top dialog before the ones beneath.
        Collections.reverse(shown);
        return shown;
    }

    /** Every text the user sees: open dialogs (newest first), then the main window. */
    List<String> screen() {
        List<String> out = new ArrayList<>();
        for (Dialog d : dialogs()) {
            texts(d.getWindow().getDecorView(), out);
        }
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    boolean shows(String text) {
        return screen().contains(text);
    }

    void awaitShown(int res, Object... args) throws InterruptedException {
        String text = str(res, args);
        try {
            await(() -> shows(text));
            return;
        } catch (AssertionError e) {
            // The failure message lists every visible text, showing what was on screen instead.
            throw new AssertionError("'" + text + "' not shown: " + screen());
        }
    }

    /** The view showing text (or described by it), in the newest dialog that has one, else the window. */
    View find(String text) {
        for (Dialog d : dialogs()) {
            View v = find(d.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A view matches by its displayed text or by its content description; a view with no
        // description yields the string "null", which ordinary search texts never equal.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
                || text.equals(String.valueOf(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first EditText in depth-first order, without checking visibility.
     */
    static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    void click(String text) {
        View v = find(text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' on screen: " + screen());
        }
        // The matched view is often a label inside a clickable row, so the click goes to the
        // nearest clickable ancestor; with none, it lands on the topmost view of the hierarchy.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    void click(int res) {
        click(str(res));
    }

    Uri write(String name, String text) throws Exception {
        // Files sit in the app's cache directory and are handed to the app as file URIs.
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(f);
    }

    /** Answers the document picker the app opened with uri (null: cancelled), as the system would. */
    void pick(Uri uri) {
        ShadowActivity sa = shadowOf(activity);
        // The oldest pending request for a result is taken, and the assertion makes sure it is the
        // document picker rather than some other activity.
        Intent request = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        // A null uri answers RESULT_CANCELED with no data, as when the user backs out of the
        // picker.
        sa.receiveResult(request, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                uri == null ? null : new Intent().setData(uri));
        idle();
    }

    /** The import button, the import type row, then the picker's answer. */
    void importFile(int typeRow, Uri uri) throws Exception {
        click(R.string.ui_import_lyrics_for_current_song);
        await(() -> find(str(R.string.ui_choose_import_type)) != null);
        click(typeRow);
        pick(uri);
    }

    File lyricsDir() {
        // The app's default lyrics location under its external files directory, used whenever no
        // folder has been chosen.
        return new File(app.getExternalFilesDir(null), "lyrics/lyrics");
    }

    JSONArray index() {
        File f = new File(lyricsDir(), "lyrics_index.json");
        try {
            // A missing index reads as an empty array, so "nothing saved" and "no index yet" look
            // the same to the assertions.
            return f.exists() ? new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    JSONObject onlyEntry() throws Exception {
        JSONArray index = index();
        // On failure the message shows the whole index.
        assertEquals(index.toString(), 1, index.length());
        return index.getJSONObject(0);
    }

    String stored(String name) {
        try {
            // Only the name part of the entry's path is used, so a file value that carries a
            // directory still resolves inside lyricsDir.
            return new String(Files.readAllBytes(new File(lyricsDir(), new File(name).getName()).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    List<Intent> lyricsChanges() {
        List<Intent> out = new ArrayList<>();
        // Every broadcast sent during the test is kept by the shadow application; only the lyrics
        // announcements are returned, oldest first.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.fensavio.airlyrics.LYRICS_CHANGED".equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    void importPlain() throws Exception {
        importFile(R.string.ui_plain_lyrics_lrc, write("song.lrc", LRC));
        awaitShown(R.string.ui_plain_lrc_import_success);
    }

    // ---------------------------------------------------------------- import (jobs 37, 39, 40)

    /** Job 37 (plain): the LRC is checked, saved and indexed, announced, and the card offers its removal. */
    @Test
    public void importsPlainLrcForThePlayingSong() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        // Before the import the card offers no removal, so its later appearance shows that the
        // card refreshed.
        assertFalse(shows(str(R.string.ui_remove_plain_lrc)));
        importPlain();

        JSONObject entry = onlyEntry();
        assertEquals(TITLE, entry.getString("title"));
        assertEquals(ARTIST, entry.getString("artist"));
        assertEquals(DURATION, entry.getLong("durationMs"));
        assertEquals("manual_import", entry.getString("source"));
        // An empty karaokeFile marks an entry that has no word-by-word file.
        assertEquals("", entry.getString("karaokeFile"));
        assertTrue(stored(entry.getString("file")).contains("[00:18.10]And set them on the water"));

        Intent change = lyricsChanges().get(0);
        assertEquals("UPDATED", change.getStringExtra("changeKind"));
        assertEquals(TITLE, change.getStringExtra("title"));
        // The -1 default makes a missing duration extra fail the assertion.
        assertEquals(DURATION, change.getLongExtra("duration", -1));
        // The activity acts on the broadcast: the card now shows the import and its removal.
        awaitShown(R.string.ui_remove_plain_lrc);
        assertTrue(shows(str(R.string.ui_import)));
    }

    /** Job 37 (word-by-word): a TTML file becomes word-by-word lyrics plus a plain fallback. */
    @Test
    public void importsWordByWordTtml() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importFile(R.string.ui_word_by_word_lyrics_lrc_file, write("song.ttml", TTML));
        awaitShown(R.string.ui_word_by_word_lyrics_import_success);

        JSONObject entry = onlyEntry();
        assertEquals("karaoke_fallback", entry.getString("source"));
        JSONArray lines = new JSONArray(stored(entry.getString("karaokeFile")));
        JSONObject line = lines.getJSONObject(0);
        // 00:12.400 is 12 seconds and 400 ms, so 12,400 ms.
        assertEquals(12_400L, line.getLong("startMs"));
        // Token 1 of the first line is the second span; the trailing space of "We " belongs to
        // token 0.
        assertEquals("folded", line.getJSONArray("tokens").getJSONObject(1).getString("text"));
        // A line with no end lasts until its last word ends.
        assertEquals(21_500L, lines.getJSONObject(1).getLong("endMs"));
        // The plain fallback joins the span texts of a paragraph, so "We " and "folded" give "We
        // folded".
        assertTrue(stored(entry.getString("file")).contains("We folded"));
        assertEquals("UPDATED", lyricsChanges().get(0).getStringExtra("changeKind"));

        // Now plain lyrics are blocked for the song: the import dialog says why.
        click(R.string.ui_import_lyrics_for_current_song);
        awaitShown(R.string.ui_plain_lrc_blocked_by_word_by_word);
    }

    /** Job 37's reports: too large, invalid lines, unreadable; a cancelled pick changes nothing. */
    @Test
    public void importReportsEachFailure() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();

        File big = new File(app.getCacheDir(), "big.lrc");
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(big, "rw")) {
            // setLength makes a file of 30 × 1024 × 1024 + 1 = 31,457,281 bytes without writing
            // them, one byte past 30 MiB.
            f.setLength(30L * 1024 * 1024 + 1);
        }
        importFile(R.string.ui_plain_lyrics_lrc, Uri.fromFile(big));
        awaitShown(R.string.ui_lrc_file_too_large);

        importFile(R.string.ui_plain_lyrics_lrc, write("bad.lrc", "[00:01.00]Fine\nno time here\n[00:03.00]Fine too\nagain none\n"));
        awaitShown(R.string.ui_invalid_format);
        assertTrue(shows(str(R.string.lyrics_import_format_invalid_lines, "2, 4", "")));
        // The report dialog is dismissed first, or the next clicks would search it before the main
        // window.
        click(R.string.ui_ok);

        // No such file is ever written, so reading it fails.
        importFile(R.string.ui_word_by_word_lyrics_lrc_file, Uri.fromFile(new File(app.getCacheDir(), "missing.ttml")));
        awaitShown(R.string.ui_cannot_read_word_by_word_lyrics_file);

        // A null uri is a cancelled pick; the empty index and the absence of broadcasts also show
        // that none of the failures above saved anything.
        importFile(R.string.ui_plain_lyrics_lrc, null);
        assertEquals(0, index().length());
        assertTrue(lyricsChanges().isEmpty());
    }

    /**
     * Job 37: what the storage answers after the pick. Lyrics of the other kind saved meanwhile
     * block the import; a folder that cannot be written fails the save.
     */
    @Test
    public void importIsBlockedByTheOtherKindAndReportsSaveFailure() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        click(R.string.ui_import_lyrics_for_current_song);
        await(() -> find(str(R.string.ui_choose_import_type)) != null);
        click(R.string.ui_word_by_word_lyrics_lrc_file);
        // While the picker is open, plain lyrics of the song are saved.
        unnamed.LyricsStorage.importPlainLyrics(app, write("song.lrc", LRC), TITLE, ARTIST, DURATION, "Night Ferries", false);
        pick(write("song.ttml", TTML));
        awaitShown(R.string.ui_word_by_word_blocked_by_plain_lrc);
        // karaokeFile stays empty: the TTML was not saved next to the plain lyrics.
        assertEquals("", onlyEntry().getString("karaokeFile"));

        // The lyrics folder is a file now: nothing can be written.
        for (File f : lyricsDir().listFiles()) {
            assertTrue(f.delete());
        }
        assertTrue(lyricsDir().delete());
        // A plain file at the folder's path makes every write below it fail.
        assertTrue(lyricsDir().createNewFile());
        importFile(R.string.ui_plain_lyrics_lrc, write("song.lrc", LRC));
        awaitShown(R.string.ui_lrc_import_save_failed);
    }

    /** Job 37: with no song playing the import asks for one first. */
    @Test
    public void importNeedsAPlayingSong() throws Exception {
        start();
        // No song is played here, and the import action is started directly through the activity's
        // state holder.
        activity.graph.getLanguageContext().getStateHolder().importLyricsForCurrentMedia.compute();
        awaitShown(R.string.ui_select_song_before_importing);
    }

    /** Job 39: an import over saved lyrics asks first; cancel keeps them, overwrite replaces them. */
    @Test
    public void overwriteAsksBeforeReplacing() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importPlain();
        String first = stored(onlyEntry().getString("file"));

        // Different content from LRC, so the stored file shows which import won.
        Uri second = write("second.lrc", "[00:01.00]A second version\n");
        importFile(R.string.ui_plain_lyrics_lrc, second);
        awaitShown(R.string.ui_overwrite_lyrics_title);
        click(R.string.ui_cancel);
        // Cancel leaves the stored lyrics exactly as they were.
        assertEquals(first, stored(onlyEntry().getString("file")));

        importFile(R.string.ui_plain_lyrics_lrc, second);
        awaitShown(R.string.ui_overwrite_lyrics_title);
        click(R.string.ui_overwrite);
        // The overwrite finishes on a worker thread, so the stored file is polled through the
        // index until it holds the new text.
        await(() -> stored(index().optJSONObject(0).optString("file")).contains("A second version"));
        awaitShown(R.string.ui_plain_lrc_import_success);
    }

    /** Job 40: the format guide shows the LRC and the TTML guide. */
    @Test
    public void formatGuideShowsBothFormats() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        click(R.string.ui_import_lyrics_for_current_song);
        await(() -> find(str(R.string.ui_lyrics_format_guide)) != null);
        click(R.string.ui_lyrics_format_guide);
        awaitShown(R.string.ui_lyrics_format_ttml_tab);
        // The English guides from the app's assets.
        String lrcGuide = String.join("\n", screen());
        // The LRC tab comes first, so no TTML markup is shown yet.
        assertTrue(lrcGuide, lrcGuide.contains("[00:12.50]First line") && !lrcGuide.contains("<tt"));
        click(R.string.ui_lyrics_format_ttml_tab);
        // Switching tabs replaces the guide, and the TTML markup is now visible.
        String ttmlGuide = String.join("\n", screen());
        assertTrue(ttmlGuide, ttmlGuide.contains("<tt xmlns=\"http://www.w3.org/ns/ttml\">"));
    }

    // ---------------------------------------------------------------- removal (job 41)

    /** Job 41 (plain): the removal asks, then deletes the file and the index entry and says so. */
    @Test
    public void removesPlainLyricsOfThePlayingSong() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importPlain();
        // The file is found before removal, while the index entry still names it.
        File file = new File(lyricsDir(), new File(onlyEntry().getString("file")).getName());
        awaitShown(R.string.ui_remove_plain_lrc);
        // The first click opens the confirmation; the second confirms it.
        click(R.string.ui_remove_plain_lrc);
        click(R.string.ui_remove);
        awaitShown(R.string.ui_plain_lrc_removed_for_this_song);
        assertFalse(file.exists());
        assertEquals(0, index().length());
        // The last broadcast is the removal's; the import's UPDATED comes before it.
        Intent change = lyricsChanges().get(lyricsChanges().size() - 1);
        assertEquals("DELETED", change.getStringExtra("changeKind"));
        assertEquals(TITLE, change.getStringExtra("title"));
        // The card follows: nothing is left to remove.
        await(() -> find(str(R.string.ui_remove_plain_lrc)) == null);

        // Nothing left: the same removal reports so and announces nothing.
        int sent = lyricsChanges().size();
        // The removal is started directly through the state holder, with the plain mode chosen.
        activity.graph.getLanguageContext().getStateHolder().deleteLyricsForCurrentMedia.map(unnamed.SplitMode.PLAIN);
        awaitShown(R.string.ui_no_plain_lrc_to_remove_for_this_song);
        assertEquals(sent, lyricsChanges().size());
    }

    /** Job 41 (word-by-word mode): removing word-by-word or all lyrics takes the generated plain file too. */
    @Test
    public void removesWordByWordLyricsWithTheirFallback() throws Exception {
        // Word-by-word mode is switched on before the activity starts, so the card offers
        // word-by-word removal.
        app.getSharedPreferences("lyrics_settings", 0).edit().putBoolean("karaoke_lyrics_enabled", true).commit();
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importFile(R.string.ui_word_by_word_lyrics_lrc_file, write("song.ttml", TTML));
        awaitShown(R.string.ui_word_by_word_lyrics_import_success);
        awaitShown(R.string.ui_available_local_word_by_word_lyrics);
        JSONObject entry = onlyEntry();
        click(R.string.ui_remove_word_by_word_lyrics);
        click(R.string.ui_remove);
        awaitShown(R.string.ui_word_by_word_lyrics_removed);
        // Both the word-by-word file and the plain fallback generated from it are gone.
        assertFalse(new File(lyricsDir(), new File(entry.getString("karaokeFile")).getName()).exists());
        assertFalse(new File(lyricsDir(), new File(entry.getString("file")).getName()).exists());
        assertEquals(0, index().length());
        awaitShown(R.string.ui_imported_off);

        // "Remove all" takes both kinds as well.
        importFile(R.string.ui_word_by_word_lyrics_lrc_file, write("song.ttml", TTML));
        awaitShown(R.string.ui_word_by_word_lyrics_import_success);
        // The removal of all lyrics is started directly through the state holder.
        activity.graph.getLanguageContext().getStateHolder().deleteLyricsForCurrentMedia.map(unnamed.SplitMode.ALL);
        awaitShown(R.string.ui_all_local_lyrics_removed);
        assertEquals(0, index().length());
        // && binds tighter than ||, so the filter counts every .lrc file and every .json file
        // except the index itself.
        assertEquals(0, lyricsDir().list((d, n) -> n.endsWith(".lrc") || n.endsWith(".json") && !n.equals("lyrics_index.json")).length);
    }

    // ---------------------------------------------------------------- lists (jobs 43-48)

    /** Job 43: the recent list shows the saved lyrics and its reload reports the count. */
    @Test
    public void recentListShowsSavedLyricsAndReloads() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        // Before any import the recent list shows its empty hint.
        awaitShown(R.string.ui_recent_lyrics_empty_hint);
        importPlain();
        await(() -> find(str(R.string.ui_view_all)) != null);
        assertTrue(shows(str(R.string.ui_now_playing)));
        click(R.string.ui_refresh_media_status);
        // The refresh message is built as the refreshed text, the count 1 for the single saved
        // song, then the songs text.
        String refreshed = str(R.string.ui_refreshed) + " 1 " + str(R.string.ui_songs);
        await(() -> shows(refreshed));
        click(R.string.ui_view_all);
        awaitShown(R.string.ui_saved_lyrics);
    }

    void openSavedPage() throws Exception {
        click(R.string.ui_view_all);
        // The page has loaded once its loading text is gone.
        await(() -> !shows(str(R.string.ui_loading)));
    }

    /** Jobs 46, 38 and 43: a recent entry opens in the editor; check format reports, save writes the file. */
    @Test
    public void editorChecksFormatAndSaves() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importPlain();
        // The entry in the recent list opens the editor.
        await(() -> find(TITLE) != null);
        click(TITLE);
        awaitShown(R.string.ui_check_format);
        // The editor is the newest dialog, which dialogs() puts first.
        EditText editor = editText(dialogs().get(0).getWindow().getDecorView());
        assertNotNull(editor);
        assertTrue(editor.getText().toString().contains("We folded the evening"));

        click(R.string.ui_check_format);
        awaitShown(R.string.ui_format_looks_good);
        click(R.string.ui_ok);

        editor.setText("[00:01.00]Fine\nbroken line\n");
        click(R.string.ui_check_format);
        awaitShown(R.string.ui_invalid_format);
        assertTrue(shows(str(R.string.lyrics_import_format_invalid_lines, "2", "")));
        click(R.string.ui_ok);

        editor.setText("[00:01.00]Edited first line\n[00:05.00]Edited second line\n");
        click(R.string.ui_save_changes);
        // Saving closes the editor, so the save button disappears.
        await(() -> find(str(R.string.ui_save_changes)) == null);
        awaitShown(R.string.ui_applied);
        String saved = stored(onlyEntry().getString("file"));
        assertTrue(saved, saved.contains("[00:05.00]Edited second line"));
        assertFalse(saved.contains("folded"));
    }

    /** Jobs 44 and 45: the search bar opens and closes (kept in the state) and filters the list. */
    @Test
    public void savedLyricsSearchFiltersTheList() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importPlain();
        openSavedPage();
        click(R.string.ui_search);
        // The search state is read from the view model's saved state.
        assertTrue(activity.graph.viewModel.savedState.<Boolean>get("airlyrics.saved_lyrics_search_open"));
        EditText field = editText(activity.getWindow().getDecorView());
        assertTrue(field.isShown());
        // "harbors" matches the artist "The Quiet Harbors" despite the different case, so the
        // title stays listed.
        field.setText("harbors");
        idle();
        assertTrue(shows(TITLE));
        field.setText("nothing like it");
        await(() -> shows(str(R.string.ui_saved_lyrics_no_search_results)));
        assertFalse(shows(TITLE));
        // The typed query is kept in the saved state as well.
        assertEquals("nothing like it", activity.graph.viewModel.savedState.get("airlyrics.saved_lyrics_search_query"));
        click(R.string.ui_close_search);
        assertFalse(activity.graph.viewModel.savedState.<Boolean>get("airlyrics.saved_lyrics_search_open"));
        // Closing the search brings the whole list back.
        await(() -> shows(TITLE));
    }

    /** Job 47: deleting one saved entry from its editor removes its file and index entry and closes the editor. */
    @Test
    public void deletesOneSavedEntry() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importPlain();
        File file = new File(lyricsDir(), new File(onlyEntry().getString("file")).getName());
        openSavedPage();
        click(TITLE);
        awaitShown(R.string.ui_check_format);
        // The first Delete is the editor's; the second is in the confirmation that names the
        // title.
        click(R.string.ui_delete);
        awaitShown(R.string.ui_delete_saved_lyrics_confirm, TITLE);
        click(R.string.ui_delete);
        // Deleting the only entry shows the same message as deleting all.
        awaitShown(R.string.ui_all_saved_lyrics_deleted);
        assertFalse(file.exists());
        assertEquals(0, index().length());
        assertFalse("the editor closes", shows(str(R.string.ui_check_format)));
        assertEquals("DELETED", lyricsChanges().get(lyricsChanges().size() - 1).getStringExtra("changeKind"));
        await(() -> shows(str(R.string.ui_saved_lyrics_empty_hint)));
    }

    /** Job 48: "delete all" asks, then removes every saved file and entry; with nothing left it says so. */
    @Test
    public void deletesAllSavedLyrics() throws Exception {
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importPlain();
        String file = new File(onlyEntry().getString("file")).getName();
        // This Delete is the lyrics page's, not the saved page's, and it removes every saved
        // entry.
        click(R.string.ui_delete);
        awaitShown(R.string.ui_delete_all_saved_lyrics_confirm);
        click(R.string.ui_delete);
        awaitShown(R.string.ui_all_saved_lyrics_deleted);
        assertFalse(new File(lyricsDir(), file).exists());
        assertEquals(0, index().length());
        Intent change = lyricsChanges().get(lyricsChanges().size() - 1);
        assertEquals("DELETED", change.getStringExtra("changeKind"));
        // A removal of everything carries no song extras.
        assertFalse(change.hasExtra("title"));
        awaitShown(R.string.ui_recent_lyrics_empty_hint);

        // With nothing saved, the same two clicks end in the message that there is nothing to
        // remove.
        click(R.string.ui_delete);
        click(R.string.ui_delete);
        awaitShown(R.string.ui_no_local_lyrics_to_remove);
    }

    // ---------------------------------------------------------------- LYRICS_CHANGED (job 67)

    /** The overlay service, started to show the floating lyrics as the app asks it to. */
    ServiceController<FloatingLyricsService> showOverlay() {
        // Overlay permission and the desiredVisible preference are set before the service is
        // built, so the SHOW command can put the window up.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences("floating_quick_control", 0).edit().putBoolean("desiredVisible", true).commit();
        return Robolectric.buildService(FloatingLyricsService.class, unnamed.OverlayCommand.SHOW.toIntent(app)).create().startCommand(0, 1);
    }

    String overlayText(FloatingLyricsService service) {
        // The shadow window manager lists the views the service added; the first TextView found
        // gives the overlay's text, and an empty string is returned until one exists.
        List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (View v : views) {
            if (v instanceof TextView) {
                return String.valueOf(((TextView) v).getText());
            }
        }
        return "";
    }

    /**
     * Job 67: the overlay reloads on the app's announcements. Imported lyrics replace the online
     * ones on screen; after a removal the song is not looked up online again.
     */
    @Test
    public void overlayFollowsLyricsChanges() throws Exception {
        // The catalog now holds one song matching the played title, artist and duration exactly,
        // so the lookup finds the two online lines.
        Files.write(new File(System.getProperty("airlyrics.catalog")).toPath(), ("[song]\ntitle: " + TITLE
                + "\nartist: " + ARTIST + "\ndurationMs: " + DURATION + "\nproviders: lrclib netease musixmatch\nlyrics:\n"
                + "| [00:00.10]Online opening line\n| [00:30.00]Online second line\n").getBytes(StandardCharsets.UTF_8));
        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        ServiceController<FloatingLyricsService> overlay = showOverlay();
        FloatingLyricsService service = overlay.get();
        try {
            await(() -> overlayText(service).contains("Online opening line"));
            // The online lyrics were saved on the way (auto save): the import replaces them.
            importFile(R.string.ui_plain_lyrics_lrc, write("song.lrc", "[00:00.10]Local opening line\n[00:30.00]Local second line\n"));
            awaitShown(R.string.ui_overwrite_lyrics_title);
            click(R.string.ui_overwrite);
            // The overwrite's announcement makes the overlay reload, and the local lines replace
            // the online ones.
            await(() -> overlayText(service).contains("Local opening line"));

            awaitShown(R.string.ui_remove_plain_lrc);
            click(R.string.ui_remove_plain_lrc);
            click(R.string.ui_remove);
            // The removed lyrics are not fetched and saved again for the song.
            await(() -> overlayText(service).equals(str(R.string.ui_lyrics_not_found)));
            assertEquals(0, index().length());
        } finally {
            overlay.destroy();
        }
    }

    /**
     * Job 67's rules, as the overlay reads them: the song's four extras come all or none, none
     * only for a deletion (which then means the playing song), and an unknown kind is ignored.
     */
    @Test
    public void overlayReadsOnlyWellFormedChanges() throws Exception {
        play(TITLE, ARTIST, DURATION);
        ServiceController<FloatingLyricsService> overlay = showOverlay();
        FloatingLyricsService service = overlay.get();
        try {
            // Waits until the service knows the playing song before any broadcast is sent.
            await(() -> TITLE.equals(service.layoutMode.title));
            unnamed.SongIdentity song = new unnamed.SongIdentity(TITLE, ARTIST, "Night Ferries", DURATION);
            String action = "com.fensavio.airlyrics.LYRICS_CHANGED";
            // A deletion with only a title has part of the song's extras, and RENAMED is an
            // unknown kind, so both are ignored and displayState stays null.
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("changeKind", "DELETED").putExtra("title", TITLE));
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("changeKind", "RENAMED"));
            idle();
            assertNull(service.displayState);

            // A deletion with no extras means the playing song, and displayState becomes that
            // song's identity.
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("changeKind", "DELETED"));
            idle();
            assertEquals(song, service.displayState);
            // An update with no extras is ignored, so the state stays unchanged.
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("changeKind", "UPDATED"));
            idle();
            assertEquals(song, service.displayState);
            // Another song's update leaves this song's state alone; this song's update clears it.
            new unnamed.EventSink(app, (byte) 0).emit(new unnamed.LyricsChange(
                    new unnamed.SongIdentity("Other", ARTIST, "", 1000L), unnamed.ChangeType.UPDATED));
            idle();
            assertEquals(song, service.displayState);
            new unnamed.EventSink(app, (byte) 0).emit(new unnamed.LyricsChange(song, unnamed.ChangeType.UPDATED));
            idle();
            assertNull(service.displayState);
        } finally {
            overlay.destroy();
        }
    }

    // ---------------------------------------------------------------- a chosen folder

    static File docsRoot;

    /** The system's side of a chosen folder: a documents provider over a directory. */
    public static class FolderDocuments extends android.content.ContentProvider {
        /**
         * The column order matches the value array built in row.
         */
        static final String[] COLUMNS = {"document_id", "_display_name", "mime_type", "_size", "last_modified", "flags"};

        /**
         * The part of the id after its first colon is a path under docsRoot, so
         * "primary:AirLyrics" maps to docsRoot/AirLyrics.
         */
        static File file(String id) {
            return new File(docsRoot, id.substring(id.indexOf(':') + 1));
        }

        /**
         * The tree's root document id is "primary:AirLyrics", the folder the chosen-folder test
         * creates.
         */
        static final Uri TREE = android.provider.DocumentsContract.buildTreeDocumentUri("com.example.docs", "primary:AirLyrics");

        /**
         * The document's content as streams: Robolectric can't open a ParcelFileDescriptor's
         * stream on JDK 17 without --add-opens, so the resolver's registered streams stand in.
         */
        static Uri streams(String id) {
            File f = file(id);
            Uri uri = android.provider.DocumentsContract.buildDocumentUriUsingTree(TREE, id);
            org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            // Each open returns a new stream on the file; the output supplier's FileOutputStream
            // empties the file before writing.
            resolver.registerInputStreamSupplier(uri, () -> {
                try {
                    return new java.io.FileInputStream(f);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            resolver.registerOutputStreamSupplier(uri, () -> {
                try {
                    return new FileOutputStream(f);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            });
            return uri;
        }

        static void row(android.database.MatrixCursor c, String id) {
            File f = file(id);
            // Streams are registered for every document listed, so the app can later open any URI
            // it reads from a cursor.
            streams(id);
            Object[] all = {id, f.getName(), f.isDirectory() ? "vnd.android.document/directory" : "application/octet-stream",
                    f.length(), f.lastModified(), f.isDirectory() ? 8 | 4 : 2 | 4};
            android.database.MatrixCursor.RowBuilder r = c.newRow();
            for (String col : c.getColumnNames()) {
                // Values are placed in the projection's order by looking up each column's position
                // in COLUMNS.
                r.add(all[java.util.Arrays.asList(COLUMNS).indexOf(col)]);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            // A null projection returns every column.
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection != null ? projection : COLUMNS);
            String id = android.provider.DocumentsContract.getDocumentId(uri);
            // Children URIs end in "children"; each entry of the directory is listed with the
            // child id "parent/name".
            if (uri.getLastPathSegment().equals("children")) {
                for (String n : file(id).list()) {
                    row(c, id + "/" + n);
                }
            } else if (file(id).exists()) {
                row(c, id);
            }
            return c;
        }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            // DocumentsContract's calls pass the target document's URI in the extras.
            Uri uri = extras.getParcelable("uri");
            String id = android.provider.DocumentsContract.getDocumentId(uri);
            if (method.equals("android:deleteDocument")) {
                file(id).delete();
                return null;
            }
            // Any other method is taken as a creation: the new document's id is the parent's id
            // plus the display name.
            id += "/" + extras.getString("_display_name");
            try {
                // The MIME type decides whether a directory or an empty file is made.
                if ("vnd.android.document/directory".equals(extras.getString("mime_type"))) {
                    file(id).mkdirs();
                } else {
                    file(id).createNewFile();
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            android.os.Bundle out = new android.os.Bundle();
            // The new document's URI is returned with its streams already registered.
            out.putParcelable("uri", streams(id));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String sel, String[] args) {
            return 0;
        }
    }

    /** With a chosen folder the lyrics and the index live there; import, list and removal use it. */
    @Test
    public void chosenFolderHoldsTheLyrics() throws Exception {
        // docsRoot is static because the provider's static helpers read it; it must be set before
        // the provider answers anything.
        docsRoot = new File(app.getCacheDir(), "docs");
        File folder = new File(docsRoot, "AirLyrics");
        assertTrue(folder.mkdirs());
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "com.example.docs";
        // Creating the provider with this authority registers it, so document URIs under the tree
        // reach it.
        Robolectric.buildContentProvider(FolderDocuments.class).create(info);
        // The stored tree URI makes the app use the chosen folder instead of its default
        // directory.
        app.getSharedPreferences("lyrics_storage", 0).edit().putString("lyrics_tree_uri", FolderDocuments.TREE.toString()).commit();

        play(TITLE, ARTIST, DURATION);
        openLyricsPage();
        importPlain();
        JSONArray index = new JSONArray(new String(Files.readAllBytes(new File(folder, "lyrics_index.json").toPath()), StandardCharsets.UTF_8));
        File file = new File(folder, index.getJSONObject(0).getString("file"));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("We folded the evening"));
        // The default directory's index stays empty, proving nothing was written there.
        assertEquals(0, index().length());

        openSavedPage();
        assertTrue(shows(TITLE));
        // Back from the saved page to the lyrics page, where the card offers the removal.
        activity.onBackPressed();
        awaitShown(R.string.ui_remove_plain_lrc);
        click(R.string.ui_remove_plain_lrc);
        click(R.string.ui_remove);
        awaitShown(R.string.ui_plain_lrc_removed_for_this_song);
        assertFalse(file.exists());
    }
}
