/*
 * Drives the floating overlay service from the UI. Each request becomes an Intent that is started
 * as a foreground service, and the outcome is mirrored into the view model's state through
 * ViewModelLyricsImport.update. Wanted visibility, lock and click-through are kept in two
 * preference files, floating_quick_control and floating_lyrics_style, which the restore methods
 * read back to resend commands. Each preference access uses the application context when it is
 * non-null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

public final class FloatingWindowController {
    public final Context appContext;
    public final ServiceHolder serviceHolder;
    public final ViewModelLyricsImport stateHolder;

    public FloatingWindowController(Context context, ViewModelLyricsImport stateHolder, ServiceHolder serviceHolder) {
        this.stateHolder = stateHolder;
        this.serviceHolder = serviceHolder;
        this.appContext = context.getApplicationContext();
    }

    /**
     * Stops the overlay. desiredVisible is stored as false before the stop command is sent, so it
     * stays false even when the command fails and COMMAND_FAILED is returned. Only a started
     * command sets the visible state to false.
     */
    public final OverlayCommandResult startOverlay() {
        this.saveDesiredVisible(false);
        if (!this.sendCommand(OverlayCommand.stopOverlay)) {
            return OverlayCommandResult.COMMAND_FAILED;
        } else {
            ViewModelLyricsImport.update(this.stateHolder, Boolean.FALSE, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, 30);
            return OverlayCommandResult.SUCCESS;
        }
    }

    /**
     * Reads desiredVisible, falling back to the "visible" key only when desiredVisible was never
     * written. The quick-control command is resent only if the value is true; a false or missing
     * value sends nothing.
     */
    public final void restoreQuickControl() {
        Context context = this.appContext;

        Context applicationContext = context.getApplicationContext();
        Context prefsContext = context;
        if (applicationContext != null) {
            prefsContext = applicationContext;
        }

        SharedPreferences prefs = prefsContext.getSharedPreferences("floating_quick_control", 0);
        boolean desiredVisible;
        if (prefs.contains("desiredVisible")) {
            desiredVisible = prefs.getBoolean("desiredVisible", false);
        } else {
            desiredVisible = prefs.getBoolean("visible", false);
        }

        if (desiredVisible) {
            this.sendCommand(OverlayCommand.quickControl);
        }

    }

    /**
     * Same preference lookup as restoreQuickControl, but sends the secondary-control command.
     */
    public final void restoreSecondaryControl() {
        Context context = this.appContext;
        Context applicationContext = context.getApplicationContext();
        Context prefsContext = context;
        if (applicationContext != null) {
            prefsContext = applicationContext;
        }

        SharedPreferences prefs = prefsContext.getSharedPreferences("floating_quick_control", 0);
        boolean desiredVisible;
        if (prefs.contains("desiredVisible")) {
            desiredVisible = prefs.getBoolean("desiredVisible", false);
        } else {
            desiredVisible = prefs.getBoolean("visible", false);
        }

        if (desiredVisible) {
            this.sendCommand(OverlayCommand.secondaryControl);
        }

    }

    public final void restoreIfEnabled() {
        // Acts on the overlay visibility already held in the UI state, not on stored preferences.
        if (((MainScreenState)this.stateHolder.uiState.getValue()).foreground.overlay.visible) {
            this.sendCommand(OverlayCommand.restoreOverlay);
        }

    }

    /**
     * Returns false when starting the service throws.
     */
    public final boolean sendCommand(Coroutines command) {
        return this.startForegroundSafely(command.toIntent(this.appContext));
    }

    /**
     * commit blocks until the value is written, so the flag is already stored when startOverlay
     * sends its stop command. The state update follows.
     */
    public final void saveDesiredVisible(boolean desiredVisible) {
        Context context = this.appContext;
        Context prefsContext = context.getApplicationContext();
        if (prefsContext == null) {
            prefsContext = context;
        }

        SharedPreferences prefs = prefsContext.getSharedPreferences("floating_quick_control", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("desiredVisible", desiredVisible);
        editor.commit();
        ViewModelLyricsImport.update(this.stateHolder, (Boolean)null, Boolean.valueOf(desiredVisible), (Boolean)null, (Boolean)null, (Boolean)null, 29);
    }

    /**
     * Any Throwable from startForegroundService is captured in an ErrorResult and reported as
     * false, so true means only that the call returned.
     */
    public final boolean startForegroundSafely(Intent intent) {
        FloatingControlController serviceHolder;
        boolean failed;
        serviceHolder = this.serviceHolder.controller;
        Object result;
        try {
            result = serviceHolder.activity.startForegroundService(intent);
        } catch (Throwable e) {
            result = new ErrorResult(e);
        }

        failed = result instanceof ErrorResult;
        return !failed;
    }

    /**
     * The state always changes; the preference is written only when persist is true.
     */
    public final void setClickThrough(boolean clickThrough, boolean persist) {
        ViewModelLyricsImport.update(this.stateHolder, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, clickThrough, 15);
        if (persist) {
            PresetValues style = DefaultStyles.DEFAULT;
            Context context = this.appContext;
            Context applicationContext = context.getApplicationContext();
            Context prefsContext = context;
            if (applicationContext != null) {
                prefsContext = applicationContext;
            }

            CommonUtils.putBooleanPreference(prefsContext, "floating_lyrics_style", 0, "click_through", clickThrough);
        }

    }

    /**
     * When persisting, locked is saved and the stored click-through setting is reread. Otherwise
     * click-through follows locked only while no click_through value is stored: setLocked(true,
     * false) on fresh preferences also turns click-through on, while a saved choice leads to null
     * being passed.
     */
    public final void setLocked(boolean locked, boolean persist) {
        Context context = this.appContext;
        Boolean clickThrough;
        if (persist) {
            PresetValues style = DefaultStyles.DEFAULT;
            Context applicationContext = context.getApplicationContext();
            Context prefsContext = context;
            if (applicationContext != null) {
                prefsContext = applicationContext;
            }

            CommonUtils.putBooleanPreference(prefsContext, "floating_lyrics_style", 0, "locked", locked);
            clickThrough = DefaultStyles.isClickThrough(context);
        } else {
            PresetValues style = DefaultStyles.DEFAULT;
            Context applicationContext = context.getApplicationContext();
            Context prefsContext = context;
            if (applicationContext != null) {
                prefsContext = applicationContext;
            }

            SharedPreferences prefs = prefsContext.getSharedPreferences("floating_lyrics_style", 0);
            clickThrough = !prefs.contains("click_through") ? Boolean.valueOf(locked) : null;
        }

        ViewModelLyricsImport.update(this.stateHolder, (Boolean)null, (Boolean)null, (Boolean)null, locked, clickThrough, 7);
    }

    public final boolean checkOverlayPermission() {
        // Records the platform's overlay permission in the state and also returns it, so callers
        // need not query again.
        boolean canDrawOverlays = Settings.canDrawOverlays(this.appContext);
        ViewModelLyricsImport.update(this.stateHolder, (Boolean)null, (Boolean)null, canDrawOverlays, (Boolean)null, (Boolean)null, 27);
        return canDrawOverlays;
    }
}
