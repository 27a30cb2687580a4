/*
 * Adapts many callbacks to one ItemMapper: map casts both its argument and the receiver held by
 * FunctionRef to the types that type2's branch expects, then acts on that receiver. Branches range
 * from tracking lines and refreshing the floating overlay to importing files, writing preferences,
 * adjusting a song's lyrics offset and switching the accent theme. A handler whose receiver or
 * argument type does not match its type2 fails with ClassCastException when called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.app.MainActivity;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

import java.util.AbstractCollection;
import java.util.Objects;
import java.util.Set;

/**
 * Single Mapper that runs one of several bound actions chosen by type2; the class of receiver
 * depends on type2. Every branch returns ProfileOpCodes.typeTen except 10, which returns the saved offset
 * or null.
 */
public final class UiActionHandler2 extends FunctionRef implements ItemMapper {
    public final byte type2;

    /**
     * The first six arguments go unchanged to FunctionRef; the final byte only selects the branch
     * taken in map.
     */
    public UiActionHandler2(int i, Object obj, Class cls, String str, String str2, int i2, byte b) {
        super(i, obj, cls, str, str2, i2);
        this.type2 = b;
    }

    @Override
    public final Object map(Object obj) {
        // Values 0 to 15 have their own case; any other value, not only 16, reaches the
        // accent-theme branch at the end.
        switch (this.type2) {
            case 0: {
                // Event types 1 and 2 add the event's line only while tracking is on; 23 removes
                // it whatever the tracking state; 15 and 18 turn tracking on; 16 and 17 turn it
                // off and empty the collection; every other type changes nothing. lines is the
                // tracker's own collection, changed in place.
                TrackerEvent event = (TrackerEvent) obj;
                event.getClass();
                LyricLineTracker states = (LyricLineTracker) this.receiver;
                AbstractCollection lines = states.lines;
                int eventKey = event.type;
                if (eventKey != 1 && eventKey != 2) {
                    if (eventKey != 23) {
                        switch (eventKey) {
                            case 15:
                            case 18:
                                states.tracking = true;
                                break;
                            case 16:
                            case 17:
                                states.tracking = false;
                                lines.clear();
                                break;
                            default:
                                break;
                        }
                    } else {
                        android.content.ComponentName line = LyricLineTracker.lineFor(event);
                        // lineFor may return null, which is skipped instead of being added or
                        // removed.
                        if (line != null) {
                            lines.remove(line);
                        }
                    }
                } else if (states.tracking) {
                    android.content.ComponentName line = LyricLineTracker.lineFor(event);
                    if (line != null) {
                        lines.add(line);
                    }
                }
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                // The argument's mode, scopes and options are copied onto the service; scopes is
                // null-checked first, so a null set fails before anything is stored in that field.
                FloatingState event2 = (FloatingState) obj;
                event2.getClass();
                FloatingLyricsService service = (FloatingLyricsService) this.receiver;
                service.getClass();
                // The snapshot (usage access, visible packages, checked) is stored on the service
                // before visibility is decided, so both paths below see the new values.
                service.quickControl = event2.mode;
                Set scopes = event2.scopes;
                scopes.getClass();
                service.visibleWindows = scopes;
                service.started = event2.options;
                Context applicationContext = service.getApplicationContext();
                // Falls back to the service itself as the Context when no application context is
                // available; mode 0 opens a private preferences file.
                SharedPreferences sharedPreferences = (applicationContext == null ? service : applicationContext)
                        .getSharedPreferences("floating_quick_control", 0);
                sharedPreferences.getClass();
                // "desiredVisible" takes precedence over the older "visible" key
                if ((sharedPreferences.contains("desiredVisible")
                        ? sharedPreferences.getBoolean("desiredVisible", false)
                        : sharedPreferences.getBoolean("visible", false)) && FloatingLyricsUtils.isDisplayScopeEnabled(service)) {
                    // The scope state is read before needsPermissionPrompt so showOverlayIfNeeded
                    // can be told whether it changed.
                    ScopeState previousHandle = service.scopeState;
                    // Three outcomes: a needed prompt goes to showOverlayIfNeeded; otherwise
                    // visible lyrics are hidden, scopeState is cleared and the floating lyrics are
                    // refreshed; if neither applies nothing changes.
                    if (FloatingLyricsUtils.needsPermissionPrompt(service)) {
                        FloatingLyricsUtils.showOverlayIfNeeded(service, previousHandle != service.scopeState);
                    } else if (service.lyricsVisible) {
                        service.lyricsVisible = false;
                        service.scopeState = null;
                        FloatingLyricsUtils.refreshFloatingLyrics(service);
                    }
                } else {
                    // When the overlay is not wanted or the display scope is off, the full
                    // refresh decides.
                    FloatingLyricsUtils.refreshOverlayState(service);
                }
                return ProfileOpCodes.typeTen;
            }
            case 2: {
                // The throwable is handed to the receiver's handleFailure unchanged, including
                // when it is null.
                Throwable throwable = (Throwable) obj;
                ((FailureHandler) this.receiver).handleFailure(throwable);
                return ProfileOpCodes.typeTen;
            }
            case 3: {
                Uri uri = (Uri) obj;
                ViewModelLyricsImport controller = (ViewModelLyricsImport) this.receiver;
                LyricsTrack pending;
                // Reading the pending import and clearing it with update code 16 both happen while
                // holding the controller's lock, so the request is consumed even when uri is null.
                synchronized (controller) {
                    pending = ((MainScreenState) controller.uiState.getValue()).pendingLyricsImport;
                    if (pending != null) {
                        controller.updateState(true, new StateUpdate((byte) 16));
                    }
                }
                // A uri with no pending request shows the expired message; with both, an
                // ImportLyricsJob is launched in the scope from Coroutines.scopeOf.
                if (uri != null) {
                    if (pending == null) {
                        controller.showMessage(R.string.ui_import_request_expired, true);
                    } else {
                        FloatingLyricsUtils.launchAsync(Coroutines.scopeOf(controller), null,
                                new ImportLyricsJob(controller, pending, uri, null), 3);
                    }
                }
                return ProfileOpCodes.typeTen;
            }
            case 4: {
                Uri uri = (Uri) obj;
                ViewModelLyricsImport controller1 = (ViewModelLyricsImport) this.receiver;
                controller1.getClass();
                // A null uri starts nothing and shows no message; otherwise the importing message
                // appears before the font job is launched.
                if (uri != null) {
                    controller1.showMessage(R.string.ui_importing_font, false);
                    FloatingLyricsUtils.launchAsync(Coroutines.scopeOf(controller1), null,
                            new ImportFontJob(controller1, uri, null, (byte) 0), 3);
                }
                return ProfileOpCodes.typeTen;
            }
            case 5: {
                boolean enabled = (Boolean) obj;
                FloatingControlController notificationCompat = (FloatingControlController) this.receiver;
                notificationCompat.getClass();
                // The message id follows the new permission state: enabled shows info, disabled a
                // warning, and availability is recomputed in both cases.
                int includeFontPadding = enabled ? R.string.ui_notification_permission_enabled : R.string.ui_notif_permission_off_warning;
                ToastPresenter resource = notificationCompat.toastPresenter;
                if (enabled) {
                    resource.showInfo(includeFontPadding);
                } else {
                    resource.showWarning(includeFontPadding);
                }
                notificationCompat.computeAvailability();
                return ProfileOpCodes.typeTen;
            }
            case 6: {
                Intent intent = (Intent) obj;
                intent.getClass();
                FloatingControlController controller2 = (FloatingControlController) this.receiver;
                // Broadcasts are ignored while the controller is inactive. A state is built only
                // when the action is one of the two accepted ones and all three extras are
                // present, so the false defaults below never stand in for a missing extra.
                if (controller2.isActive()) {
                    String action = intent.getAction();
                    QuickControlState2 quickScope = null;
                    if (action != null && ((action.equals("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED")
                            || action.equals("com.fensavio.airlyrics.QUICK_CONTROL_CHANGED"))
                            && (intent.hasExtra("windowVisible") && intent.hasExtra("locked")
                            && intent.hasExtra("clickThrough")))) {
                        quickScope = new QuickControlState2(intent.getBooleanExtra("windowVisible", false),
                                intent.getBooleanExtra("locked", false),
                                intent.getBooleanExtra("clickThrough", false));
                    }
                    if (quickScope != null) {
                        // The new state goes into the static Coroutines.quickControlState, shared
                        // across the process, before availability is recomputed.
                        Coroutines.quickControlState = quickScope;
                        controller2.computeAvailability();
                    }
                }
                return ProfileOpCodes.typeTen;
            }
            case 7: {
                boolean enabled1 = (Boolean) obj;
                FloatingWindowController controller3 = (FloatingWindowController) this.receiver;
                controller3.getClass();
                PresetValues defaults = DefaultStyles.DEFAULT;
                Context appContext = controller3.appContext;
                appContext.getClass();
                // Writes the auto-hide-when-paused flag into the floating_lyrics_style preference
                // source and then calls restoreQuickControl; case 8 does the same for the
                // lyrics-unavailable flag.
                UiHelper.createSource(appContext, "floating_lyrics_style").putBooleanPref("auto_hide_when_paused", enabled1, false);
                controller3.restoreQuickControl();
                return ProfileOpCodes.typeTen;
            }
            case 8: {
                boolean enabled2 = (Boolean) obj;
                FloatingWindowController controller4 = (FloatingWindowController) this.receiver;
                controller4.getClass();
                PresetValues defaults = DefaultStyles.DEFAULT;
                Context appContext = controller4.appContext;
                appContext.getClass();
                UiHelper.createSource(appContext, "floating_lyrics_style").putBooleanPref("auto_hide_when_lyrics_unavailable", enabled2, false);
                controller4.restoreQuickControl();
                return ProfileOpCodes.typeTen;
            }
            case 9: {
                ControlMode mode = (ControlMode) obj;
                mode.getClass();
                ViewModelLyricsImport controller5 = (ViewModelLyricsImport) this.receiver;
                controller5.getClass();
                // Cases 9, 11 and 15 all forward their argument wrapped in SwitchedTaskCallback
                // with codes 9, 11 and 12; only case 15 passes false as updateState's first
                // argument.
                controller5.updateState(true, new SwitchedTaskCallback(mode, (byte) 9));
                return ProfileOpCodes.typeTen;
            }
            case 10: {
                // The argument changes the current song's stored offset: with 200 stored and an
                // argument of -50, 150 is passed to saveSongOffset, and whatever it returns
                // becomes the result.
                long value = ((Number) obj).longValue();
                FloatingControlController agent = ((ServiceHolder) this.receiver).controller;
                CurrentTrack instanceId = agent.viewModel.repository.currentTrack();
                Object component = null;
                // Without a current track nothing is saved or sent, and the result stays null.
                if (instanceId != null) {
                    MainActivity context = agent.activity;
                    SongIdentity tag = AppHelpers.toLyricsQuery(instanceId);
                    long offsetMs = FloatingLyricsUtils.saveSongOffset(context, tag, FloatingLyricsUtils.loadSongOffset(context, tag) + value);
                    FloatingWindowController submit = agent.getFloatingPanel();
                    // The new offset is pushed to the floating panel only when the panel's UI
                    // state records overlay permission as granted; the saved value is returned
                    // either way.
                    if (((MainScreenState) submit.stateHolder.uiState.getValue()).foreground.flags.overlayGranted) {
                        submit.sendCommand(new ApplyLyricsOffset(offsetMs));
                    }
                    component = offsetMs;
                }
                return component;
            }
            case 11: {
                SettingsSubPage request2 = (SettingsSubPage) obj;
                request2.getClass();
                ViewModelLyricsImport controller6 = (ViewModelLyricsImport) this.receiver;
                controller6.getClass();
                controller6.updateState(true, new SwitchedTaskCallback(request2, (byte) 11));
                return ProfileOpCodes.typeTen;
            }
            case 12: {
                String link = (String) obj;
                link.getClass();
                Context settings = (SettingsUi) this.receiver;
                settings.getClass();
                // requireNonNull guards the parsed Uri; startActivity throws
                // ActivityNotFoundException when no app handles the view intent.
                settings.startActivity(new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse(link))));
                return ProfileOpCodes.typeTen;
            }
            case 13: {
                boolean enabled3 = (Boolean) obj;
                ViewModelLyricsImport controller7 = (ViewModelLyricsImport) this.receiver;
                controller7.getClass();
                // Cases 13 and 14 forward a boolean and a null-checked string as StateUpdate codes
                // 2 and 1.
                controller7.updateState(true, new StateUpdate(enabled3, (byte) 2));
                return ProfileOpCodes.typeTen;
            }
            case 14: {
                String previous = (String) obj;
                previous.getClass();
                ViewModelLyricsImport controller8 = (ViewModelLyricsImport) this.receiver;
                controller8.getClass();
                controller8.updateState(true, new StateUpdate(previous, (byte) 1));
                return ProfileOpCodes.typeTen;
            }
            case 15: {
                ModeEvent query = (ModeEvent) obj;
                query.getClass();
                ViewModelLyricsImport controller9 = (ViewModelLyricsImport) this.receiver;
                controller9.getClass();
                controller9.updateState(false, new SwitchedTaskCallback(query, (byte) 12));
                return ProfileOpCodes.typeTen;
            }
            default: {
                ThemeOption newAccent = (ThemeOption) obj;
                newAccent.getClass();
                SettingsUi controller10 = (SettingsUi) this.receiver;
                controller10.getClass();
                // Nothing happens when the chosen accent equals the stored one, so choosing it
                // again neither writes preferences nor redraws.
                if (newAccent != controller10.loadAccentTheme()) {
                    Context applicationContext = controller10.getApplicationContext();
                    SharedPreferences sharedPreferences = (applicationContext == null ? controller10 : applicationContext)
                            .getSharedPreferences("app_theme", 0);
                    sharedPreferences.getClass();
                    String key = newAccent.key;
                    // The option's key is saved as accent in the private app_theme file with
                    // apply, which writes to disk asynchronously, before the window theme is
                    // reapplied.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.getClass();
                    editor.putString("accent", key);
                    editor.apply();
                    controller10.applyWindowTheme();
                    View view = controller10.getContainerLayout();
                    ViewPropertyAnimator pageMargin;
                    ViewPropertyAnimator estimatedByteWidth;
                    ViewPropertyAnimator duration;
                    ViewPropertyAnimator withEnd;
                    // fade the page out before the theme is reapplied; without a view reload directly
                    if (view != null && (pageMargin = view.animate()) != null
                            && (estimatedByteWidth = pageMargin.alpha(0.0F)) != null
                            && (duration = estimatedByteWidth.setDuration(90L)) != null
                            && (withEnd = duration.withEndAction(new FadeInRunnable(controller10, (byte) 0))) != null) {
                        // The 90 ms fade-out hands over to FadeInRunnable when it ends.
                        withEnd.start();
                    } else {
                        controller10.refreshPage();
                    }
                }
                return ProfileOpCodes.typeTen;
            }
        }
    }
}
