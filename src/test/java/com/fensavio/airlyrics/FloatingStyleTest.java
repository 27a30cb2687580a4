/*
 * Drives the Floating page of MainActivity under Robolectric with native graphics at a fixed phone
 * screen size: each test opens a style panel by tapping its tile's text, changes a control as a
 * user would, then checks the stored SharedPreferences values, the preview line and the tile's
 * subtitle. Views are found by walking the visible decor view tree for exact text, so a panel
 * drawn after the page is matched before the page's own copy of a label. Every acting helper idles
 * the main Looper for 600 ms of virtual time so posted updates settle before the next check.
 */
package com.fensavio.airlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import com.fensavio.airlyrics.app.MainActivity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import unnamed.OverlayCommand;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Floating page's style panels (jobs 16-36): open each from its tile, change it, read what was stored and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class FloatingStyleTest {
    /**
     * Rebuilt before every test, so each starts from a fresh activity already showing the Floating
     * page.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity act;

    @Before
    public void openFloatingPage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
        idle();
        // Every test starts from the Floating page, reached by tapping its navigation label.
        tap(s(R.string.ui_floating));
    }

    // ---- helpers ----

    private void idle() {
        // Advances the main Looper's virtual clock by 600 ms, running delayed posts as well as
        // queued ones, so work scheduled a little later has run before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String s(int id) {
        return act.getString(id);
    }

    private SharedPreferences style() {
        return prefs("floating_lyrics_style");
    }

    private SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void collect(View v, List<View> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden panels
        // and collapsed sections never match.
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private List<View> views() {
        List<View> out = new ArrayList<>();
        collect(act.getWindow().getDecorView(), out);
        return out;
    }

    /** The last shown TextView whose text is exactly text (an open panel is drawn after the page). */
    private TextView text(String text) {
        return text(text, false);
    }

    private TextView text(String text, boolean first) {
        TextView found = null;
        for (View v : views()) {
            // Traversal is in drawing order: with first false each later match overwrites found,
            // giving the last one; with first true the earliest one is kept.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && (found == null || !first)) found = (TextView) v;
        }
        // Fails the test with the wanted text instead of returning null.
        assertNotNull("no view shows \"" + text + "\"", found);
        return found;
    }

    /** How many shown TextViews read text. */
    private int count(String text) {
        int n = 0;
        for (View v : views()) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) n++;
        return n;
    }

    /** The preview line at the top of the page. */
    private TextView preview() {
        for (View v : views()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(s(R.string.ui_this_is_a_lyric_preview))) return (TextView) v;
        }
        throw new AssertionError("no preview line");
    }

    /** The subtitle line of the tile titled title. */
    private String tileValue(String title) {
        // The first match is taken because the page's tile comes before any open panel that
        // repeats the same title.
        TextView t = text(title, true);
        ViewGroup card = (ViewGroup) t.getParent();
        // The subtitle is taken to be the title's next sibling in the same parent; a tile laid out
        // differently would break this read.
        return ((TextView) card.getChildAt(card.indexOfChild(t) + 1)).getText().toString();
    }

    private void tap(String text) {
        // Text views themselves rarely carry the click listener, so the loop below climbs to the
        // first ancestor that has one, or to a CompoundButton, which handles its own clicks.
        View v = text(text);
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The n-th shown SeekBar of the open panel, dragged by the user to bar position progress (a row adds its minimum). */
    private void slide(int n, int progress) {
        // Bars are indexed in drawing order among visible views only, so n counts within the open
        // panel after the page's own bars, if any.
        List<SeekBar> bars = new ArrayList<>();
        for (View v : views()) if (v instanceof SeekBar) bars.add((SeekBar) v);
        SeekBar bar = bars.get(n);
        // Calls the bar's listener directly with fromUser true, wrapped in start and stop
        // tracking, so code that reacts only to user drags or to the end of a drag also runs.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    private void draw(String name) throws Exception {
        // Hands the decor view and a PNG path under target/screens to Launcher.draw; the native
        // graphics mode lets the views render real pixels.
        Launcher.draw(act.getWindow().getDecorView(), new File("target/screens/" + name + ".png"));
    }

    // ---- jobs ----

    /** Job 16: a skin chip writes the whole preset, keeps the font opacity, and the preview loses its bubble. */
    @Test
    public void skinPresetWritesPresetKeepingOpacity() throws Exception {
        draw("floating");
        // A text colour with alpha 0x80 is stored first, so the check below shows the preset
        // replaced the RGB but kept this alpha.
        style().edit().putInt("text_color", 0x80FFFFFF).commit();
        tap(s(R.string.ui_skin_preset));
        draw("floating_skin_panel");
        tap(s(R.string.ui_clean_letters));
        assertEquals("subtitle", style().getString("preset", null));
        assertFalse(style().getBoolean("background_enabled", true));
        assertEquals(0x80FFFFFF, style().getInt("text_color", 0));
        // The chosen preset turns background_enabled off, so the preview line no longer has a
        // background drawable.
        assertNull(preview().getBackground());
        assertEquals(s(R.string.ui_clean_letters), tileValue(s(R.string.ui_skin_preset)));
        // Clicks every visible view whose content description is the close label, which closes the
        // open panel.
        for (View v : views()) if (s(R.string.ui_close).contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription())) v.performClick();
        idle();
        // After closing, only the page's tile still shows the panel's title, so a count of 1
        // proves the panel is gone.
        assertEquals(1, count(s(R.string.ui_skin_preset)));
    }

    /** Jobs 16-31: with the overlay shown, a stored style change is sent to it as a style-changed command. */
    @Test
    public void styleChangeReachesShownOverlay() {
        // Overlay permission is granted first, since the style-changed command is only checked
        // with the overlay reported as shown.
        ShadowSettings.setCanDrawOverlays(true);
        overlayShown(true);
        try {
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // Drains services started so far, so the next one read is the one the style change
            // starts.
            while (app.getNextStartedService() != null) { }
            tap(s(R.string.ui_font_size));
            // Font size bar progress 26 plus its row minimum of 14 gives 40 sp.
            slide(0, 40 - 14);
            Intent sent = app.getNextStartedService();
            assertNotNull(sent);
            assertEquals(OverlayCommand.ACTION_STYLE_CHANGED, sent.getAction());
        } finally {
            overlayShown(false); // the app keeps the last overlay state in a static field
        }
    }

    /** The overlay service's own broadcast of its window state. */
    private void overlayShown(boolean shown) {
        // The receiver reads windowVisible, locked and clickThrough from the broadcast; only the
        // app's own package receives it.
        act.sendBroadcast(new Intent("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED").setPackage(act.getPackageName())
                .putExtra("windowVisible", shown).putExtra("locked", false).putExtra("clickThrough", false));
        idle();
    }

    /** Job 17: a colour chip and the RGB tuning write text_color's RGB under the stored alpha; Reset brings the preset RGB back. */
    @Test
    public void textColourChipRgbTuneAndReset() throws Exception {
        style().edit().putInt("text_color", 0x80FFFFFF).commit();
        tap(s(R.string.ui_text_color));
        tap(s(R.string.ui_red));
        // The red chip writes RGB 239, 83, 80 and keeps the stored alpha 0x80; the preview's text
        // colour matches the stored value.
        assertEquals(Color.argb(0x80, 239, 83, 80), style().getInt("text_color", 0));
        assertEquals(Color.argb(0x80, 239, 83, 80), preview().getCurrentTextColor());
        tap(s(R.string.ui_rgb_tune));
        text(s(R.string.ui_hide_rgb));
        draw("floating_text_colour_rgb");
        // The first RGB bar is red: progress 10 with a minimum of 0 replaces only the red channel,
        // leaving green 83, blue 80 and alpha 0x80.
        slide(0, 10);
        assertEquals(Color.argb(0x80, 10, 83, 80), style().getInt("text_color", 0));
        tap(s(R.string.ui_reset));
        // Reset restores the preset's white RGB while the alpha stays 0x80, giving 0x80FFFFFF
        // again.
        assertEquals(0x80FFFFFF, style().getInt("text_color", 0));
        // 0x80 is 128, so the tile lists the four channels as R255 G255 B255 A128.
        assertEquals("R255 G255 B255 A128", tileValue(s(R.string.ui_text_color)));
    }

    /** Job 18: the bubble toggle, its opacity slider and its colour chips. */
    @Test
    public void backgroundBubbleToggleOpacityAndColour() {
        tap(s(R.string.ui_background_bubble));
        // Chips are labelled with the current state, so tapping the "on" label switches the bubble
        // off and relabels it "off".
        tap(s(R.string.ui_background_on));
        assertFalse(style().getBoolean("background_enabled", true));
        text(s(R.string.ui_background_off));
        assertNull(preview().getBackground());
        tap(s(R.string.ui_background_off));
        assertTrue(style().getBoolean("background_enabled", false));
        // Opacity 50 is stored as background_alpha 128, half of 255 rounded up.
        slide(0, 50);
        assertEquals(128, style().getInt("background_alpha", 0));
        tap(s(R.string.ui_green));
        assertEquals(Color.rgb(102, 187, 106), style().getInt("background_color", 0));
        // The preview's GradientDrawable combines the green RGB with that alpha 128.
        assertEquals(Color.argb(128, 102, 187, 106), ((GradientDrawable) preview().getBackground()).getColor().getDefaultColor());
    }

    /** Job 19: the size slider stores text_size in sp and the preview grows. */
    @Test
    public void fontSizeSliderStoresSize() {
        float before = preview().getTextSize();
        tap(s(R.string.ui_font_size));
        // Reset stays disabled while the size equals the default and becomes enabled once a change
        // is stored.
        assertFalse(text(s(R.string.ui_reset)).isEnabled());
        // Progress 16 plus the row minimum of 14 gives 30, stored as a float in sp and shown on
        // the tile as "30 sp".
        slide(0, 30 - 14);
        assertEquals(30f, style().getFloat("text_size", 0f), 0f);
        assertTrue(text(s(R.string.ui_reset)).isEnabled());
        assertTrue(preview().getTextSize() > before);
        assertEquals("30 sp", tileValue(s(R.string.ui_font_size)));
    }

    /** Job 20: a font chip stores font_family; without an imported font there is no custom chip. */
    @Test
    public void fontChipStoresFamily() {
        tap(s(R.string.ui_font));
        text(s(R.string.ui_import_font));
        // No visible text anywhere may read the custom font label, because no font file was
        // imported.
        for (View v : views()) {
            if (v instanceof TextView) assertFalse(s(R.string.ui_custom_font).contentEquals(((TextView) v).getText()));
        }
        tap(s(R.string.ui_serif));
        assertEquals("serif", style().getString("font_family", null));
        assertEquals(s(R.string.ui_serif), tileValue(s(R.string.ui_font)));
    }

    /** Job 21: the weight step slider stores step * 100. */
    @Test
    public void fontWeightStepStoresWeight() {
        tap(s(R.string.ui_font_weight));
        // Weight progress 6 plus minimum 1 gives step 7, stored as 700 and applied to the preview
        // typeface; the tile shows the step.
        slide(0, 7 - 1);
        assertEquals(700, style().getInt("font_weight", 0));
        assertEquals(700, preview().getTypeface().getWeight());
        assertEquals("7", tileValue(s(R.string.ui_font_weight)));
    }

    /** Job 22: the opacity slider replaces text_color's alpha and keeps its RGB. */
    @Test
    public void fontOpacityStoresAlpha() {
        style().edit().putInt("text_color", 0xFF336699).commit();
        tap(s(R.string.ui_font_opacity));
        // 50% becomes alpha 0x80 in place of 0xFF, while the RGB 0x336699 stays.
        slide(0, 50);
        assertEquals(0x80336699, style().getInt("text_color", 0));
        assertEquals(0x80336699, preview().getCurrentTextColor());
        assertEquals("50%", tileValue(s(R.string.ui_font_opacity)));
    }

    /** Job 23: the shadow radius slider and the shadow colour picker. */
    @Test
    public void shadowRadiusAndColour() {
        tap(s(R.string.ui_shadow_stroke));
        // Shadow radius progress 10 is stored as 10f with no minimum added, and the preview gets a
        // non-zero shadow.
        slide(0, 10);
        assertEquals(10f, style().getFloat("shadow_radius", 0f), 0f);
        assertTrue(preview().getShadowRadius() > 0f);
        tap(s(R.string.ui_red));
        // OR-ing in 0xFF000000 forces the alpha to opaque, so the check compares only the RGB the
        // chip wrote.
        assertEquals(Color.rgb(239, 83, 80), style().getInt("shadow_color", 0) | 0xFF000000);
    }

    /** Job 24: the four window layout sliders each store their key. */
    @Test
    public void windowLayoutSliders() {
        tap(s(R.string.ui_window_layout));
        // The first layout row starts at 45, so progress 20 stores a max width of 65%; the other
        // three rows start at 0 and store their progress as is.
        slide(0, 65 - 45);
        slide(1, 30);
        slide(2, 5);
        slide(3, 12);
        assertEquals(65, style().getInt("max_width_percent", 0));
        assertEquals(30, style().getInt("padding_horizontal", 0));
        assertEquals(5, style().getInt("padding_vertical", 0));
        assertEquals(12, style().getInt("corner_radius", 0));
        assertTrue(tileValue(s(R.string.ui_window_layout)).endsWith(" 65%"));
    }

    /** Job 25: a content chip stores content_display_mode and the preview drops the translation. */
    @Test
    public void contentModeChip() {
        tap(s(R.string.ui_content));
        tap(s(R.string.ui_original_only));
        // Content and line range are kept in lyrics_settings, not in floating_lyrics_style.
        assertEquals("original_only", prefs("lyrics_settings").getString("content_display_mode", null));
        // With original only selected, the preview text no longer contains the translation sample.
        assertFalse(preview().getText().toString().contains(s(R.string.ui_this_is_a_lyric_preview_translation)));
    }

    /** Job 26: a line range chip stores line_display_mode and the preview shows the neighbour lines. */
    @Test
    public void lineRangeChip() {
        // By default the preview shows no neighbour line, so the later check proves the chip added
        // them.
        assertFalse(preview().getText().toString().contains(s(R.string.ui_next_lyric_preview)));
        tap(s(R.string.ui_line_range));
        tap(s(R.string.ui_prev_current_next));
        assertEquals("previous_current_next", prefs("lyrics_settings").getString("line_display_mode", null));
        String shown = preview().getText().toString();
        assertTrue(shown.contains(s(R.string.ui_previous_lyric_preview)) && shown.contains(s(R.string.ui_next_lyric_preview)));
    }

    /** Job 27: an alignment chip stores the gravity and the preview follows it. */
    @Test
    public void alignmentChip() {
        tap(s(R.string.ui_text_alignment));
        tap(s(R.string.ui_left));
        // The left chip stores START | CENTER_VERTICAL as one int, and the preview uses the same
        // gravity.
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, style().getInt("gravity", 0));
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, preview().getGravity());
        assertEquals(s(R.string.ui_left), tileValue(s(R.string.ui_text_alignment)));
    }

    /** Job 28: with a song playing the buttons move its stored offset and Reset removes it. */
    @Test
    public void songOffsetButtons() {
        // A shadow session playing a 200 s song with title and artist gives the panel a current
        // song to key the offset on.
        MediaController player = new MediaController(act, new MediaSession(act, "test").getSessionToken());
        shadowOf(player).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Singer").putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000L).build());
        shadowOf(player).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0L, 1f).build());
        shadowOf((MediaSessionManager) act.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(player);
        // Selecting the app's own package as the media source makes the panel follow that player.
        prefs("media_source").edit().putString("selected_package", act.getPackageName()).commit();
        tap(s(R.string.ui_lyrics_offset));
        tap(s(R.string.ui_delay_1s));
        // Delay 1 s then advance 0.1 s nets -1000 + 100 = -900 ms, so delays are stored as
        // negative offsets.
        tap(s(R.string.ui_advance_0_1s));
        SharedPreferences offsets = prefs("lyrics_offset_store");
        assertTrue(offsets.getAll().toString(), !offsets.getAll().isEmpty());
        // Every stored entry must equal -900L; the key is the panel's own, so only the values are
        // checked.
        for (Object v : offsets.getAll().values()) assertEquals(-900L, v);
        // The label shows the 900 ms delay as 0.90 s, formatted in the default locale as the app
        // does.
        text(act.getString(R.string.lyrics_offset_delay, String.format(java.util.Locale.getDefault(), "%.2fs", 0.9f)));
        tap(s(R.string.ui_reset_current_song_offset));
        assertTrue(offsets.getAll().toString(), offsets.getAll().isEmpty());
        text(s(R.string.ui_no_offset));
    }

    /** Job 28, no song: nothing is stored, a prompt is shown and the label waits for a song. */
    @Test
    public void songOffsetWithoutSong() {
        tap(s(R.string.ui_lyrics_offset));
        // With no song playing the button stores nothing and the label waits for a song.
        tap(s(R.string.ui_delay_1s));
        assertTrue(prefs("lyrics_offset_store").getAll().isEmpty());
        text(s(R.string.ui_waiting_for_current_song));
    }

    /** Job 29: a switch animation chip stores switch_animation_mode. */
    @Test
    public void switchAnimationChip() {
        tap(s(R.string.ui_switch_animation));
        tap(s(R.string.ui_slide_up));
        assertEquals("slide_up", prefs("lyrics_settings").getString("switch_animation_mode", null));
        assertEquals(s(R.string.ui_slide_up), tileValue(s(R.string.ui_switch_animation)));
    }

    /** Job 30: word-by-word on stores the flag and the preview highlights half of the current line. */
    @Test
    public void wordByWordChip() {
        // A distinct highlight colour is stored first, so the span below can be told apart from
        // other colour spans.
        style().edit().putInt("karaoke_highlight_color", 0xFF00FF00).commit();
        tap(s(R.string.ui_word_by_word_lyrics));
        tap(s(R.string.ui_on));
        assertTrue(prefs("lyrics_settings").getBoolean("karaoke_lyrics_enabled", false));
        Spanned shown = (Spanned) preview().getText();
        String line = s(R.string.ui_this_is_a_lyric_preview);
        // The highlight is searched from where the current line starts within the preview's whole
        // text.
        int at = shown.toString().indexOf(line);
        boolean highlighted = false;
        for (ForegroundColorSpan span : shown.getSpans(0, shown.length(), ForegroundColorSpan.class)) {
            // A match needs the highlight colour, a start at the line and an end at half its
            // length; for a 20-character line that is at to at + 10.
            highlighted |= span.getForegroundColor() == 0xFF00FF00 && shown.getSpanStart(span) == at
                    && shown.getSpanEnd(span) == at + line.length() / 2;
        }
        assertTrue(highlighted);
        assertEquals(s(R.string.ui_local_word_by_word_lyrics), tileValue(s(R.string.ui_word_by_word_lyrics)));
    }

    /** Job 31: a highlight colour chip stores karaoke_highlight_color. */
    @Test
    public void highlightColourChip() {
        tap(s(R.string.ui_highlight_color));
        tap(s(R.string.ui_green));
        // The green chip's RGB is compared with alpha forced to opaque; the tile starts with the
        // same RGB.
        assertEquals(Color.rgb(102, 187, 106), style().getInt("karaoke_highlight_color", 0) | 0xFF000000);
        assertTrue(tileValue(s(R.string.ui_highlight_color)).startsWith("R102 G187 B106"));
    }

    /**
     * Job 32: the toggle beside the preview collapses it to one line and stores preview_expanded;
     * a later style change keeps it collapsed.
     */
    @Test
    public void previewToggleCollapses() {
        tap(s(R.string.ui_line_range));
        TextView line = preview();
        ViewGroup row = (ViewGroup) line.getParent();
        // The collapse toggle is the view right after the preview line in the same parent.
        View toggle = row.getChildAt(row.indexOfChild(line) + 1);
        toggle.performClick();
        idle();
        // Collapsing stores preview_expanded false right away.
        assertFalse(style().getBoolean("preview_expanded", true));
        tap(s(R.string.ui_prev_current_next));
        // The chip changes the style after the collapse, yet the preview stays at 2 lines instead
        // of going back to 6.
        assertEquals(2, preview().getMaxLines());
        toggle.performClick();
        idle();
        assertTrue(style().getBoolean("preview_expanded", false));
        // Expanding again stores true and lets the preview show up to 6 lines.
        assertEquals(6, preview().getMaxLines());
    }

    /** Job 33: display control's drag lock and click-through buttons store their state and relabel. */
    @Test
    public void displayControlLockAndClickThrough() {
        tap(s(R.string.ui_display_control));
        // As with the bubble, labels show the current state: tapping "drag lock off" stores locked
        // true and relabels the button "on".
        tap(s(R.string.ui_drag_lock_off));
        assertTrue(style().getBoolean("locked", false));
        text(s(R.string.ui_drag_lock_on));
        tap(s(R.string.ui_click_through_on));
        // Tapping the "on" label turns click-through off and stores false.
        assertFalse(style().getBoolean("click_through", true));
        text(s(R.string.ui_click_through_off));
    }

    /** Job 34: the auto-hide checkboxes store their keys and the tile summarises them. */
    @Test
    public void autoHideCheckboxes() {
        tap(s(R.string.ui_auto_hide));
        tap(s(R.string.ui_auto_hide_when_paused));
        assertTrue(style().getBoolean("auto_hide_when_paused", false));
        assertEquals(s(R.string.ui_auto_hide_when_paused), tileValue(s(R.string.ui_auto_hide)));
        tap(s(R.string.ui_auto_hide_when_lyrics_unavailable));
        assertTrue(style().getBoolean("auto_hide_when_lyrics_unavailable", false));
    }

    /** Job 35: without usage access the scope panel offers the grant, which opens the usage access settings. */
    @Test
    public void displayScopeGrantsUsageAccess() {
        // Usage stats access is denied for this app before the page rechecks it.
        shadowOf((AppOpsManager) act.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), act.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Pausing and resuming makes the activity read the denied mode again before the panel
        // opens.
        controller.pause().resume();
        idle();
        tap(s(R.string.ui_display_scope));
        TextView toggle = text(s(R.string.ui_select_apps_first));
        // The apps toggle stays disabled until apps are chosen, and choosing them needs usage
        // access.
        assertFalse(toggle.isEnabled());
        tap(s(R.string.ui_grant_usage_access));
        // The grant button starts the system usage access settings screen, read from the
        // activity's shadow.
        Intent started = shadowOf(act).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", started.getAction());
    }

    /** Job 36: the current setup panel lists what is stored. */
    @Test
    public void currentSetupSummary() {
        // Values are stored directly, so the summary must read them from storage rather than from
        // the panels.
        style().edit().putFloat("text_size", 30f).putInt("max_width_percent", 70).commit();
        prefs("lyrics_settings").edit().putBoolean("karaoke_lyrics_enabled", true).commit();
        tap(s(R.string.ui_view_current_setup));
        // The summary writes the size as "30sp" with no space, unlike the tile's "30 sp".
        text("30sp");
        text("70%");
        text(s(R.string.ui_preferred));
    }
}
