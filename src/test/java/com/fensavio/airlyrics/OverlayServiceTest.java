/*
 * Drives the floating lyrics service through its start-command path and checks the overlay window,
 * the status notification, the broadcasts and the saved style settings it produces. setUp stores
 * lyrics for one song and registers a media session for the selected player, playing at 16 s. The
 * helpers then send commands, idle the main looper and read the overlay back through the shadow
 * window manager. The service is created lazily by the first send and reused for later ones, so
 * each test is one service lifetime. Lyrics lookups run off the main thread, which is why text
 * checks poll with awaitText instead of asserting once.
 */
package com.fensavio.airlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import unnamed.ApplyLyricsOffset;
import unnamed.ChangeType;
import unnamed.EventSink;
import unnamed.LyricsChange;
import unnamed.LyricsStorage;
import unnamed.OverlayCommand;
import unnamed.SongIdentity;
import unnamed.SourceSelected;

/**
 * The floating lyrics service as the system runs it: commands arrive as the app builds them
 * (OverlayCommand.toIntent) through onStartCommand, the followed player is a registered media
 * session, and the lyrics are saved locally.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {
    static final String PLAYER = "com.example.player";
    static final String TITLE = "Harbor Lights";
    static final String ARTIST = "The Testers";
    static final long DURATION = 200_000L;
    /**
     * Lines start at 5 s, 15 s and 25 s, so the 16 s setUp position falls on the second line and
     * 26 s on the third.
     */
    static final String LRC = "[00:05.00]First line here\n[00:15.00]Second line here\n[00:25.00]Third line here\n";

    Application app;
    /**
     * The session controller of the followed player; tests change its metadata and playback state
     * to act as that player.
     */
    MediaController player;
    ServiceController<FloatingLyricsService> controller;
    FloatingLyricsService service;
    /**
     * Increases by one with every command, so each onStartCommand call gets a new start id,
     * starting from 1.
     */
    int startId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any service exists; statusPopupUnlessMuted revokes it to reach the
        // permission-missing branch.
        ShadowSettings.setCanDrawOverlays(true);
        app.getSharedPreferences("media_source", 0).edit().putString("selected_package", PLAYER).commit();
        // Saved before the service starts, so the first lookup for this title, artist and duration
        // finds these lyrics locally.
        saveLyrics(TITLE, ARTIST, LRC, false);
        MediaSession session = new MediaSession(app, "test");
        player = new MediaController(app, session.getSessionToken());
        shadowOf(player).setPackageName(PLAYER);
        shadowOf(player).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, TITLE)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, ARTIST)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, DURATION).build());
        // The playback state is in place before the controller is registered, so the session
        // manager already hands out a playing session at 16 s.
        play(16_000L, true);
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(player);
    }

    /** Ends the service's worker and display-scope threads. */
    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    void play(long positionMs, boolean playing) {
        // Stamped with the current elapsed realtime and speed 1, so a reader that extrapolates
        // sees the position move on as the looper clock is advanced.
        shadowOf(player).setPlaybackState(new PlaybackState.Builder()
                .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED, positionMs, 1f,
                        SystemClock.elapsedRealtime()).build());
    }

    /** What the main screen does before it sends SHOW or HIDE: the wish is committed first. */
    void wish(boolean visible) {
        app.getSharedPreferences("floating_quick_control", 0).edit().putBoolean("desiredVisible", visible).commit();
    }

    void send(Intent intent) {
        if (controller == null) {
            // The first command both builds and creates the service; the same intent is then
            // delivered again through startCommand below.
            controller = Robolectric.buildService(FloatingLyricsService.class, intent).create();
            service = controller.get();
        }
        controller.withIntent(intent).startCommand(0, ++startId);
        // Runs everything the command posted to the main looper, but not work still running on
        // other threads.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<View> windows() {
        // Reads the window manager from the service, so it still works after the controller is
        // destroyed and cleared, as long as service keeps its last value.
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews();
    }

    TextView overlay() {
        List<View> views = windows();
        // Fails the test whenever there is not exactly one window, including inside awaitText's
        // loop.
        assertEquals(1, views.size());
        return (TextView) views.get(0);
    }

    /** Waits (bounded) for the lookup on the worker pool to put text on the overlay. */
    String awaitText(String expected) throws InterruptedException {
        // Five seconds of wall time, since the lookup runs on real threads that the looper idle
        // does not drive.
        long end = System.currentTimeMillis() + 5000;
        String text = "";
        while (System.currentTimeMillis() < end) {
            idle();
            text = String.valueOf(overlay().getText());
            if (text.contains(expected)) {
                return text;
            }
            Thread.sleep(20);
        }
        // Returns the last text seen even on timeout, so the caller's assertion shows what was on
        // screen instead of a bare failure.
        return text;
    }

    String notificationText() {
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    void saveLyrics(String title, String artist, String lrc, boolean overwrite) throws Exception {
        File file = new File(app.getCacheDir(), "song.lrc");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(lrc);
        }
        // Uses DURATION for the setUp song and 150 000 ms for any other title, matching the
        // durations the tests' media sessions and broadcasts report, so the stored lyrics are
        // found for them.
        LyricsStorage.importPlainLyrics(app, Uri.fromFile(file), title, artist, title.equals(TITLE) ? DURATION : 150_000L, "Album", overwrite);
    }

    void showLyrics() throws InterruptedException {
        // The wish is committed before SHOW, in the same order the main screen uses.
        wish(true);
        send(OverlayCommand.SHOW.toIntent(app));
        String text = awaitText("Second line here");
        assertTrue(text, text.contains("Second line here"));
    }

    /** The newest broadcast of action from the service. */
    Intent lastBroadcast(String action) {
        Intent found = null;
        // Scans every broadcast and keeps the last match; returns null if none was sent, so
        // callers would then fail on getBooleanExtra.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    int flags() {
        // Keeps two flag bits: unlocked, the tests expect 8 alone; locking or click-through adds
        // 16, giving 24.
        return ((WindowManager.LayoutParams) overlay().getLayoutParams()).flags & 24;
    }

    SharedPreferences style() {
        return app.getSharedPreferences("floating_lyrics_style", 0);
    }

    void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0; only the action and coordinates matter to the drag
        // handling tested here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    Intent savedIntent(Notification.Action action) {
        // The intent stored in the action's pending intent, which the tests send back as a
        // command, as a tap on the action would.
        return shadowOf(action.actionIntent).getSavedIntent();
    }

    @Test
    public void showAttachesOverlayWithCurrentLine() throws Exception {
        showLyrics();
        assertEquals("Second line here", String.valueOf(overlay().getText()));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay().getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(8, params.flags & 24);
        // The notification joins the state and the interaction mode with a middle dot; unlocked
        // and not click-through shows the adjustment mode.
        assertEquals(app.getString(R.string.ui_shown) + " \u00b7 " + app.getString(R.string.ui_adjustment_mode), notificationText());
        assertTrue(lastBroadcast("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED").getBooleanExtra("windowVisible", false));
    }

    @Test
    public void hideRemovesOverlay() throws Exception {
        showLyrics();
        // The hidden wish is stored first, so the service does not restore the overlay it is asked
        // to remove.
        wish(false);
        send(OverlayCommand.stopOverlay.toIntent(app));
        assertTrue(windows().isEmpty());
        assertEquals(app.getString(R.string.ui_hidden), notificationText());
        assertFalse(lastBroadcast("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED").getBooleanExtra("windowVisible", true));
    }

    @Test
    public void lockStopsDraggingAndPassesTouches() throws Exception {
        showLyrics();
        send(OverlayCommand.LOCK.toIntent(app));
        assertTrue(style().getBoolean("locked", false));
        assertEquals(24, flags());
        assertEquals(app.getString(R.string.ui_shown) + " \u00b7 " + app.getString(R.string.ui_lock_touch), notificationText());
        assertTrue(lastBroadcast("com.fensavio.airlyrics.QUICK_CONTROL_CHANGED").getBooleanExtra("locked", false));
        View view = overlay();
        // Recorded before the drag so that a 100 px move to the right while locked can be shown to
        // leave x unchanged.
        int x = ((WindowManager.LayoutParams) view.getLayoutParams()).x;
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        touch(view, MotionEvent.ACTION_MOVE, 400, 300);
        assertEquals(x, ((WindowManager.LayoutParams) view.getLayoutParams()).x);
        send(OverlayCommand.UNLOCK.toIntent(app));
        assertEquals(8, flags());
        assertFalse(lastBroadcast("com.fensavio.airlyrics.QUICK_CONTROL_CHANGED").getBooleanExtra("locked", true));
    }

    @Test
    public void clickThroughSwitchesTouchFlag() throws Exception {
        showLyrics();
        send(OverlayCommand.ENABLE_CLICK_THROUGH.toIntent(app));
        assertEquals(24, flags());
        // Click-through keeps dragging on, so its notification mode differs from the lock mode
        // even though both give flags 24.
        assertEquals(app.getString(R.string.ui_shown) + " \u00b7 " + app.getString(R.string.ui_draggable_click_through), notificationText());
        assertTrue(lastBroadcast("com.fensavio.airlyrics.QUICK_CONTROL_CHANGED").getBooleanExtra("clickThrough", false));
        send(OverlayCommand.DISABLE_CLICK_THROUGH.toIntent(app));
        assertEquals(8, flags());
        assertFalse(style().getBoolean("click_through", true));
    }

    @Test
    public void syncReloadsSavedLyrics() throws Exception {
        showLyrics();
        // overwrite true replaces the stored lyrics for the same song; the service only shows them
        // after SYNC, and at 16 s the edited line at 15 s is current.
        saveLyrics(TITLE, ARTIST, "[00:05.00]Edited first line\n[00:15.00]Edited second line\n", true);
        send(OverlayCommand.SYNC.toIntent(app));
        String text = awaitText("Edited second line");
        assertEquals("Edited second line", text);
    }

    @Test
    public void startRestoresWantedOverlayAndDestroyDetaches() throws Exception {
        wish(true);
        send(OverlayCommand.DEFAULT.toIntent(app));
        String text = awaitText("Second line here");
        assertEquals("Second line here", text);
        // A null intent is what the system passes on a sticky restart; the service must still
        // report START_STICKY for it.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, ++startId));
        controller.destroy();
        // Cleared so tearDown does not destroy the service a second time.
        controller = null;
        idle();
        assertTrue(windows().isEmpty());
        assertFalse(lastBroadcast("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED").getBooleanExtra("windowVisible", true));
    }

    @Test
    public void notificationActionsHideShowAndAdjust() throws Exception {
        showLyrics();
        send(OverlayCommand.LOCK.toIntent(app));
        // Read once while locked, so both indices below refer to the locked notification even
        // after later commands replace it.
        Notification.Action[] actions = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).actions;
        assertEquals(2, actions.length);
        assertEquals(app.getString(R.string.ui_adjustment_mode), actions[1].title.toString());
        send(savedIntent(actions[1]));
        assertFalse(style().getBoolean("locked", true));
        assertEquals(8, flags());
        assertEquals(app.getString(R.string.ui_hide), actions[0].title.toString());
        // actions[0] is still Hide from the earlier array; after it, the notification is read
        // again and offers only Show.
        send(savedIntent(actions[0]));
        assertTrue(windows().isEmpty());
        actions = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).actions;
        assertEquals(app.getString(R.string.ui_hidden), notificationText());
        assertEquals(1, actions.length);
        assertEquals(app.getString(R.string.ui_show), actions[0].title.toString());
        send(savedIntent(actions[0]));
        assertEquals(1, windows().size());
    }

    @Test
    public void windowUsesSavedPositionAndRestyles() throws Exception {
        // Stored before SHOW, so the window is created at x 40 and y 500 instead of its default
        // place.
        style().edit().putInt("pos_x", 40).putInt("pos_y", 500).commit();
        showLyrics();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay().getLayoutParams();
        assertEquals(40, params.x);
        assertEquals(500, params.y);
        style().edit().putFloat("text_size", 31f).commit();
        // restoreOverlay makes the service read the style again; 31 sp becomes 31 times
        // scaledDensity pixels, checked within half a pixel.
        send(OverlayCommand.restoreOverlay.toIntent(app));
        float px = 31f * app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, overlay().getTextSize(), 0.5f);
    }

    @Test
    public void dragMovesOverlayAndSavesPosition() throws Exception {
        showLyrics();
        View view = overlay();
        touch(view, MotionEvent.ACTION_DOWN, 300, 300);
        // The move is 50 px right and 80 px down; the saved position and the window's x must both
        // follow it once the touch ends.
        touch(view, MotionEvent.ACTION_MOVE, 350, 380);
        touch(view, MotionEvent.ACTION_UP, 350, 380);
        idle();
        assertEquals(150, style().getInt("pos_x", 0));
        assertEquals(380, style().getInt("pos_y", 0));
        assertEquals(150, ((WindowManager.LayoutParams) view.getLayoutParams()).x);
    }

    @Test
    public void laterPositionShowsLaterLine() throws Exception {
        showLyrics();
        play(26_000L, true);
        // 1100 ms covers one poll, which reads the 26 s position and moves past the 25 s line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("Third line here", String.valueOf(overlay().getText()));
    }

    @Test
    public void lineRangeAndContentModeFollowSettings() throws Exception {
        SharedPreferences.Editor settings = app.getSharedPreferences("lyrics_settings", 0).edit();
        // At 16 s this mode shows the lines at 5 s, 15 s and 25 s, one per row.
        settings.putString("line_display_mode", "previous_current_next").commit();
        showLyrics();
        assertEquals("First line here\nSecond line here\nThird line here", String.valueOf(overlay().getText()));
        // The stored LRC has no translations, so translation-only mode shows the no-translation
        // message instead of a lyric.
        settings.putString("content_display_mode", "translation_only").commit();
        send(OverlayCommand.restoreOverlay.toIntent(app));
        assertEquals(app.getString(R.string.ui_no_translation_for_this_lyric), String.valueOf(overlay().getText()));
    }

    @Test
    public void offsetCommandShiftsLine() throws Exception {
        showLyrics();
        // With 10 000 ms applied to the 16 s position the lookup lands at 26 s, which is past the
        // 25 s third line.
        send(new ApplyLyricsOffset(10_000L).toIntent(app));
        assertEquals("Third line here", String.valueOf(overlay().getText()));
    }

    @Test
    public void selectedSourceIsFollowed() throws Exception {
        showLyrics();
        // Stored under the radio song's title and 150 000 ms duration, and without overwrite, so
        // the setUp song keeps its lyrics.
        saveLyrics("Second Song", ARTIST, "[00:01.00]Radio song opening\n", false);
        MediaController radio = new MediaController(app, new MediaSession(app, "radio").getSessionToken());
        shadowOf(radio).setPackageName("com.example.radio");
        shadowOf(radio).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Second Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, ARTIST)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 150_000L).build());
        // Playing at 2 s, just past the single line at 1 s, so that line is current as soon as the
        // lyrics load.
        shadowOf(radio).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PLAYING, 2_000L, 1f, SystemClock.elapsedRealtime()).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(radio);
        // The radio session is already registered; the command switches the followed package from
        // the setUp player to it.
        send(new SourceSelected("com.example.radio").toIntent(app));
        assertEquals("Radio song opening", awaitText("Radio song opening"));
    }

    @Test
    public void mediaUpdateLooksUpNewSongAndLyricsChangeReloads() throws Exception {
        showLyrics();
        saveLyrics("Second Song", ARTIST, "[00:01.00]Other song opening\n", false);
        // Restricted to the app's own package and naming the followed player as source, with a 2 s
        // position past the song's 1 s line.
        Intent update = new Intent("com.fensavio.airlyrics.MEDIA_UPDATE").setPackage(app.getPackageName())
                .putExtra("sourcePackage", PLAYER).putExtra("title", "Second Song").putExtra("artist", ARTIST)
                .putExtra("album", "").putExtra("duration", 150_000L).putExtra("isPlaying", true)
                .putExtra("position", 2_000L).putExtra("mediaSnapshotSequence", 1_000_000L);
        app.sendBroadcast(update);
        assertEquals("Other song opening", awaitText("Other song opening"));
        // The app announces saved lyrics of the playing song: the overlay looks them up again.
        saveLyrics("Second Song", ARTIST, "[00:01.00]Edited opening\n", true);
        // The identity carries an empty album and 150 000 ms, matching the song now playing, so
        // the UPDATED change makes the overlay load the overwritten lyrics.
        new EventSink(app, (byte) 0).emit(new LyricsChange(new SongIdentity("Second Song", ARTIST, "", 150_000L), ChangeType.UPDATED));
        assertEquals("Edited opening", awaitText("Edited opening"));
    }

    @Test
    public void pausedAutoHideHidesOverlay() throws Exception {
        // Set before SHOW, so the service starts with auto-hide on pause enabled.
        style().edit().putBoolean("auto_hide_when_paused", true).commit();
        showLyrics();
        play(8_000L, false);
        // The poll (every second) sees the pause; the hide follows 400 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(windows().isEmpty());
        // Resuming brings the window back within one poll.
        play(8_000L, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(1, windows().size());
        // Asked for while paused, the lyrics stay up for that pause.
        play(9_000L, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(windows().isEmpty());
        send(OverlayCommand.SHOW.toIntent(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, windows().size());
    }

    @Test
    public void missingLyricsAutoHideHidesOverlay() throws Exception {
        style().edit().putBoolean("auto_hide_when_lyrics_unavailable", true).commit();
        // Online search is turned off, so a song with no stored lyrics ends in the not-found
        // message instead of a network lookup.
        app.getSharedPreferences("lyrics_settings", 0).edit().putBoolean("auto_search_online", false).commit();
        showLyrics();
        // The new metadata has no duration and a title with no stored lyrics; the next poll,
        // within 1100 ms, sees the change.
        shadowOf(player).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Unknown Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, ARTIST).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        String notFound = app.getString(R.string.ui_lyrics_not_found);
        assertEquals(notFound, awaitText(notFound));
        // The hide after not-found comes within 3100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(windows().isEmpty());
    }

    @Test
    public void displayScopeBlocksUntilSelectedAppIsOnScreen() throws Exception {
        app.getSharedPreferences("display_scope", 0).edit().putBoolean("enabled", true)
                .putStringSet("selectedPackages", Collections.singleton("com.example.reader")).commit();
        // Usage access is granted through app ops so the service may read usage events for the
        // scope check.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UsageStatsManager usage = app.getSystemService(UsageStatsManager.class);
        // The only foreground event so far, event type 1 five seconds ago, is for a package
        // outside the selected set.
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.other")
                .setClass("Main").setTimeStamp(System.currentTimeMillis() - 5000).setEventType(1).build());
        wish(true);
        send(OverlayCommand.SHOW.toIntent(app));
        // The scope check runs on its own thread, so the loop waits up to about a second of real
        // time for the service to report WAITING_FOR_SELECTED_APP.
        for (int i = 0; i < 50 && service.scopeState != unnamed.ScopeState.WAITING_FOR_SELECTED_APP; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(windows().isEmpty());
        assertEquals(app.getString(R.string.ui_display_blocked), notificationText());
        // Stamped 100 ms in the future so it is newer than the event for the other package.
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.example.reader")
                .setClass("Main").setTimeStamp(System.currentTimeMillis() + 100).setEventType(1).build());
        for (int i = 0; i < 100 && windows().isEmpty(); i++) {
            // Advances both the looper clock and real time, since the overlay appears only after
            // the scope thread sees the event and the main looper runs the result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertEquals(1, windows().size());
    }

    @Test
    public void statusPopupUnlessMuted() throws Exception {
        // Without overlay permission SHOW cannot attach a window and reports the reason instead.
        ShadowSettings.setCanDrawOverlays(false);
        wish(true);
        send(OverlayCommand.SHOW.toIntent(app));
        String reason = app.getString(R.string.ui_enable_overlay_permission_first);
        assertEquals(reason, ShadowToast.getTextOfLatestToast());
        // The reason is also the end of the notification text, whatever state text comes before
        // it.
        assertTrue(notificationText().endsWith(reason));
        ShadowToast.reset();
        // With the popup muted in app settings, the same failure on a second SHOW must not show a
        // toast.
        app.getSharedPreferences("app_settings", 0).edit().putBoolean("toaster_muted", true).commit();
        send(OverlayCommand.SHOW.toIntent(app));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
