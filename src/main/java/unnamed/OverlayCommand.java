/*
 * Builds explicit start intents for FloatingLyricsService. Each shared constant holds one action
 * string and turns it into an intent through toIntent, while offsetIntent and sourceSelectedIntent
 * add the single extra their commands need. Every intent goes through serviceIntent, so the
 * component and action are set the same way everywhere. Because the constructor is private, the
 * constants here are the only instances.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

/**
 * Commands for FloatingLyricsService. Each one travels as the start intent of the service; the
 * action strings below are the only place they are spelled, and
 * LyricsUiHelpers.handleServiceIntent reads them back.
 */
public final class OverlayCommand extends Coroutines {
    /**
     * Changing an action string changes the intent action the service receives, so every reader of
     * that string must change along with it.
     */
    public static final String ACTION_START = "com.fensavio.airlyrics.action.START";
    public static final String ACTION_SHOW = "com.fensavio.airlyrics.action.SHOW";
    public static final String ACTION_HIDE = "com.fensavio.airlyrics.action.HIDE";
    public static final String ACTION_TOGGLE_VISIBILITY = "com.fensavio.airlyrics.action.TOGGLE_VISIBILITY";
    public static final String ACTION_ADJUSTMENT_MODE = "com.fensavio.airlyrics.action.ADJUSTMENT_MODE";
    public static final String ACTION_LOCK = "com.fensavio.airlyrics.action.LOCK";
    public static final String ACTION_UNLOCK = "com.fensavio.airlyrics.action.UNLOCK";
    public static final String ACTION_ENABLE_CLICK_THROUGH = "com.fensavio.airlyrics.action.ENABLE_CLICK_THROUGH";
    public static final String ACTION_DISABLE_CLICK_THROUGH = "com.fensavio.airlyrics.action.DISABLE_CLICK_THROUGH";
    public static final String ACTION_SYNC = "com.fensavio.airlyrics.action.SYNC";
    public static final String ACTION_REFRESH = "com.fensavio.airlyrics.action.REFRESH";
    public static final String ACTION_AUTO_HIDE_CHANGED = "com.fensavio.airlyrics.action.AUTO_HIDE_CHANGED";
    public static final String ACTION_DISPLAY_SCOPE_CHANGED = "com.fensavio.airlyrics.action.DISPLAY_SCOPE_CHANGED";
    public static final String ACTION_STYLE_CHANGED = "com.fensavio.airlyrics.action.STYLE_CHANGED";
    public static final String ACTION_SET_OFFSET = "com.fensavio.airlyrics.action.SET_OFFSET";
    public static final String ACTION_SELECT_SOURCE = "com.fensavio.airlyrics.action.SELECT_SOURCE";
    /**
     * The offset is stored as a long and the source as a String, so readers must use the matching
     * typed getter, such as getLongExtra for the offset.
     */
    public static final String EXTRA_OFFSET_MS = "offsetMs";
    public static final String EXTRA_SOURCE_PACKAGE = "sourcePackage";

    /**
     * Start or restore with the stored state (activity start, permission granted).
     */
    public static final OverlayCommand DEFAULT = new OverlayCommand(ACTION_START);
    public static final OverlayCommand SHOW = new OverlayCommand(ACTION_SHOW);
    /**
     * stopOverlay sends ACTION_HIDE. Several constant names here differ from their actions, so go
     * by the action string.
     */
    public static final OverlayCommand stopOverlay = new OverlayCommand(ACTION_HIDE);
    /**
     * The notification's Show and Hide actions.
     */
    public static final OverlayCommand toggleVisibility = new OverlayCommand(ACTION_TOGGLE_VISIBILITY);
    /**
     * The notification's adjustment action: draggable and touchable again.
     */
    public static final OverlayCommand adjustmentMode = new OverlayCommand(ACTION_ADJUSTMENT_MODE);
    public static final OverlayCommand LOCK = new OverlayCommand(ACTION_LOCK);
    public static final OverlayCommand UNLOCK = new OverlayCommand(ACTION_UNLOCK);
    public static final OverlayCommand ENABLE_CLICK_THROUGH = new OverlayCommand(ACTION_ENABLE_CLICK_THROUGH);
    public static final OverlayCommand DISABLE_CLICK_THROUGH = new OverlayCommand(ACTION_DISABLE_CLICK_THROUGH);
    /**
     * Lyrics of the current song were saved or changed in the app.
     */
    public static final OverlayCommand SYNC = new OverlayCommand(ACTION_SYNC);
    /**
     * The lyrics source order changed.
     */
    public static final OverlayCommand REFRESH = new OverlayCommand(ACTION_REFRESH);
    /**
     * quickControl sends ACTION_AUTO_HIDE_CHANGED, secondaryControl sends
     * ACTION_DISPLAY_SCOPE_CHANGED, and restoreOverlay sends ACTION_STYLE_CHANGED.
     */
    public static final OverlayCommand quickControl = new OverlayCommand(ACTION_AUTO_HIDE_CHANGED);
    public static final OverlayCommand secondaryControl = new OverlayCommand(ACTION_DISPLAY_SCOPE_CHANGED);
    public static final OverlayCommand restoreOverlay = new OverlayCommand(ACTION_STYLE_CHANGED);

    /**
     * The action string is a command's whole identity; toString shows it.
     */
    public final String action;

    private OverlayCommand(String action) {
        this.action = action;
    }

    @Override
    public final Intent toIntent(Context context) {
        // Builds a fresh Intent on each call, so extras a caller adds never stick to the shared
        // constant.
        return serviceIntent(context, this.action);
    }

    /**
     * The command carrying the current song's lyrics offset in milliseconds.
     */
    public static Intent offsetIntent(Context context, long offsetMs) {
        // Uses the long overload of putExtra, so the extra is present even when the offset is 0.
        return serviceIntent(context, ACTION_SET_OFFSET).putExtra(EXTRA_OFFSET_MS, offsetMs);
    }

    /**
     * The command naming the media player the overlay follows from now on.
     */
    public static Intent sourceSelectedIntent(Context context, String packageName) {
        // The package name is stored exactly as passed.
        return serviceIntent(context, ACTION_SELECT_SOURCE).putExtra(EXTRA_SOURCE_PACKAGE, packageName);
    }

    public static Intent serviceIntent(Context context, String action) {
        // An explicit component intent aimed at the service class in the given context's package,
        // so no intent filter takes part in delivery.
        return new Intent(context, FloatingLyricsService.class).setAction(action);
    }

    @Override
    public final String toString() {
        return "OverlayCommand(" + this.action + ')';
    }
}
