/*
 * Robolectric tests of media session tracking. MediaNotificationListenerService watches the
 * platform's session list and sends MEDIA_UPDATE and MEDIA_SOURCE_LOST broadcasts, which
 * MainActivity and FloatingLyricsService consume. Each test saves a selected player in
 * media_source, adds or clears shadow controllers, then reads what was broadcast, what the screen
 * state holds or what the overlay service tracks. The broadcasts helper idles the main looper
 * first. Its list is cumulative within a test, so counts grow from one check to the next. setUp
 * clears the process-wide quick control state.
 */
package com.fensavio.airlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensavio.airlyrics.app.MainActivity;
import com.fensavio.airlyrics.floating.FloatingLyricsService;
import com.fensavio.airlyrics.media.MediaNotificationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.FloatingUiSnapshot;
import unnamed.LyricsFlags;
import unnamed.LyricsOptionsHolder;
import unnamed.MainScreenState;
import unnamed.MediaPlayerUiSnapshot;
import unnamed.SourceState;
import unnamed.ViewModelLyricsImport;

/** Media session tracking (jobs 64-66, 68, 69), driven through the platform's media session shadows. */
@RunWith(RobolectricTestRunner.class)
public class MediaSessionTest {
    static final String PLAYER = "com.example.player";
    static final String OTHER = "com.example.other";

