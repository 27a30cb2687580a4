/*
 * Robolectric tests drive the app end to end: each writes a lyrics catalog file, points the
 * "airlyrics.catalog" system property at it, sets fake track metadata on a registered media
 * controller, then clicks through MainActivity or starts FloatingLyricsService and polls until the
 * expected text shows on screen, in the overlay window or in a stored .lrc file. setUp registers
 * the controller and selects its package before every test, and tearDown clears the property and
 * destroys whatever activity or service a test built. The helpers share the activity and service
 * fields, so start or showOverlay must run before click, awaitShown or awaitOverlay read them.
 */
package com.fensavio.airlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fensavio.airlyrics.app.MainActivity;
import com.fensavio.airlyrics.floating.FloatingLyricsService;
import com.fensavio.airlyrics.lyrics.storage.SpicyCacheCleanupService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.OverlayCommand;

/**
 * Online lyrics lookup through the native stand-in, which answers from a catalog this test writes
 * (jobs 42, 54, 70, 71, 84-88), and the Spicy cache cleanup job.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLookupTest {
    /**
     * Package name the fake controller reports and setUp stores as the selected media source, so
     * the app follows this player.
     */
    private static final String PLAYER = "com.example.player";
    /**
     * Two entries share a title but differ in artist and duration, each with its own lyric line,
     * so a test can tell from the stored text which one a lookup picked.
     */
    private static final String LANTERNS = "[song]\ntitle: Paper Lanterns\nartist: Coastline Choir\ndurationMs: 182000\n"
            + "providers: lrclib\nlyrics:\n| [00:08.00]Light the lantern\n"
            + "[song]\ntitle: Paper Lanterns\nartist: The Quiet Harbors\ndurationMs: 215000\n"
            + "providers: lrclib\nlyrics:\n| [00:12.40]We folded the evening\n";

    private Application app;
    /**
     * Controller whose metadata and playback state play() replaces to simulate a track change.
     */
    private MediaController player;
    /**
     * Built lazily by start(); it stays null in tests that never open the main screen, which
     * tearDown checks.
     */
    private ActivityController<MainActivity> activityController;
    private MainActivity activity;
    /**
     * Set only by showOverlay, so awaitOverlay needs that call first.
     */
    private ServiceController<FloatingLyricsService> serviceController;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The session exists only to supply a token; the controller wrapping it is what the app
        // sees.
        player = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        shadowOf(player).setPackageName(PLAYER);
        // Registering the controller with the session manager makes it visible to code that lists
        // active sessions.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(player);
        // commit writes synchronously, so the selection is saved before any activity or service
        // reads it.
        app.getSharedPreferences("media_source", Context.MODE_PRIVATE).edit().putString("selected_package", PLAYER).commit();
    }

    @After
    public void tearDown() {
        // Cleared so a later test never reads a catalog path left by an earlier one.
        System.clearProperty("airlyrics.catalog");
        if (serviceController != null) serviceController.destroy();
        // The activity is taken through the full lifecycle in order before destroy.
        if (activityController != null) activityController.pause().stop().destroy();
    }

    @Test
    public void searchOnlineAgainSavesTheBestMatch() throws Exception {
        catalog(LANTERNS);
        play("Paper Lanterns", "The Quiet Harbors", 215000);
        searchOnlineAgain();
        awaitShown(app.getString(R.string.ui_online_lyrics_saved));
        // Only the entry matching both artist and duration may be saved, so the Coastline Choir
        // line must be absent.
        String stored = storedLyrics();
        assertTrue(stored, stored.contains("We folded the evening"));
        assertFalse(stored, stored.contains("Light the lantern"));
    }

    /** A miss, a provider's failure and a missing native catalog each tell the user what happened. */
    @Test
    public void missesAndFailuresAreReported() throws Exception {
        // The Musixmatch entry reports a failure while the LRCLIB entry for the same song has
        // lyrics.
        catalog(LANTERNS + "[song]\ntitle: Locked Song\nartist: Vault Keepers\nproviders: musixmatch\n"
                + "failure: need_credentials Musixmatch needs a user token\n"
                + "[song]\ntitle: Locked Song\nartist: Vault Keepers\nproviders: lrclib\nlyrics:\n| [00:01.00]Open vault\n");
        // No catalog artist is "Nobody" and no duration is 400000 ms, so the lookup finds nothing.
        play("Paper Lanterns", "Nobody", 400000);
        searchOnlineAgain();
        awaitShown(app.getString(R.string.ui_lyrics_not_found));

        // NetEase misses, Musixmatch fails: LRCLIB is still tried.
        play("Locked Song", "Vault Keepers", 175000);
        searchOnlineAgain();
        awaitStored("Open vault");

        // With no catalog path the lookup fails at the first provider, and the error message names
        // NetEase plain lyrics.
        System.clearProperty("airlyrics.catalog");
        searchOnlineAgain();
        awaitShown(app.getString(R.string.lyrics_lookup_native_error, app.getString(R.string.provider_netease_plain_lyrics)));
        // Exact equality shows the failed search neither replaced nor appended to the file saved
        // before it.
        assertEquals("[00:01.00]Open vault", storedLyrics());
    }

    @Test
    public void sourceOrderAndLocalOnlyPickTheProvider() throws Exception {
        // One song offered by all three providers, each with distinct lyrics, so the stored text
        // names the provider that answered.
        catalog("[song]\ntitle: Tide\nartist: Sea\nproviders: netease\nlyrics:\n| [00:01.00]from netease\n"
                + "[song]\ntitle: Tide\nartist: Sea\nproviders: musixmatch\nlyrics:\n| [00:01.00]from musixmatch\n"
                + "[song]\ntitle: Tide\nartist: Sea\nproviders: lrclib\nlyrics:\n| [00:01.00]from lrclib\n");
        play("Tide", "Sea", 100000);
        // Settings, then the LYRICS page, hold the provider controls clicked below.
        start();
        click(app.getString(R.string.ui_settings));
        click(app.getString(R.string.ui_lyrics));
        searchOnlineAgain();
        awaitStored("from netease");
        // Each compact provider click makes the next search store a different provider's lyrics,
        // as the following assertions require.
        click(app.getString(R.string.provider_netease_compact));
        searchOnlineAgain();
        awaitStored("from musixmatch");
        click(app.getString(R.string.provider_musixmatch_compact));
        searchOnlineAgain();
        awaitStored("from lrclib");
        // Local only stops online answers: the search reports not found and the earlier LRCLIB
        // file stays.
        click(app.getString(R.string.ui_local_only));
        searchOnlineAgain();
        awaitShown(app.getString(R.string.ui_lyrics_not_found));
        assertTrue(storedLyrics().contains("from lrclib"));
    }

    /** The LYRICS page toggles decide whether the overlay searches online and saves what it finds. */
    @Test
    public void onlineSearchAndAutoSaveToggles() throws Exception {
        catalog(LANTERNS + "[song]\ntitle: Tide\nartist: Sea\nproviders: netease\nlyrics:\n| [00:01.00]from netease\n");
        play("Paper Lanterns", "The Quiet Harbors", 215000);
        start();
        click(app.getString(R.string.ui_settings));
        click(app.getString(R.string.ui_lyrics));
        // Each toggle's label flips from "on" to "off" once clicked, which the two find checks
        // confirm.
        click(app.getString(R.string.ui_online_fallback_on));
        click(app.getString(R.string.ui_auto_save_on));
        assertNotNull(find(activity.getWindow().getDecorView(), app.getString(R.string.ui_online_fallback_off)));
        assertNotNull(find(activity.getWindow().getDecorView(), app.getString(R.string.ui_auto_save_off)));

        showOverlay();
        // Online search is now off, so the overlay cannot find Paper Lanterns even though the
        // catalog has it.
        awaitOverlay(app.getString(R.string.ui_lyrics_not_found));
        // Clicking the "off" label turns online search back on, while auto save stays off.
        click(app.getString(R.string.ui_online_fallback_off));
        play("Tide", "Sea", 100000);
        // Advances the main looper's clock 1.1 s so delayed work queued by the track change can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        awaitOverlay("from netease");
        // Lyrics were found and shown but, with auto save off, no file was written.
        assertEquals("", storedLyrics());
    }

    /**
     * Each newer song cancels the running native lookup: the overlay's three lookup threads are
     * freed at once, so the last song's lyrics come without waiting, and nothing older is saved.
     */
    @Test
    public void newerLookupCancelsTheRunningOnes() throws Exception {
        StringBuilder slow = new StringBuilder(LANTERNS);
        for (int i = 1; i <= 3; i++) {
            // Each slow entry delays its answer 30 s, far past the 5 s that awaitOverlay waits.
            slow.append("[song]\ntitle: Slow Train ").append(i).append("\nartist: Night Freight\nproviders: lrclib\n")
                    .append("delayMs: 30000\nlyrics:\n| [00:01.00]The slow train hums\n");
        }
        catalog(slow.toString());
        play("Slow Train 1", "Night Freight", 260000);
        showOverlay();
        // Each new song starts while the previous lookup is still waiting on its delay.
        for (int i = 2; i <= 3; i++) {
            play("Slow Train " + i, "Night Freight", 260000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        play("Paper Lanterns", "The Quiet Harbors", 215000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // This only passes within 5 s if the slow lookups were cancelled rather than waited out.
        awaitOverlay("We folded the evening");
        String stored = storedLyrics();
        // Lowercase "slow train" matches the slow songs' lyric, so any saved slow result would
        // fail here.
        assertFalse(stored, stored.contains("slow train"));
    }

    @Test
    public void cleanupJobIsScheduledAndExpiresOldCacheFiles() throws Exception {
        JobInfo job = null;
        // The job must already be pending before the test does anything, found by its service
        // class name.
        for (JobInfo pending : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            if (pending.getService().getClassName().equals(SpicyCacheCleanupService.class.getName())) job = pending;
        }
        assertNotNull(job);
        assertTrue(job.isPeriodic());
        File cache = new File(app.getCacheDir(), "spicy_lyrics");
        // Ages 8, 1 and 30 days: the old files must go, the fresh one stays.
        File old = cacheFile(cache, "a/old.json", 8);
        File fresh = cacheFile(cache, "a/fresh.json", 1);
        // Directory "b" holds only an old file, so the cleanup must remove the directory itself
        // too.
        File oldOnly = cacheFile(cache, "b/old.json", 30).getParentFile();

        ServiceController<SpicyCacheCleanupService> jobService = Robolectric.buildService(SpicyCacheCleanupService.class).create();
        SpicyCacheCleanupService service = jobService.get();
        // A true return means the job keeps working after onStartJob returns, so finishing is
        // polled below.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), null, null, null, 0,
                false, false, false, null, null, null)));
        // Real time is polled because the cleanup runs off the main thread.
        long end = System.currentTimeMillis() + 5000;
        while (!shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(shadowOf(service).getIsJobFinished());
        // A finished job that asks for no reschedule means the run succeeded.
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertFalse(oldOnly.exists());
        jobService.destroy();
    }

    // ---- helpers ----

    private void catalog(String text) throws Exception {
        File file = new File(app.getCacheDir(), "catalog.txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The path is passed through a system property, which is read on each lookup, as the
        // missing-catalog case shows.
        System.setProperty("airlyrics.catalog", file.getAbsolutePath());
    }

    private void play(String title, String artist, long durationMs) {
        shadowOf(player).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, durationMs).build());
        // Playing at position 1000 ms, normal speed, updated now by the elapsed-realtime clock.
        shadowOf(player).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 1000, 1f, SystemClock.elapsedRealtime()).build());
    }

    private static File cacheFile(File cache, String path, int daysOld) throws Exception {
        File file = new File(cache, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        // The L suffix keeps the multiplication in long: 30 days is 2,592,000,000 ms, past the int
        // range, while 8 days gives 691,200,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - daysOld * 86_400_000L);
        return file;
    }

    private void start() {
        if (activityController == null) {
            // setup() runs the activity through create, start, resume and becoming visible.
            activityController = Robolectric.buildActivity(MainActivity.class).setup();
            activity = activityController.get();
            idle();
        }
    }

    /** The "search online again" control of the page on screen, then the dialog's Search. */
    private void searchOnlineAgain() throws InterruptedException {
        start();
        awaitShown(app.getString(R.string.ui_search_online_again));
        click(app.getString(R.string.ui_search_online_again));
        // The latest dialog is the one the click just opened, so its window is searched for
        // Search.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        clickIn(dialog.getWindow().getDecorView(), app.getString(R.string.ui_search));
    }

    /** What the main screen does before it sends SHOW: the wish is committed first. */
    private void showOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        // committed synchronously, so the service reads the wish as soon as it is created.
        app.getSharedPreferences("floating_quick_control", 0).edit().putBoolean("desiredVisible", true).commit();
        android.content.Intent show = OverlayCommand.SHOW.toIntent(app);
        serviceController = Robolectric.buildService(FloatingLyricsService.class, show).create();
        // The same SHOW intent is delivered through onStartCommand after create.
        serviceController.withIntent(show).startCommand(0, 1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(String text) {
        clickIn(activity.getWindow().getDecorView(), text);
    }

    private static void clickIn(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View root, String text) {
        // Hidden subtrees are skipped, so a label on a page not shown never matches.
        if (root.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, including styled text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits (up to 5 s: lookups and page data load on worker threads) for text in the window. */
    private void awaitShown(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // The clock moves on too, so that an older bar can leave for the new message.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (find(activity.getWindow().getDecorView(), text) != null) return;
            // Real sleep gives worker threads time to post their results to the main looper.
            Thread.sleep(20);
        }
        throw new AssertionError("not shown: " + text);
    }

    private void awaitStored(String text) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Queued main-thread work runs first, since saving may be finished there.
            idle();
            if (storedLyrics().contains(text)) return;
            Thread.sleep(20);
        }
        throw new AssertionError("not stored: " + text + " in " + storedLyrics());
    }

    private void awaitOverlay(String text) throws InterruptedException {
        WindowManager wm = (WindowManager) serviceController.get().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        long end = System.currentTimeMillis() + 5000;
        String shown = "";
        while (System.currentTimeMillis() < end) {
            idle();
            for (View view : windows.getViews()) {
                // Only root views that are TextViews count, and the last one overwrites shown, so
                // it holds the last overlay text.
                if (view instanceof TextView) shown = String.valueOf(((TextView) view).getText());
            }
            if (shown.contains(text)) return;
            Thread.sleep(20);
        }
        throw new AssertionError("overlay shows " + shown + ", not " + text);
    }

    /** Text of every lyrics file the app stored. */
    private String storedLyrics() throws Exception {
        StringBuilder text = new StringBuilder();
        List<File> pending = new ArrayList<>();
        pending.add(app.getFilesDir());
        // Both internal and external app storage are searched, since lyrics may be saved in
        // either.
        pending.add(app.getExternalFilesDir(null));
        while (!pending.isEmpty()) {
            // Directories are expanded breadth-first; listFiles returns null for plain files,
            // which are then read when named .lrc.
            File file = pending.remove(0);
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) pending.add(child);
            } else if (file.getName().endsWith(".lrc")) {
                text.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        // Contents of all files are joined without separators, so callers only test containment,
        // except where a single file is expected.
        return text.toString();
    }
}
