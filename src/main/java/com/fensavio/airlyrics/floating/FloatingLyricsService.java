/*
 * A foreground service that owns the floating lyrics overlay window. onCreate applies the locale,
 * loads the selected media package, creates the display-scope watcher and the window controller,
 * decides from the quick-control preferences whether display-scope handling begins, goes into the
 * foreground, and registers the media and lyrics receivers. onStartCommand passes each intent to
 * LyricsUiHelpers.handleServiceIntent and turns any failure into a notification message instead of
 * a crash. onDestroy dismisses the dialog, cancels scheduled work, stops the watcher thread and
 * worker pool, unregisters the receivers and hides the overlay.
 */
package com.fensavio.airlyrics.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.fensavio.airlyrics.R;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Future;

import unnamed.AppHelpers;
import unnamed.AppUtils;
import unnamed.CurrentTrack;
import unnamed.ToastHelper;
import unnamed.DisplayScopeWatcher;
import unnamed.EmptySetHolder;
import unnamed.ErrorResult;
import unnamed.FloatingLyricsSettingsSupplier;
import unnamed.FloatingLyricsUtils;
import unnamed.FloatingLyricsWindow;
import unnamed.LongHolder;
import unnamed.LyricDisplayController;
import unnamed.LyricsStatus;
import unnamed.LyricsUiHelpers;
import unnamed.LyricsUiUtils;
import unnamed.MediaBroadcastReceiver;
import unnamed.ScopeState;
import unnamed.ProfileOpCodes;
import unnamed.Results;
import unnamed.MediaPollTask;
import unnamed.ServiceTask;
import unnamed.SongIdentity;
import unnamed.SwitchedTaskCallback;
import unnamed.TaskScheduler;
import unnamed.UiActionHandler2;
import unnamed.UiHelper;
import unnamed.ValueHolder;
import unnamed.ViewModelSource;

public class FloatingLyricsService extends Service {
    public static final long[] RETRY_DELAYS_MS = new long[]{250L, 750L, 2000L, 5000L};
    /**
     * A lazy handle; onDestroy dismisses the dialog only when hasValue reports true.
     */
    public final ViewModelSource overlayDialog;
    /**
     * Built from seven FloatingLyricsSettingsSupplier instances bound to this service, with mode
     * bytes 2 through 8.
     */
    public final LyricDisplayController lyricsRenderer;
    public final Handler mainHandler;
    /**
     * Its value is cast to TaskScheduler in onDestroy, where it is shut down.
     */
    public final ViewModelSource workerPool;
    public CurrentTrack layoutMode;
    public final LinkedHashSet pendingRequests;
    public LyricsStatus playbackMode;
    public boolean mediaSessionChecked;
    /**
     * Null until onCreate; getWindowController throws while it is null, so teardown checks
     * hasWindowController first.
     */
    public FloatingLyricsWindow windowController;
    public Set visibleWindows;
    public boolean lyricsVisible;
    public SongIdentity displayState;
    public final LongHolder lyricsWatcher;
    public DisplayScopeWatcher displayScopeWatcher;
    public final MediaPollTask windowVisibilityReceiver;
    public final ServiceTask hideTask;
    public final ServiceTask mediaUpdateTask;
    public final ServiceTask mediaSessionLostTask;
    public final MediaPollTask lyricsUpdateReceiver;
    public final MediaBroadcastReceiver mediaReceiver;
    public final MediaBroadcastReceiver lyricsReceiver;
    public boolean displayVisible;
    public boolean sessionLost;
    public boolean scopeWatching;
    public String mediaTitle;
    public String mediaPackage;
    public String currentLyrics;
    public String pendingLyrics;
    public String selectedPackage;
    public ScopeState scopeState;
    public int retryIndex;
    public boolean quickControl;
    public boolean started;