    Application app;
    /**
     * Shadow of the session manager; adding or clearing controllers on it is how tests make
     * players appear or vanish.
     */
    ShadowMediaSessionManager sessions;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sessions = shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE));
        // The overlay's last reported visibility is process-wide; each test starts with none.
        unnamed.Coroutines.quickControlState = null;
    }

    /**
     * Builds a controller with package, metadata including duration, and a playback state at the
     * given position with speed 1. It is not visible to the app until passed to
     * sessions.addController.
     */
    MediaController controller(String pkg, String title, String artist, long duration, int state, long position) {
        MediaController controller = new MediaController(app, new MediaSession(app, "t-" + pkg).getSessionToken());
        shadowOf(controller).setPackageName(pkg);
        shadowOf(controller).setMetadata(metadata(title, artist, duration));
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(state, position, 1f).build());
        return controller;
    }

    static MediaMetadata metadata(String title, String artist, long duration) {
        return new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, artist)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, duration)
                .build();
    }

    void select(String pkg) {
        // commit writes synchronously, so the listener or activity created next reads the choice
        // at once.
        app.getSharedPreferences("media_source", Context.MODE_PRIVATE).edit().putString("selected_package", pkg).commit();
    }

    List<Intent> broadcasts(String action) {
        // Idles first so posted sends have happened, then returns every intent with the action
        // sent since the test began, oldest first.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> found = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }

    MediaNotificationListenerService connectedListener() {
        // create then onListenerConnected by hand, as the system does after binding; the idle lets
        // the first session scan and its broadcasts run.
        ServiceController<MediaNotificationListenerService> service =
                Robolectric.buildService(MediaNotificationListenerService.class).create();
        service.get().onListenerConnected();
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    /** Job 64: the connected listener broadcasts the selected player's session and its loss. */
    @Test
    public void listenerBroadcastsSessionChangesAndLoss() {
        select(PLAYER);
        MediaNotificationListenerService listener = connectedListener();
        // Connected with no session: nothing is broadcast yet.
        assertTrue(broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE").isEmpty());

        MediaController player = controller(PLAYER, "Song A", "Artist A", 200_000L, PlaybackState.STATE_PLAYING, 42_000L);
        // Adding the controller is a session change the listener answers with exactly one
        // MEDIA_UPDATE carrying title, artist, duration, playing flag and position.
        sessions.addController(player);
        List<Intent> updates = broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE");
        assertEquals(1, updates.size());
        Intent update = updates.get(0);
        assertEquals(app.getPackageName(), update.getPackage());
        assertEquals(PLAYER, update.getStringExtra("sourcePackage"));
        assertEquals("Song A", update.getStringExtra("title"));
        assertEquals("Artist A", update.getStringExtra("artist"));
        assertEquals(200_000L, update.getLongExtra("duration", -1));
        assertTrue(update.getBooleanExtra("isPlaying", false));
        assertEquals(42_000L, update.getLongExtra("position", -1));
        // Kept so that later snapshots can be checked to carry a higher sequence.
        long sequence = update.getLongExtra("mediaSnapshotSequence", 0);

        // A playback change reaches the listener through the controller's callback.
        PlaybackState paused = new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 50_000L, 0f).build();
        shadowOf(player).setPlaybackState(paused);
        // Shadow controllers do not fire callbacks themselves; executeOnPlaybackStateChanged
        // invokes the callback the listener registered.
        shadowOf(player).executeOnPlaybackStateChanged(paused);
        updates = broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE");
        assertEquals(2, updates.size());
        assertFalse(updates.get(1).getBooleanExtra("isPlaying", true));
        assertEquals(50_000L, updates.get(1).getLongExtra("position", -1));
        // The cumulative list now holds two updates; the second carries the paused state at 50 s
        // and a larger sequence.
        assertTrue(updates.get(1).getLongExtra("mediaSnapshotSequence", 0) > sequence);

        // So does a metadata change.
        MediaMetadata next = metadata("Song B", "Artist B", 180_000L);
        shadowOf(player).setMetadata(next);
        shadowOf(player).executeOnMetadataChanged(next);
        updates = broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE");
        assertEquals(3, updates.size());
        assertEquals("Song B", updates.get(2).getStringExtra("title"));

        assertTrue(broadcasts("com.fensavio.airlyrics.MEDIA_SOURCE_LOST").isEmpty());
        // Clearing all controllers reports the followed package lost once and removes the
        // listener's callback from the controller.
        sessions.clearControllers();
        List<Intent> lost = broadcasts("com.fensavio.airlyrics.MEDIA_SOURCE_LOST");
        assertEquals(1, lost.size());
        assertEquals(PLAYER, lost.get(0).getStringExtra("sourcePackage"));
        assertEquals(app.getPackageName(), lost.get(0).getPackage());
        assertEquals(0, shadowOf(player).getCallbacks().size());
    }

    /** Job 64: a disconnect releases every controller and reports each package lost; a reconnect tracks again. */
    @Test
    public void disconnectTearsTrackingDownAndNotificationsRefresh() {
        select(PLAYER);
        MediaController player = controller(PLAYER, "Song A", "Artist A", 200_000L, PlaybackState.STATE_PLAYING, 1_000L);
        sessions.addController(player);
        // Both players exist before connecting, yet only PLAYER, the selected one, gets an update.
        sessions.addController(controller(OTHER, "Song O", "Artist O", 100_000L, PlaybackState.STATE_PLAYING, 0L));
        MediaNotificationListenerService listener = connectedListener();
        // Only the selected player's session is broadcast.
        assertEquals(1, broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE").size());

        // A change the controller did not call back about is read after a notification, once per burst.
        shadowOf(player).setMetadata(metadata("Song C", "Artist A", 200_000L));
        // Two notifications in a row collapse into one read 200 ms after them: at 199 ms there is
        // still one update, and at 200 ms a second one carries Song C.
        listener.onNotificationPosted(null);
        listener.onNotificationPosted(null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(199));
        assertEquals(1, broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE").size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
        List<Intent> updates = broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE");
        assertEquals(2, updates.size());
        assertEquals("Song C", updates.get(1).getStringExtra("title"));

        // Disconnecting reports both tracked packages lost, PLAYER then OTHER in registration
        // order, and drops the controller callback.
        listener.onListenerDisconnected();
        List<Intent> lost = broadcasts("com.fensavio.airlyrics.MEDIA_SOURCE_LOST");
        assertEquals(2, lost.size());
        assertEquals(PLAYER, lost.get(0).getStringExtra("sourcePackage"));
        assertEquals(OTHER, lost.get(1).getStringExtra("sourcePackage"));
        assertTrue(shadowOf(player).getCallbacks().isEmpty());
        // No longer listening: a new session goes unnoticed.
        sessions.addController(controller(PLAYER, "Song D", "Artist D", 1L, PlaybackState.STATE_PLAYING, 0L));
        // Still two updates: the disconnected listener does not see the new session.
        assertEquals(2, broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE").size());

        // Reconnecting scans again, sends a third update and registers exactly one callback on the
        // player again.
        listener.onListenerConnected();
        updates = broadcasts("com.fensavio.airlyrics.MEDIA_UPDATE");
        assertEquals(3, updates.size());
        assertEquals(1, shadowOf(player).getCallbacks().size());
    }

    MainActivity startActivity() {
        // setup then idle, so MainActivity's default choice and its first session read are done
        // before the test reads state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static MainScreenState state(MainActivity activity) {
        // Reaches the screen state by casting the view model's current value to
        // ViewModelLyricsImport, then casting uiState.current() to MainScreenState.
        return (MainScreenState) ((ViewModelLyricsImport) activity.viewModel.getValue()).uiState.current();
    }

    /**
     * Unlike the main screen test's texts, this includes hidden views and ends each text with a
     * newline.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder builder = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                builder.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return builder.toString();
    }

    static View playerCard(MainActivity activity, String pkg) {
        // Status views carry the tag "media_source_status:" plus the package. The card is their
        // parent, the view tests click.
        View status = activity.getWindow().getDecorView().findViewWithTag("media_source_status:" + pkg);
        assertNotNull("no card for " + pkg, status);
        return (View) status.getParent();
    }

    /**
     * Job 66 with MainActivity's default-source choice: with nothing saved the playing player is
     * chosen, and the Media page and the screen state list one entry per player.
     */
    @Test
    public void mediaPageListsPlayersAndDefaultsToThePlayingOne() {
        sessions.addController(controller(OTHER, "Song O", "Artist O", 100_000L, PlaybackState.STATE_PAUSED, 0L));
        // Two sessions of one player: its playing, titled one stands for it.
        sessions.addController(controller(PLAYER, "Old Song", "Artist A", 200_000L, PlaybackState.STATE_PAUSED, 0L));
        sessions.addController(controller(PLAYER, "Song A", "Artist A", 200_000L, PlaybackState.STATE_PLAYING, 0L));
        MainActivity activity = startActivity();

        assertEquals(PLAYER, app.getSharedPreferences("media_source", 0).getString("selected_package", null));
        SourceState sources = state(activity).foreground.sources;
        assertEquals(PLAYER, sources.selectedPackage);
        assertEquals(java.util.Arrays.asList(
                new MediaPlayerUiSnapshot(OTHER, "Song O", "Artist O", PlaybackState.STATE_PAUSED),
                new MediaPlayerUiSnapshot(PLAYER, "Song A", "Artist A", PlaybackState.STATE_PLAYING)), sources.players);

        String playerCard = texts(playerCard(activity, PLAYER));
        assertTrue(playerCard, playerCard.contains("Song A - Artist A"));
        assertTrue(playerCard, playerCard.contains(activity.getString(R.string.ui_connected)));
        String otherCard = texts(playerCard(activity, OTHER));
        assertTrue(otherCard, otherCard.contains("Song O - Artist O"));
        assertTrue(otherCard, otherCard.contains(activity.getString(R.string.ui_available)));
    }

    /** Job 69: choosing a player saves it; the overlay service is told only while it is shown. */
    @Test
    public void choosingAPlayerSavesItAndTellsTheShownOverlay() {
        select(PLAYER);
        sessions.addController(controller(PLAYER, "Song A", "Artist A", 200_000L, PlaybackState.STATE_PLAYING, 0L));
        sessions.addController(controller(OTHER, "Song O", "Artist O", 100_000L, PlaybackState.STATE_PAUSED, 0L));
        MainActivity activity = startActivity();
        ShadowApplication shadowApp = shadowOf(app);
        // Drains the services recorded as started during setup, so later checks see only new
        // starts.
        while (shadowApp.getNextStartedService() != null) { }

        // Choosing OTHER while the overlay is hidden saves it and marks its card connected, but
        // starts no service.
        playerCard(activity, OTHER).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OTHER, app.getSharedPreferences("media_source", 0).getString("selected_package", null));
        String otherCard = texts(playerCard(activity, OTHER));
        assertTrue(otherCard, otherCard.contains(activity.getString(R.string.ui_connected)));
        assertNull(shadowApp.getNextStartedService());

        // The overlay reports itself shown; the next choice goes to the service as a command.
        Intent shown = new Intent("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED").setPackage(app.getPackageName())
                .putExtra("windowVisible", true).putExtra("locked", false).putExtra("clickThrough", false);
        app.sendBroadcast(shown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(state(activity).foreground.overlay.visible);
        playerCard(activity, PLAYER).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYER, app.getSharedPreferences("media_source", 0).getString("selected_package", null));
        // With the overlay shown, choosing PLAYER sends a service command whose sourcePackage is
        // PLAYER.
        Intent command = shadowApp.getNextStartedService();
        assertNotNull(command);
        assertEquals(PLAYER, command.getStringExtra("sourcePackage"));

        // The service, following OTHER since its start, follows the chosen player from the command on.
        select(OTHER);
        FloatingLyricsService service = Robolectric.buildService(FloatingLyricsService.class, command).create().get();
        assertEquals(OTHER, service.selectedPackage);
        service.onStartCommand(command, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYER, service.selectedPackage);
    }

    /**
     * Job 65: the listener's updates reach the overlay service and the main screen; when the
     * followed player goes away the overlay's track is paused where it stood and the Media page's
     * players are read again. A loss of another player changes nothing.
     */
    @Test
    public void lostSourcePausesTheOverlayTrackAndReloadsThePlayers() throws Exception {
        java.io.File catalog = java.io.File.createTempFile("catalog", ".txt");
        catalog.deleteOnExit();
        // Points the airlyrics.catalog property at an empty temporary file, which is deleted when
        // the JVM exits.
        System.setProperty("airlyrics.catalog", catalog.getPath());
        select(PLAYER);
        // Read just before the session reports 30 s, so the expected pause position counts elapsed
        // time from here.
        long reportedAt = SystemClock.elapsedRealtime();
        sessions.addController(controller(PLAYER, "Song A", "Artist A", 200_000L, PlaybackState.STATE_PLAYING, 30_000L));
        MainActivity activity = startActivity();
        FloatingLyricsService service = Robolectric.buildService(FloatingLyricsService.class).create().get();
        connectedListener();
        assertEquals("Song A", service.layoutMode.title);
        assertTrue(service.layoutMode.playing);
        assertEquals(1, state(activity).foreground.sources.players.size());

        // A loss reported for OTHER, which the service does not follow, leaves the track flagged
        // as playing.
        app.sendBroadcast(new Intent("com.fensavio.airlyrics.MEDIA_SOURCE_LOST").setPackage(app.getPackageName())
                .putExtra("sourcePackage", OTHER));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.layoutMode.playing);

        long lostAt = SystemClock.elapsedRealtime();
        sessions.clearControllers();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Song A", service.layoutMode.title);
        assertFalse(service.layoutMode.playing);
        // Paused where the playing track had got to since the session reported 30 s.
        assertEquals(30_000L + lostAt - reportedAt, service.layoutMode.positionMs);
        // The same loss made the Media page read players again, and the list is now empty.
        assertTrue(state(activity).foreground.sources.players.isEmpty());
    }

    /**
     * Job 68: the permission and quick-control snapshot is read again on resume, and a freshly
     * granted overlay permission brings back the floating control the user wanted, once.
     */
    @Test
    public void permissionSnapshotIsReadOnResume() {
        // Saves the quick control as visible and the overlay style as locked before launch.
        app.getSharedPreferences("floating_quick_control", 0).edit().putBoolean("visible", true).commit();
        app.getSharedPreferences("floating_lyrics_style", 0).edit().putBoolean("locked", true).commit();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication shadowApp = shadowOf(app);
        LyricsOptionsHolder snapshot = state(controller.get()).foreground;
        // Before any grant all four flags are false, and no service starts even though the control
        // was saved visible.
        assertEquals(new LyricsFlags(false, false, false, false), snapshot.flags);
        assertEquals(new FloatingUiSnapshot(false, true, true, true), snapshot.overlay);
        assertNull(shadowApp.getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        shadowApp.grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "other.app/.Listener:" + new ComponentName(app, MediaNotificationListenerService.class).flattenToString());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Saving click_through as false turns the overlay snapshot's last field from true to
        // false, so that field follows this preference.
        app.getSharedPreferences("floating_lyrics_style", 0).edit().putBoolean("click_through", false).commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        snapshot = state(controller.get()).foreground;
        assertEquals(new LyricsFlags(true, true, true, true), snapshot.flags);
        assertEquals(new FloatingUiSnapshot(false, true, true, false), snapshot.overlay);
        // The wanted overlay starts now that it may draw; usage access changed, so the display
        // scope is re-applied.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(FloatingLyricsService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.fensavio.airlyrics.action.START", started.getAction());
        assertEquals("com.fensavio.airlyrics.action.DISPLAY_SCOPE_CHANGED", shadowApp.getNextStartedService().getAction());

        // A second resume with nothing changed starts no further service, so the restore happens
        // only once.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApp.getNextStartedService());
    }
}
