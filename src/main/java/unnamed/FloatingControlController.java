/*
 * Coordinates the main activity's floating quick-control panel, its overlay permission and the
 * lyrics import view model. The constructor wires the toast helpers and result launchers, then
 * wraps each heavier helper in a SynchronizedLazy that is built only on first access. Most work is
 * gated by isActive, which combines the started and stopped flags with the activity's destroyed
 * state. Delayed UI actions compare a sequence number against lastUpdateTime before they run.
 * Overlay results, panel restore and permission refreshes all read a fresh snapshot of the view
 * model's UI state instead of a cached one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.app.MainActivity;

public final class FloatingControlController {
   public final MainActivity activity;
   public final ViewModelLyricsImport viewModel;
   public final PanelHolder viewRefs;
   public final ToastHelper toast;
   public final ToastPresenter toastPresenter;
   public final ResultLaunchers permissionHandler;
   public final SynchronizedLazy languageContext;
   public final SynchronizedLazy settingsView;
   public final SynchronizedLazy floatingPanel;
   public final SynchronizedLazy fontPicker;
   public final SynchronizedLazy floatingState;
   public final SynchronizedLazy overlayView;
   public final SynchronizedLazy overlayFontState;
   public final SynchronizedLazy mainHandler;
   public final SynchronizedLazy uiActions;
   public final SynchronizedLazy receivers;
   /**
    * Snapshot of the view model's UI state, first taken at the end of the constructor.
    */
   public MainScreenState previousState;
   public Job pendingJob;
   public boolean stopped;
   public long lastUpdateTime;
   public Job retryJob;
   /**
    * Set the first time the overlay-permission hint toast is shown and never reset in this class,
    * so that hint appears at most once per controller.
    */
   public boolean overlayHintShown;
   /**
    * Together with stopped and the activity's destroyed state, this decides isActive; this class
    * only reads it.
    */
   public boolean started;

   public FloatingControlController(MainActivity activity, ViewModelLyricsImport viewModel) {
      this.activity = activity;
      this.viewModel = viewModel;
      PanelHolder panelHolder = new PanelHolder();
      this.viewRefs = panelHolder;
      // The same toastAction instance is handed to both ToastHelper and ToastPresenter.
      ControllerInitializer toastAction = new ControllerInitializer(this, (byte)5);
      ToastHelper toast = new ToastHelper(activity, toastAction);
      this.toast = toast;
      ControllerInitializer presenterAction = new ControllerInitializer(this, (byte)8);
      ControllerInitializer dismissAction = new ControllerInitializer(this, (byte)9);
      ToastPresenter toastPresenter = new ToastPresenter(activity, presenterAction, toast, toastAction, dismissAction);
      this.toastPresenter = toastPresenter;
      // Registers four result handlers. A lyrics file Uri goes to handleLyricsFileResult and a
      // font Uri goes to importFloatingFont, both on the view model. A LyricsActionHandler is
      // bound to this controller. A boolean permission result goes to this controller's
      // handleNotificationPermissionResult.
      ResultLaunchers launchers = new ResultLaunchers(activity, new UiActionHandler2(1, viewModel, ViewModelLyricsImport.class, "handleLyricsFileResult", "handleLyricsFileResult(Landroid/net/Uri;)V", 0, (byte)3), new UiActionHandler2(1, viewModel, ViewModelLyricsImport.class, "importFloatingFont", "importFloatingFont(Landroid/net/Uri;)V", 0, (byte)4), new LyricsActionHandler(this, (byte)2), new UiActionHandler2(1, this, FloatingControlController.class, "handleNotificationPermissionResult", "handleNotificationPermissionResult(Z)V", 0, (byte)5));
      this.permissionHandler = launchers;
      // Each SynchronizedLazy defers building its helper until the first getValue, and the byte
      // code tells ControllerInitializer which helper to build, so each field must keep its
      // matching code.
      SynchronizedLazy lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)10));
      this.languageContext = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)11));
      this.settingsView = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)1));
      this.floatingPanel = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)2));
      this.fontPicker = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)3));
      this.floatingState = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)4));
      this.overlayView = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)6));
      this.overlayFontState = lazy;
      // The handler is the only lazy value built by a ValueHolder rather than by a
      // ControllerInitializer bound to this controller.
      lazy = new SynchronizedLazy(new ValueHolder((byte)14));
      this.mainHandler = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)7));
      this.uiActions = lazy;
      lazy = new SynchronizedLazy(new ControllerInitializer(this, (byte)12));
      this.receivers = lazy;
      // readPreferences needs only viewModel, which is assigned at the start of the constructor.
      this.previousState = this.readPreferences();
   }

   public final boolean isActive() {
      // False before start, after stop, or once the activity is destroyed; in that case
      // computeAvailability returns (false, false) without touching permissions.
      return this.started && !this.stopped && !this.activity.isDestroyed();
   }

   public final FloatingWindowController getFloatingPanel() {
      return (FloatingWindowController)this.floatingPanel.getValue();
   }

   public final ServiceHolder getOverlayView() {
      return (ServiceHolder)this.overlayView.getValue();
   }

   public final MainScreenBuilder getSettingsView() {
      return (MainScreenBuilder)this.settingsView.getValue();
   }

   public final Handler getMainHandler() {
      return (Handler)this.mainHandler.getValue();
   }

   public final MediaSessionFetcher getFontPicker() {
      return (MediaSessionFetcher)this.fontPicker.getValue();
   }

   public final MainScreenState readPreferences() {
      // Reads no SharedPreferences: it returns the current value of the view model's uiState, so
      // each call can see a newer state than the last.
      return (MainScreenState)this.viewModel.uiState.current();
   }

   public final SettingsUi getLanguageContext() {
      return (SettingsUi)this.languageContext.getValue();
   }

   public final void handleOverlayState(OverlayCommandResult result) {
      // Ordinal 0 does nothing. Ordinal 1 shows the permission hint once and then sends the
      // permission effect. Ordinal 2 shows a failure toast and applies StateUpdate 19. Any other
      // ordinal throws.
      int ordinal = result.ordinal();
      if (ordinal != 0) {
         ViewModelLyricsImport viewModel = this.viewModel;
         if (ordinal != 1) {
            if (ordinal == 2) {
               this.toastPresenter.showMessage(R.string.ui_overlay_update_failed);
               StateUpdate command = new StateUpdate((byte)19);
               viewModel.updateState(false, command);
            } else {
               ErrorLog.throwUnexpected();
            }
         } else {
            // Ask for the overlay permission, showing the hint only once.
            if (!this.overlayHintShown) {
               ToastHelper toast = this.toast;
               Context context = toast.context;
               CharSequence hint = context.getText(R.string.ui_enable_overlay_permission_first);
               hint.getClass();
               toast.show(hint, 1);
               this.overlayHintShown = true;
            }

            // Sent on every ordinal-1 result, even when the hint toast is skipped because it was
            // already shown.
            viewModel.eventChannel.trySend(OverlayPermissionEffect.INSTANCE);
         }
      }
   }

   public final void restoreFloatingControl() {
      Context activity = this.activity;
      Context applicationContext = activity.getApplicationContext();
      Context prefsContext = activity;
      // Prefers the application context so the preferences are opened from a context that outlives
      // the activity, and falls back to the activity when it is null.
      if (applicationContext != null) {
         prefsContext = applicationContext;
      }

      // desiredVisible takes priority over visible when it is present; with neither key, visible
      // is false and nothing is restored.
      SharedPreferences preferences = prefsContext.getSharedPreferences("floating_quick_control", 0);
      preferences.getClass();
      boolean visible;
      if (preferences.contains("desiredVisible")) {
         visible = preferences.getBoolean("desiredVisible", false);
      } else {
         visible = preferences.getBoolean("visible", false);
      }

      if (visible) {
         // Checks the overlay permission recorded in the view model state before calling
         // getFloatingPanel, so the lazy panel is not created when the permission is missing.
         visible = this.readPreferences().foreground.flags.overlayGranted;
         if (visible) {
            FloatingWindowController panel = this.getFloatingPanel();
            Context appContext = panel.appContext;
            appContext.getClass();
            Context panelApplicationContext = appContext.getApplicationContext();
            Context panelPrefsContext = appContext;
            if (panelApplicationContext != null) {
               panelPrefsContext = panelApplicationContext;
            }

            // The panel's own context repeats the same visibility lookup, then
            // checkOverlayPermission must also pass before the foreground service starts with the
            // default command intent.
            SharedPreferences panelPreferences = panelPrefsContext.getSharedPreferences("floating_quick_control", 0);
            panelPreferences.getClass();
            if (panelPreferences.contains("desiredVisible")) {
               visible = panelPreferences.getBoolean("desiredVisible", false);
            } else {
               visible = panelPreferences.getBoolean("visible", false);
            }

            if (visible) {
               visible = panel.checkOverlayPermission();
               if (visible) {
                  panel.startForegroundSafely(OverlayCommand.DEFAULT.toIntent(appContext));
               }
            }
         }
      }
   }

   public final void runAction(LazyValue action) {
      TaskScope scope = Coroutines.activityScope(this.activity);
      TaskDispatcher defaultDispatcher = Dispatchers.DEFAULT;
      BackgroundActionTask task = new BackgroundActionTask(action, null, (byte)0);
      // The action is wrapped in a BackgroundActionTask and launched in the activity's scope on
      // Dispatchers.IO.
      FloatingLyricsUtils.launchAsync(scope, Dispatchers.IO, task, 2);
   }

   /**
    * Launches a DelayedActionTask in the activity's scope (main thread): action runs only if
    * lastUpdateTime still equals sequence, i.e. the page it was computed for is still shown.
    */
   public final void launchAction(long sequence, LazyValue action) {
      TaskScope scope = Coroutines.activityScope(this.activity);
      DelayedActionTask task = new DelayedActionTask(this, sequence, action, null);
      FloatingLyricsUtils.launchAsync(scope, null, task, 3);
   }

   public final void restartImport() {
      ViewModelLyricsImport viewModel = this.viewModel;
      Job pending = viewModel.pendingLyrics;
      if (pending != null) {
         // Cancels the previous reload so that pendingLyrics only ever tracks the newest
         // ReloadTask.
         pending.cancel(null);
      }

      viewModel.pendingLyrics = FloatingLyricsUtils.launchAsync(Coroutines.viewModelScope(viewModel), null, new ReloadTask(viewModel, null, (byte)1), 3);
   }

   public final ForegroundChanges computeAvailability() {
      boolean active = this.isActive();
      if (!active) {
         return new ForegroundChanges(false, false);
      }

      // Captures usageAccessGranted before refreshPermissionState runs, because Java evaluates the
      // arguments left to right. The second field is true only when the refresh flipped that flag,
      // for example false before and true after gives (refreshResult, true).
      boolean permissionBefore = this.readPreferences().foreground.flags.usageAccessGranted;
      return new ForegroundChanges(this.viewModel.refreshPermissionState(), permissionBefore != this.readPreferences().foreground.flags.usageAccessGranted);
   }
}
