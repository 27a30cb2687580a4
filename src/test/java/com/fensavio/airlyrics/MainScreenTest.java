/*
 * Robolectric tests that drive the main screen's activity the way a user would and check what it
 * shows, stores and starts. launch builds and resumes MainActivity. tap finds a shown text and
 * clicks its nearest clickable ancestor. Assertions read either the rendered views or the screen
 * state rebuilt from preferences through act.graph. The helpers share the fields app, controller
 * and act, so launch must run before any helper that touches act or the window. After each action
 * the main looper is settled so animations and posted work finish. setUp and tearDown clear the
 * process-wide quick control state and destroy a live activity so tests stay independent.
 */
package com.fensavio.airlyrics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.LocaleManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.fensavio.airlyrics.app.AirLyricsApplication;
import com.fensavio.airlyrics.app.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import unnamed.ControlMode;
import unnamed.InvalidLyrics;
import unnamed.SettingsSubPage;
import unnamed.MainScreenState;
import unnamed.ShowMessage;

/** The main screen (jobs 1-15, 75-79): start, tabs, pages, settings navigation, effects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h880dp")
public class MainScreenTest {
    /**
     * Package names given to fake media sessions: PLAYER is the one tests expect to be chosen or
     * followed, OTHER a competing player.
     */
    static final String PLAYER = "com.example.player";
    static final String OTHER = "com.example.other";

    /**
     * Set in setUp; every preference, service and string lookup in the helpers goes through it.
     */
    Application app;
    /**
     * Assigned by launch or by a test that rebuilds the activity; it stays null until launch,
     * which is why tearDown checks it.
     */
    ActivityController<MainActivity> controller;
    /**
     * The controller's current activity; after recreate the controller holds a new instance, so
     * tests that recreate assign this again.
     */
    MainActivity act;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The overlay's last reported state is process-wide; each test starts with none.
        unnamed.Coroutines.quickControlState = null;
    }

    @After
    public void tearDown() {
        // A live activity would outlive the test in the app's process-wide activity list.
        if (controller != null && !controller.get().isDestroyed()) {
            // Runs the full teardown order of pause, stop and destroy, so lifecycle-bound
            // receivers and observers are released as on a real device.
            controller.pause().stop().destroy();
        }
        // Lets a dismissed message bar leave the process-wide bar queue.
        settle();
        // Cleared again after settling, so a state stored by the settled teardown work does not
        // reach the next test.
        unnamed.Coroutines.quickControlState = null;
    }

    /**
     * Runs only tasks already due on the paused main looper without moving its clock, so delayed
     * work such as animations stays pending; settle is the variant that advances time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets page and tab animations finish. */
    static void settle() {
        // Moves the main looper's clock forward 500 ms and runs everything due in that window;
        // tests assume page, tab and message bar animations end within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    void launch() {
        // setup runs create, start, postCreate, resume and visible, so the window exists and is
        // laid out before settle lets the opening animations finish.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
        settle();
    }

    /**
     * The decor view tops the window's tree, so searches from it also cover the tab bar and any
     * message bar drawn in this window, but not dialogs, which have their own windows.
     */
    View root() {
        return act.getWindow().getDecorView();
    }

    /**
     * Resolves through the application's resources, so expected texts come from the same string
     * table the screen uses.
     */
    String s(int id) {
        return app.getString(id);
    }

    /**
     * Reads the state through act.graph.readPreferences rather than the views, so page and sub
     * page checks do not depend on layout.
     */
    MainScreenState state() {
        return act.graph.readPreferences();
    }

    SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Depth-first search for the first shown TextView that has a line equal to text once its text
     * is split on newlines, so a two-line view 'Title\nArtist' matches either line. It returns
     * null when nothing matches.
     */
    static TextView find(View v, String text) {
        // The match is per whole line: "Singer" does not match a view reading "Singer ·
        // com.example.player", and a TextView hidden by itself or by any ancestor never matches.
        if (v instanceof TextView && Arrays.asList(((TextView) v).getText().toString().split("\n")).contains(text) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * On failure the message lists every shown text from texts, so a missing lookup shows what the
     * screen held instead.
     */
    TextView shown(String text) {
        TextView view = find(root(), text);
        assertNotNull("not shown: " + text + " in " + texts(root()), view);
        return view;
    }

    /**
     * Concatenates each shown TextView's text in tree order, quoted and followed by a space. For
     * example, rows reading Media and Off give "'Media' 'Off' ". Tests also compare two such
     * strings to prove the screen changed.
     */
    static String texts(View v) {
        if (v instanceof TextView && v.isShown()) {
            return "'" + ((TextView) v).getText() + "' ";
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Passes only when no shown TextView has a line equal to text; hidden views do not count as
     * shown.
     */
    void assertNotShown(String text) {
        assertNull("shown: " + text, find(root(), text));
    }

    /** Taps the nearest clickable view that holds the text. */
    static void tap(View v) {
        // A label is usually inside a clickable row, so this climbs parents until one has a click
        // listener; some ancestor in the view tree must have one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // Settling after the click lets the page switch, dialog or recreation it triggers finish
        // before the next step reads the screen.
        v.performClick();
        settle();
    }

    void tap(String text) {
        tap(shown(text));
    }

    void back() {
        // Calls onBackPressed directly, then settles so the page transition is done before state
        // is read.
        act.onBackPressed();
        settle();
    }

    /** The row text next to a title: the value TextView that follows it in the same row. */
    static String rowValue(TextView title) {
        // Takes the last child of the title's parent as the value; it relies on the row keeping
        // the value text after the title in one container.
        ViewGroup texts = (ViewGroup) title.getParent();
        return ((TextView) texts.getChildAt(texts.getChildCount() - 1)).getText().toString();
    }

    void draw(String name) throws Exception {
        // Settles first so the picture shows the finished page rather than a mid-animation frame.
        settle();
        View root = root();
        // The bitmap is sized to the decor view, which has a non-zero size only after layout, so
        // draw needs a launched activity.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target/screens when it is
        // missing, and an existing picture of that name is overwritten.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /**
     * Registers a fake player with the shadow MediaSessionManager so the app finds it among active
     * sessions. A null title leaves it without metadata and a null state leaves it without a
     * playback state, so tests can build sessions that carry neither.
     */
    MediaController session(String pkg, String title, String artist, Integer state) {
        // The tag joins the package and title so two sessions of one package stay distinct; the
        // package name is set on the shadow because the session itself belongs to the test app.
        MediaController c = new MediaController(app, new MediaSession(app, "t-" + pkg + title).getSessionToken());
        shadowOf(c).setPackageName(pkg);
        if (title != null) {
            shadowOf(c).setMetadata(new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, title)
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, artist).build());
        }
        if (state != null) {
            // Position 0 and speed 1 are fixed; only the state code varies between sessions.
            shadowOf(c).setPlaybackState(new PlaybackState.Builder().setState(state, 0L, 1f).build());
        }
        // Sessions are registered in call order, and the default player fallback test depends on
        // that order.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(c);
        return c;
    }

    void grantBasics() {
        // Grants overlay drawing and lists the app's notification listener in the secure setting.
        // These are the two grants after which the System row reads basic features ready.
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.fensavio.airlyrics.media.MediaNotificationListenerService");
    }

    int windowBackground() {
        // Expects the decor background to be a ColorDrawable and compares its packed color, so the
        // theme checks do not need a screenshot.
        return ((ColorDrawable) act.getWindow().getDecorView().getBackground()).getColor();
    }

    // ---- A. start and lifecycle ----

    /** Job 1: process start pushes the saved language to the platform once and applies the saved night mode. */
    @Test
    public void appStartAppliesSavedLanguageAndNightMode() {
        // An install from before per-app locales: the mode is saved, not yet handed to the platform.
        prefs("airlyrics_language_settings").edit().putString("language_mode", "es").remove("app_locales_migrated").commit();
        // A saved dark_mode of true is what makes onCreate switch AppCompat to MODE_NIGHT_YES.
        prefs("app_theme").edit().putBoolean("dark_mode", true).commit();
        ((AirLyricsApplication) app).onCreate();
        // After onCreate the platform reports the saved "es" tag, and the migrated flag is
        // written. A later start therefore takes the copy-back path checked in the next test.
        LocaleManager locales = app.getSystemService(LocaleManager.class);
        assertEquals("es", locales.getApplicationLocales().toLanguageTags());
        assertTrue(prefs("airlyrics_language_settings").getBoolean("app_locales_migrated", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        launch();
        // The dark palette's background.
        assertEquals(android.graphics.Color.rgb(27, 23, 30), windowBackground());
        // Settings then System opens the page whose language row must now show the Spanish name.
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_system));
        assertEquals(s(R.string.ui_spanish), rowValueOfLanguage());
    }

    String rowValueOfLanguage() {
        // Unlike rowValue, this reads the second child of the title's parent, directly after the
        // title.
        TextView title = shown(s(R.string.ui_language));
        ViewGroup row = (ViewGroup) title.getParent();
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    /** Job 1 rule: once migrated, the platform's app locale is what counts and is copied back; no saved theme follows the system. */
    @Test
    public void migratedStartCopiesPlatformLocaleBack() {
        // With the migrated flag set, the saved "en" is stale. The platform's "zh-Hant-TW" wins
        // and is stored back in the saved mode's form "zh-TW".
        prefs("airlyrics_language_settings").edit().putString("language_mode", "en").putBoolean("app_locales_migrated", true).commit();
        app.getSystemService(LocaleManager.class).setApplicationLocales(android.os.LocaleList.forLanguageTags("zh-Hant-TW"));
        ((AirLyricsApplication) app).onCreate();
        assertEquals("zh-TW", prefs("airlyrics_language_settings").getString("language_mode", null));
        assertEquals("zh-Hant-TW", app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
        // No app_theme entry is written here, so the default night mode stays FOLLOW_SYSTEM.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
    }

    /** Job 1 rule: with no saved theme the screen follows the system's night mode. */
    @Test
    @Config(qualifiers = "w400dp-h880dp-night")
    public void unsavedThemeFollowsSystemNightMode() {
        // The -night qualifier puts the system in night mode, so with nothing saved the same dark
        // background as an explicit dark choice is expected.
        launch();
        assertEquals(android.graphics.Color.rgb(27, 23, 30), windowBackground());
    }

    /** Job 2: with no player chosen yet, the first playing session's app becomes the player. */
    @Test
    public void firstStartChoosesThePlayingPlayer() {
        // OTHER is registered first but paused; PLAYER wins because a playing session outranks
        // registration order.
        session(OTHER, "Paused song", "Someone", PlaybackState.STATE_PAUSED);
        session(PLAYER, "Playing song", "Singer", PlaybackState.STATE_PLAYING);
        launch();
        assertEquals(PLAYER, prefs("media_source").getString("selected_package", null));
    }

    /** Job 2 rule: without a playing session the first one with metadata or a state wins; a saved choice is kept. */
    @Test
    public void defaultPlayerFallbackAndSavedChoice() {
        // Trace: the empty session has neither metadata nor a state and is skipped. OTHER, second,
        // has both and wins. PLAYER, stopped with only a state, comes after it and loses.
        session("com.example.empty", null, null, null);
        session(OTHER, "Paused song", "Someone", PlaybackState.STATE_PAUSED);
        session(PLAYER, null, null, PlaybackState.STATE_STOPPED);
        launch();
        assertEquals(OTHER, prefs("media_source").getString("selected_package", null));

        // A saved choice survives the next creation even though the fallback would still pick
        // OTHER.
        prefs("media_source").edit().putString("selected_package", PLAYER).commit();
        // recreate replaces the activity instance, so act is read again from the controller.
        controller.recreate();
        act = controller.get();
        assertEquals(PLAYER, prefs("media_source").getString("selected_package", null));
    }

    /** Job 3: once started, the screen follows the media and overlay broadcasts. */
    @Test
    public void startedScreenFollowsBroadcasts() {
        // With overlay permission the Floating tab becomes a show/hide switch instead of asking
        // for permission.
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        session(PLAYER, "New song", "Singer", PlaybackState.STATE_PLAYING);
        // A session added after launch is not noticed on its own; only the MEDIA_UPDATE broadcast
        // makes the screen read sessions again.
        assertNotShown("New song");
        app.sendBroadcast(new Intent("com.fensavio.airlyrics.MEDIA_UPDATE").setPackage(app.getPackageName()));
        settle();
        shown("New song");

        tap(s(R.string.ui_floating));
        shown(s(R.string.ui_show));
        // The overlay's visibility broadcast flips the tab text from Show to Hide and sets
        // overlay.visible in the screen state.
        app.sendBroadcast(new Intent("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED").setPackage(app.getPackageName())
                .putExtra("windowVisible", true).putExtra("locked", false).putExtra("clickThrough", false));
        settle();
        shown(s(R.string.ui_hide));
        assertTrue(state().foreground.overlay.visible);
    }

    /** Job 4: permissions granted while away show on return, and a wanted overlay starts once it may. */
    @Test
    public void resumeRefreshesPermissions() {
        // desiredVisible records that the overlay is wanted; without overlay permission launch
        // starts nothing, as the next assertion shows.
        prefs("floating_quick_control").edit().putBoolean("desiredVisible", true).commit();
        launch();
        assertNull(shadowOf(app).getNextStartedService());
        tap(s(R.string.ui_settings));
        assertEquals(s(R.string.ui_setup_required), rowValue(shown(s(R.string.ui_system))));
        // pause and resume mimic leaving for system settings and returning, with the grant made in
        // between.
        controller.pause();
        grantBasics();
        controller.resume();
        settle();
        assertEquals(s(R.string.ui_basic_features_ready), rowValue(shown(s(R.string.ui_system))));
        // That same resume starts the wanted overlay as a FloatingLyricsService start.
        Intent overlay = shadowOf(app).getNextStartedService();
        assertEquals(com.fensavio.airlyrics.floating.FloatingLyricsService.class.getName(), overlay.getComponent().getClassName());
    }

    /** Job 5: a stopped screen lets go of its receivers and ignores the overlay's broadcasts. */
    @Test
    public void stoppedScreenUnregistersReceivers() {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        assertFalse(shadowOf(app).getRegisteredReceivers().isEmpty());
        // Worked numbers: if launch had registered 5 receivers, stop leaves 2. The three that stop
        // drops come back on start, and destroy leaves the same 2 as a stop.
        int registered = shadowOf(app).getRegisteredReceivers().size();
        controller.pause().stop();
        assertEquals(registered - 3, shadowOf(app).getRegisteredReceivers().size());
        // Sent while stopped, the visibility broadcast has no listening receiver, so
        // overlay.visible stays false.
        app.sendBroadcast(new Intent("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED").setPackage(app.getPackageName())
                .putExtra("windowVisible", true).putExtra("locked", false).putExtra("clickThrough", false));
        settle();
        assertFalse(state().foreground.overlay.visible);
        controller.start();
        assertEquals(registered, shadowOf(app).getRegisteredReceivers().size());
        controller.resume().pause().stop().destroy();
        assertEquals(registered - 3, shadowOf(app).getRegisteredReceivers().size());
    }

    /** Job 6: Back walks from a settings sub page to HOME, then leaves the app. */
    @Test
    public void backWalksBackThroughSettings() {
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_about));
        // Back inside a settings sub page returns to HOME without leaving the activity; the
        // version row confirms HOME is drawn.
        assertEquals(SettingsSubPage.ABOUT, state().settingsSubPage);
        back();
        assertEquals(SettingsSubPage.HOME, state().settingsSubPage);
        shown(s(R.string.ui_version_project_link_and_changelog));
        assertFalse(act.isFinishing());
        back();
        // On the SETTINGS HOME page, Back finishes the activity rather than switching to another
        // tab.
        assertTrue(act.isFinishing());
    }

    /** Job 6 rule: on the Floating tab Back first closes an open style panel. */
    @Test
    public void backClosesOpenStylePanelFirst() {
        launch();
        tap(s(R.string.ui_floating));
        tap(s(R.string.ui_skin_preset));
        // Opening the skin preset panel fills viewRefs.firstSlot. The shown texts are kept before
        // Back so the test can prove Back changed the screen.
        assertNotNull(act.graph.viewRefs.firstSlot);
        String open = texts(root());
        back();
        assertFalse(act.isFinishing());
        // The first Back only closes the panel: the page stays FLOATING and the activity lives on.
        // The second Back finishes it.
        assertEquals(ControlMode.FLOATING, state().page);
        assertNotEquals(open, texts(root()));
        back();
        assertTrue(act.isFinishing());
    }

    /** Job 7: messages and dialogs sent by the view model reach the screen. */
    @Test
    public void effectsReachTheUser() throws Exception {
        launch();
        // idle is enough here because the bar is shown by already-due posted work; draw then saves
        // a picture of it.
        act.graph.viewModel.showMessage(R.string.ui_lrc_file_too_large, true);
        idle();
        shown(s(R.string.ui_lrc_file_too_large));
        draw("message");
        // A newer message replaces the one on screen.
        act.graph.viewModel.showMessage(R.string.ui_lrc_import_save_failed, true);
        // Replacing the bar on screen runs delayed work, so this step settles instead of idling.
        settle();
        shown(s(R.string.ui_lrc_import_save_failed));
        assertNotShown(s(R.string.ui_lrc_file_too_large));

        act.graph.viewModel.eventChannel.trySend(new InvalidLyrics(Arrays.asList(3, 7), false));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), s(R.string.ui_invalid_format)));
        String body = texts(dialog.getWindow().getDecorView());
        assertTrue(body, body.contains("3, 7"));
        // Dismissed so the following taps reach the activity's own window.
        dialog.dismiss();

        // A picker: the lyrics folder chooser of the LYRICS page.
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_lyrics));
        tap(s(R.string.ui_choose_lyrics_save_folder));
        // The folder chooser is launched for a result with ACTION_OPEN_DOCUMENT_TREE.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
    }

    /** Job 7: an effect sent while the screen is stopped waits and reaches the user on return. */
    @Test
    public void effectWhileStoppedWaitsForReturn() {
        launch();
        controller.pause().stop();
        // The event goes straight into eventChannel while the screen is stopped. It is held rather
        // than shown, and appears only after start and resume.
        act.graph.viewModel.eventChannel.trySend(new ShowMessage(R.string.ui_lrc_file_too_large, true));
        idle();
        assertNotShown(s(R.string.ui_lrc_file_too_large));
        controller.start().resume();
        idle();
        shown(s(R.string.ui_lrc_file_too_large));
    }

    // ---- B. pages ----

    /** Job 8: the tabs switch pages; the page survives recreation; SETTINGS opens on HOME. */
    @Test
    public void tabsSwitchPagesAndSurviveRecreation() {
        launch();
        // A fresh start opens on MEDIA.
        assertEquals(ControlMode.MEDIA, state().page);
        tap(s(R.string.ui_floating));
        assertEquals(ControlMode.FLOATING, state().page);
        shown(s(R.string.ui_appearance));
        controller.recreate();
        act = controller.get();
        settle();
        assertEquals(ControlMode.FLOATING, state().page);
        shown(s(R.string.ui_appearance));
        // The tap sequence Settings, System, Media, Settings leaves SETTINGS from a sub page and
        // comes back, which resets the sub page to HOME instead of SYSTEM.
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_system));
        tap(s(R.string.ui_media));
        tap(s(R.string.ui_settings));
        assertEquals(SettingsSubPage.HOME, state().settingsSubPage);

        // After the process is gone, the saved state brings back the page and sub page.
        tap(s(R.string.ui_about));
        android.os.Bundle saved = new android.os.Bundle();
        // The bundle is saved before destroy and fed to a brand new activity, standing for a
        // process restart; SETTINGS with ABOUT must come back.
        controller.pause().stop().saveInstanceState(saved).destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        act = controller.get();
        settle();
        assertEquals(ControlMode.SETTINGS, state().page);
        assertEquals(SettingsSubPage.ABOUT, state().settingsSubPage);
        shown(s(R.string.ui_changelog));
    }

    /** Job 9: the Media page shows the followed player's song and every player with its state. */
    @Test
    public void mediaPageListsCurrentMediaAndPlayers() throws Exception {
        // With the basic grants the page lists sessions rather than the access hint.
        grantBasics();
        session(OTHER, "Paused song", "Someone", PlaybackState.STATE_PAUSED);
        session(PLAYER, "Playing song", "Singer", PlaybackState.STATE_PLAYING);
        launch();
        draw("media");
        shown(s(R.string.ui_current_media));
        shown("Playing song");
        // The followed player shows artist and package joined by a middle dot; another player
        // shows "title - artist" with its state.
        shown("Singer · " + PLAYER);
        shown(s(R.string.ui_connected));
        shown(s(R.string.ui_available));
        shown("Paused song - Someone");
        shown(s(R.string.ui_paused));
    }

    /** Job 9 rule: with no player the hint depends on notification access. */
    @Test
    public void emptyMediaPageHintFollowsNotificationAccess() {
        // With no sessions and no notification access, the empty page asks for access. After the
        // grant and a resume it switches to the empty-streams hint.
        launch();
        shown(s(R.string.ui_no_media_detected_yet));
        shown(s(R.string.ui_enable_notif_access_hint));
        controller.pause();
        grantBasics();
        controller.resume();
        settle();
        assertNotShown(s(R.string.ui_enable_notif_access_hint));
        shown(s(R.string.ui_media_streams_empty_hint));
    }

    /** Job 10: the Floating page shows the live preview and the four option groups; its tab becomes the overlay switch. */
    @Test
    public void floatingPageShowsPreviewAndOptions() throws Exception {
        launch();
        tap(s(R.string.ui_floating));
        draw("floating");
        shown(s(R.string.ui_this_is_a_lyric_preview));
        shown(s(R.string.ui_appearance));
        shown(s(R.string.ui_lyrics_display));
        shown(s(R.string.ui_animation));
        shown(s(R.string.ui_behavior));
        shown(s(R.string.ui_view_current_setup));
        // Without overlay permission the active tab asks for it.
        shown(s(R.string.ui_permit));
        // While the page is active without overlay permission, the tab reads Permit and the
        // Floating label is gone.
        assertNotShown(s(R.string.ui_floating));
    }

    /** Job 11: settings HOME shows the computed values of its rows, and a row opens its page. */
    @Test
    public void settingsHomeShowsComputedValues() throws Exception {
        // auto_save_local false makes the lyrics row end with the no auto save text after " · ".
        prefs("lyrics_settings").edit().putBoolean("auto_save_local", false).commit();
        launch();
        tap(s(R.string.ui_settings));
        draw("settings_home");
        String lyrics = rowValue(shown(s(R.string.ui_lyrics)));
        assertTrue(lyrics, lyrics.endsWith(" · " + s(R.string.ui_no_auto_save)));
        assertTrue(lyrics, lyrics.contains("LRCLIB"));
        // Without grants the System row reads setup required.
        assertEquals(s(R.string.ui_setup_required), rowValue(shown(s(R.string.ui_system))));
        assertEquals("AirLyrics 1.0", rowValue(shown(s(R.string.ui_about))));
        tap(s(R.string.ui_lyrics));
        assertEquals(SettingsSubPage.LYRICS, state().settingsSubPage);
    }

    /** Job 12: the SYSTEM page shows the language, the mute switch and each permission's state. */
    @Test
    public void systemPageShowsLanguageMuteAndPermissions() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_system));
        draw("settings_system");
        // With no saved language the row shows follow system and the resolved language, joined by
        // " · ".
        assertEquals(s(R.string.ui_follow_system) + " · " + s(R.string.ui_english), rowValueOfLanguage());
        shown(s(R.string.ui_status_popups_mute));
        // A granted permission shows a check mark instead of its state.
        assertFalse(permissionRow(s(R.string.ui_overlay)).contains("'" + s(R.string.ui_off) + "'"));
        assertTrue(permissionRow(s(R.string.ui_notif_access)).endsWith("'" + s(R.string.ui_off) + "' "));
        assertTrue(permissionRow(s(R.string.ui_notify)).endsWith("'" + s(R.string.ui_off) + "' "));
    }

    /** The texts of the permission row that holds the title. */
    String permissionRow(String title) {
        // Climbs to the clickable row, as tap does, and then collects every shown text within it.
        View v = shown(title);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return texts(v);
    }

    /** Job 13: the LYRICS page holds the sources, strategy, folder, recent lyrics and delete-all cards. */
    @Test
    public void lyricsPageShowsItsCards() throws Exception {
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_lyrics));
        draw("settings_lyrics");
        shown(s(R.string.ui_search_strategy));
        shown(s(R.string.ui_plain_lyrics_source));
        shown(s(R.string.ui_local_lyrics_folder));
        shown(s(R.string.ui_recent_local_lyrics));
        shown(s(R.string.ui_delete_all_saved_lyrics));
    }

    /** Job 14: saved lyrics are listed on their page, reached from the recent list's "View all". */
    @Test
    public void savedLyricsPageListsSavedLyrics() throws Exception {
        // The .lrc file goes straight into the external lyrics folder with no index entry, so the
        // page must list it by its file name without the extension.
        File dir = new File(app.getExternalFilesDir(null), "lyrics");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Singer - Playing song.lrc"))) {
            out.write("[00:01.00]First line\n[00:05.00]Second line\n".getBytes("UTF-8"));
        }
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_lyrics));
        // The list is loaded on real threads, so the test polls with awaitShown instead of relying
        // on settle.
        awaitShown(s(R.string.ui_view_all));
        tap(s(R.string.ui_view_all));
        assertEquals(SettingsSubPage.SAVED_LYRICS, state().settingsSubPage);
        // A file without an index entry is listed under its file name.
        awaitShown("Singer - Playing song");
        draw("settings_saved_lyrics");
        assertNotShown(s(R.string.ui_loading));
        assertNotShown(s(R.string.ui_saved_lyrics_empty_hint));
    }

    /** Work on the IO dispatcher runs on real threads: wait up to 5 s for its result on screen. */
    void awaitShown(String text) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus an idle, 5 s in all. idle delivers results the
        // worker threads posted back to the main looper, and the final shown call fails with the
        // screen's texts if the text never appeared.
        for (int i = 0; i < 100 && find(root(), text) == null; i++) {
            Thread.sleep(50);
            idle();
        }
        shown(text);
    }

    /** Job 15: ABOUT shows name and version; the changelog opens in a dialog; the project link opens the browser. */
    @Test
    public void aboutPageShowsVersionChangelogAndLink() throws Exception {
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_about));
        draw("settings_about");
        shown("AirLyrics");
        shown("1.0");
        // The changelog row opens a dialog; its title is searched in the dialog's own window, not
        // in root.
        tap(s(R.string.ui_changelog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), s(R.string.ui_changelog)));
        dialog.dismiss();
        settle();
        // The project link shows no text, so it is found by its content description.
        tap(findByDescription(root(), "GitHub"));
        Intent browse = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The browser intent's data must equal the project_url resource.
        assertEquals(s(R.string.project_url), browse.getDataString());
    }

    static View findByDescription(View v, String description) {
        // A null description compares as empty, so views without one never match a non-empty
        // description; the search is depth-first and stops at the first match.
        if (description.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByDescription(g.getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- G. language, mute, theme, accent, permissions ----

    /** Job 75: choosing a language in the dialog saves it, hands it to the platform and shows it. */
    @Test
    public void languageChoiceIsSavedAndApplied() {
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_system));
        tap(s(R.string.ui_language));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping Spanish in the language dialog closes it, saves "es", hands that tag to
        // LocaleManager and updates the row.
        tap(find(dialog.getWindow().getDecorView(), s(R.string.ui_spanish)));
        assertFalse(dialog.isShowing());
        assertEquals("es", prefs("airlyrics_language_settings").getString("language_mode", null));
        assertEquals("es", app.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
        assertEquals(s(R.string.ui_spanish), rowValueOfLanguage());
    }

    /** Job 76: the mute switch stores the choice, and status pop-ups stay away while muted. */
    @Test
    public void muteSwitchSilencesStatusPopups() {
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_system));
        tap(s(R.string.ui_status_popups_mute));
        // The switch stores toaster_muted in app_settings. After that a message shows neither in
        // the window nor as a toast.
        assertTrue(prefs("app_settings").getBoolean("toaster_muted", false));
        act.graph.viewModel.showMessage(R.string.ui_lrc_file_too_large, true);
        idle();
        assertNotShown(s(R.string.ui_lrc_file_too_large));
        assertNull(org.robolectric.shadows.ShadowToast.getLatestToast());
    }

    /** Job 77: the theme toggle stores the flipped mode and redraws the screen in it, on the same page. */
    @Test
    public void themeToggleSwitchesToDarkAndBack() throws Exception {
        launch();
        tap(s(R.string.ui_settings));
        // The light background is captured before toggling. The toggle recreates the activity, so
        // act must be read again from the controller.
        int light = windowBackground();
        tap(s(R.string.ui_light_dark));
        act = controller.get();
        settle();
        assertTrue(prefs("app_theme").getBoolean("dark_mode", false));
        assertNotEquals(light, windowBackground());
        assertEquals(ControlMode.SETTINGS, state().page);
        draw("settings_home_dark");
    }

    /** Job 78: picking another accent stores it and repaints the page with it. */
    @Test
    public void accentChoiceIsStoredAndApplied() {
        launch();
        tap(s(R.string.ui_settings));
        // Tapping the current accent opens the picker, and tapping green stores it. The rebuilt
        // page then shows only green.
        tap(findByDescription(root(), "pink"));
        tap(findByDescription(root(), "green"));
        assertEquals("green", prefs("app_theme").getString("accent", null));
        // The page was rebuilt around the new accent: the closed picker shows it alone.
        assertNotNull(findByDescription(root(), "green"));
        assertNull(findByDescription(root(), "pink"));
    }

    /** Job 79: each permission row opens its system screen or asks for the permission. */
    @Test
    public void permissionRowsOpenSystemScreens() {
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_system));
        tap(s(R.string.ui_overlay));
        // The overlay row opens the overlay permission screen aimed at this package.
        Intent overlay = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // The notification access and usage access rows open their own settings screens, while the
        // notify row asks for POST_NOTIFICATIONS.
        tap(s(R.string.ui_notif_access));
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        tap(s(R.string.ui_usage_access));
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        tap(s(R.string.ui_notify));
        assertTrue(Arrays.asList(permissionRequest().getStringArrayExtra(PERMISSION_NAMES))
                .contains(android.Manifest.permission.POST_NOTIFICATIONS));
    }

    /**
     * The extra under which the permission request intent carries the requested names; it is
     * reused to build the answer.
     */
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The system's permission dialog the app asked for. */
    Intent permissionRequest() {
        // Asking for a runtime permission starts an activity with the request action, which
        // Robolectric records as a started activity.
        Intent request = shadowOf(act).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        return request;
    }

    /** Job 79: the answer to the notification permission request is reported to the user. */
    @Test
    public void notificationPermissionAnswerIsReported() {
        launch();
        tap(s(R.string.ui_settings));
        tap(s(R.string.ui_system));
        tap(s(R.string.ui_notify));
        Intent request = permissionRequest();
        // Answers the request with PERMISSION_DENIED for the same names; the screen must then show
        // the notification off warning.
        shadowOf(act).receiveResult(request, android.app.Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, request.getStringArrayExtra(PERMISSION_NAMES))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{android.content.pm.PackageManager.PERMISSION_DENIED}));
        idle();
        shown(s(R.string.ui_notif_permission_off_warning));
    }
}