    public FloatingLyricsService() {
        this.overlayDialog = AppUtils.createDefaultHandle(new FloatingLyricsSettingsSupplier(this, (byte) 0));
        this.lyricsRenderer = new LyricDisplayController(new FloatingLyricsSettingsSupplier(this, (byte) 2), new FloatingLyricsSettingsSupplier(this, (byte) 3), new FloatingLyricsSettingsSupplier(this, (byte) 4), new FloatingLyricsSettingsSupplier(this, (byte) 5), new FloatingLyricsSettingsSupplier(this, (byte) 6), new FloatingLyricsSettingsSupplier(this, (byte) 7), new FloatingLyricsSettingsSupplier(this, (byte) 8));
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.workerPool = AppUtils.createDefaultHandle(new ValueHolder(this));
        // Fields start from the empty track, UNKNOWN status and the shared empty set before any
        // media or lyrics broadcast arrives.
        this.layoutMode = CurrentTrack.EMPTY_TRACK;
        this.pendingRequests = new LinkedHashSet();
        this.playbackMode = LyricsStatus.UNKNOWN;
        this.visibleWindows = EmptySetHolder.INSTANCE;
        this.lyricsWatcher = new LongHolder();
        this.windowVisibilityReceiver = new MediaPollTask(this, (byte) 1);
        this.hideTask = new ServiceTask(this, (byte) 0);
        this.mediaUpdateTask = new ServiceTask(this, (byte) 1);
        this.mediaSessionLostTask = new ServiceTask(this, (byte) 2);
        this.lyricsUpdateReceiver = new MediaPollTask(this, (byte) 0);
        this.mediaReceiver = new MediaBroadcastReceiver(this, (byte) 1);
        this.lyricsReceiver = new MediaBroadcastReceiver(this, (byte) 0);
    }

    public final FloatingLyricsWindow getWindowController() {
        FloatingLyricsWindow controller = this.windowController;
        if (controller == null) {
            LyricsUiHelpers.throwUninitialized("windowController");
            throw null;
        }
        return controller;
    }

    public final boolean hasWindowController() {
        return this.windowController != null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public final void onCreate() {
        // The service locale is applied before super.onCreate, so resources loaded later, such as
        // the notification text, already use it.
        UiHelper.applyServiceLocale(this);
        super.onCreate();

        Context ctx = this.getApplicationContext();
        if (ctx == null) {
            ctx = this;
        }
        SharedPreferences prefs = ctx.getSharedPreferences("media_source", Context.MODE_PRIVATE);
        prefs.getClass();
        // Stays null when the main screen has never saved a media source.
        this.selectedPackage = prefs.getString("selected_package", null);

        this.displayScopeWatcher = new DisplayScopeWatcher(this, new UiActionHandler2(1, this, FloatingLyricsUtils.class, "applyDisplayScopeSnapshot", "applyDisplayScopeSnapshot(Lcom/fensavio/airlyrics/floating/FloatingLyricsService;Lcom/fensavio/airlyrics/displayscope/DisplayScopeVisibilitySnapshot;)V", 1, (byte) 1));
        this.windowController = new FloatingLyricsWindow(this, new SwitchedTaskCallback(this, (byte) 2));

        Context fctx = this.getApplicationContext();
        if (fctx == null) {
            fctx = this;
        }
        SharedPreferences qcPrefs = fctx.getSharedPreferences("floating_quick_control", Context.MODE_PRIVATE);
        qcPrefs.getClass();
        // Reads desiredVisible when that key exists and otherwise falls back to visible, with both
        // defaulting to false. Example: with only visible=true stored, the result is true.
        boolean desiredVisible = qcPrefs.contains("desiredVisible") ? qcPrefs.getBoolean("desiredVisible", false) : qcPrefs.getBoolean("visible", false);

        // Display-scope setup runs only when the control is wanted and display scope is enabled.
        if (desiredVisible && FloatingLyricsUtils.isDisplayScopeEnabled(this)) {
            FloatingLyricsUtils.resetOverlayPermission(this);
            FloatingLyricsUtils.needsPermissionPrompt(this);
        } else {
            // When the control is not wanted or display scope is off, no display-scope state is
            // kept.
            this.scopeState = null;
        }

        // The foreground notification uses id 1 and is built from a fresh quick-control state with
        // no track.
        this.startForeground(1, UiHelper.buildNotification(this, AppUtils.buildQuickControlState(this, null)));

        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("com.fensavio.airlyrics.MEDIA_UPDATE");
        mediaFilter.addAction("com.fensavio.airlyrics.MEDIA_SOURCE_LOST");
        FloatingLyricsUtils.registerExportedReceiver(this, this.mediaReceiver, mediaFilter, 4);

        IntentFilter lyricsFilter = new IntentFilter("com.fensavio.airlyrics.LYRICS_CHANGED");
        FloatingLyricsUtils.registerExportedReceiver(this, this.lyricsReceiver, lyricsFilter, 4);
    }

    @Override
    public final void onDestroy() {
        if (this.overlayDialog.hasValue()) {
            ToastHelper dialog = (ToastHelper) this.overlayDialog.getValue();
            dialog.dismiss();
        }

        AppHelpers.cancelPendingUpdate(this);
        FloatingLyricsUtils.cancelPendingShow(this);
        FloatingLyricsUtils.cancelPendingHide(this);

        // The hide task was posted to the main handler, so it is removed from there directly.
        this.mainHandler.removeCallbacks(this.hideTask);
        LyricsUiUtils.cancelScheduledUpdate(this);

        DisplayScopeWatcher watcher = this.displayScopeWatcher;
        if (watcher != null) {
            watcher.stop();
            Handler watcherHandler = watcher.handler;
            watcherHandler.removeCallbacksAndMessages(null);
            // quitSafely lets messages already due run before the watcher's thread ends, and its
            // handler has already been emptied.
            watcher.thread.quitSafely();
        }
        this.displayScopeWatcher = null;

        this.currentLyrics = null;

        TaskScheduler scheduler = (TaskScheduler) this.workerPool.getValue();
        Object lockObj = scheduler.lock;
        boolean shouldShutdown = false;
        // The check-and-set happens under the scheduler's lock, so only the first caller performs
        // the shutdown.
        synchronized (lockObj) {
            if (scheduler.shutdown) {
                shouldShutdown = false;
            } else {
                shouldShutdown = true;
                scheduler.shutdown = true;
                scheduler.cancelAll();
            }
        }
        if (shouldShutdown) {
            Iterable pendingTasks = scheduler.executor.shutdownNow();
            pendingTasks.getClass();
            // Every task that shutdownNow returns and that is a Future gets cancelled with
            // interruption, so none of them stays waiting.
            for (Object task : pendingTasks) {
                if (task instanceof Future) {
                    Future future = (Future) task;
                    future.cancel(true);
                }
            }
        }

        // Any throwable from unregistering is swallowed so the rest of teardown still runs, for
        // example when a receiver was never registered.
        try {
            this.unregisterReceiver(this.mediaReceiver);
        } catch (Throwable ignored) {
        }

        try {
            this.unregisterReceiver(this.lyricsReceiver);
        } catch (Throwable ignored2) {
        }

        if (this.hasWindowController()) {
            // Guarded so that a service destroyed before onCreate assigned the window does not
            // throw from getWindowController.
            this.getWindowController().hideOverlay(false);
        }

        // Reports the window as not visible before the service goes away.
        AppUtils.notifyWindowVisibility(this, false);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Object result;
        // Any throwable from handling the intent is captured as an ErrorResult and is not
        // rethrown, so a failing intent leaves the service running.
        try {
            LyricsUiHelpers.handleServiceIntent(this, intent, startId);
            result = ProfileOpCodes.typeTen;
        } catch (Throwable throwable) {
            result = new ErrorResult(throwable);
        }

        Throwable throwable2 = Results.exceptionOrNull(result);
        if (throwable2 != null) {
            AppUtils.updateFloatingNotification(this, this.getString(R.string.ui_overlay_update_failed));
        }

        // The value 1 is Service.START_STICKY, so the system may recreate the service after
        // killing it.
        return 1;
    }
}
