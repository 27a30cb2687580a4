/*
 * Runs one of many UI, settings or overlay actions, chosen by opcode. compute casts the inherited
 * receiver to the type that opcode expects, so a receiver of the wrong type throws
 * ClassCastException. The overlay cases share one pattern: read the overlay's visibility from the
 * controller's UI state, send an OverlayCommand when it is visible, and otherwise only record the
 * change locally. Most cases return ProfileOpCodes.typeTen; opcodes 6 and 10 return a Boolean and
 * opcode 9 returns a label string.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DisplayScopeCommand extends FunctionRef implements LazyValue {

    /**
     * Selects the branch in compute. Any value without its own case, including negative bytes,
     * runs the default show-overlay branch.
     */
    public final byte opcode;

    /**
     * The first six arguments go unchanged to FunctionRef; only opcode is kept here.
     */
    public DisplayScopeCommand(int arity, Object receiver, Class owner, String name, String sig, int flags, byte opcode) {
        super(arity, receiver, owner, name, sig, flags);
        this.opcode = opcode;
    }

    @Override
    public final Object compute() {
        Object obj = receiver;
        OverlayCommandResult result;
        switch (opcode) {
            case 0: {
                LyricsStylePreviewPanel panel = (LyricsStylePreviewPanel) obj;
                AppUtils.closePanel2(panel);
                return ProfileOpCodes.typeTen;
            }
            case 1: {
                LyricsStylePreviewPanel panel = (LyricsStylePreviewPanel) obj;
                SettingsUi host = panel.host;
                // Refreshes the display-scope row with the host's current summary, then tells the
                // settings callback, if one is set, that settings changed.
                String label = host.getString(R.string.ui_display_scope);
                label.getClass();
                panel.setRowValue(label, host.getDisplayScopeSummary());
                PanelHandle callback = panel.settingsCallback;
                if (callback != null) callback.onSettingsChanged();
                return ProfileOpCodes.typeTen;
            }
            case 2: {
                LyricsSourceAdapter adapter = (LyricsSourceAdapter) obj;
                SelectionState tracker = adapter.selectionModel;
                // Toggles select-all. When every item is selected the set is cleared; otherwise
                // each item's packageName is added, so the set holds package names, not
                // DisplayScopeAppChoice objects.
                if (tracker.areAllSelected()) {
                    ((Set) tracker.selected).clear();
                } else {
                    Set set = (Set) tracker.selected;
                    List items = (List) tracker.items;
                    int count = Iterables.collectionSizeOrDefault(items);
                    ArrayList list = new ArrayList(count);
                    for (DisplayScopeAppChoice item : (Iterable<DisplayScopeAppChoice>) items) {
                        list.add(item.packageName);
                    }
                    set.addAll(list);
                }
                // Rows redraw before the selection listener, if any, is called.
                adapter.notifyDataSetChanged();
                ActionTask callback = adapter.selectionListener;
                if (callback != null) callback.compute();
                return ProfileOpCodes.typeTen;
            }
            case 3: {
                FloatingControlController controller = (FloatingControlController) obj;
                FloatingWindowController reg = controller.getFloatingPanel();
                // Starts the overlay and hands the resulting OverlayCommandResult to the
                // controller to report.
                result = reg.startOverlay();
                controller.handleOverlayState(result);
                return ProfileOpCodes.typeTen;
            }
            case 4: {
                FloatingControlController controller = (FloatingControlController) obj;
                FloatingWindowController reg = controller.getFloatingPanel();
                ObservableState source = reg.stateHolder.uiState;
                boolean currentLocked = ((MainScreenState) source.current()).foreground.overlay.locked;
                // The target is the inverse of the lock flag in the current UI state.
                boolean targetLocked = !currentLocked;
                // With the overlay hidden nothing is sent; the new lock state is only stored, with
                // the second argument true.
                if (!((MainScreenState) source.current()).foreground.overlay.visible) {
                    reg.setLocked(targetLocked, true);
                    return ProfileOpCodes.typeTen;
                }
                OverlayCommand cmd = currentLocked ? OverlayCommand.UNLOCK : OverlayCommand.LOCK;
                // When visible, the command is sent first and local state changes only if sending
                // succeeds; on failure an error is shown and the flag stays as it was. Example:
                // locked and visible sends UNLOCK, then calls setLocked(false, false).
                boolean sent = reg.sendCommand(cmd);
                if (!sent) {
                    controller.toastPresenter.showError(R.string.ui_overlay_update_failed);
                } else {
                    reg.setLocked(targetLocked, false);
                }
                return ProfileOpCodes.typeTen;
            }
            case 5: {
                FloatingControlController controller = (FloatingControlController) obj;
                FloatingWindowController reg = controller.getFloatingPanel();
                ObservableState source = reg.stateHolder.uiState;
                // Same flow as opcode 4, applied to click-through. A hidden overlay stores the
                // inverted flag directly; a visible one sends ENABLE_ or DISABLE_CLICK_THROUGH and
                // stores the flag only after a successful send.
                boolean currentEnabled = ((MainScreenState) source.current()).foreground.overlay.clickThrough;
                boolean targetEnabled = !currentEnabled;
                if (!((MainScreenState) source.current()).foreground.overlay.visible) {
                    reg.setClickThrough(targetEnabled, true);
                    return ProfileOpCodes.typeTen;
                }
                OverlayCommand cmd = currentEnabled ? OverlayCommand.DISABLE_CLICK_THROUGH : OverlayCommand.ENABLE_CLICK_THROUGH;
                boolean sent = reg.sendCommand(cmd);
                if (!sent) {
                    controller.toastPresenter.showError(R.string.ui_overlay_update_failed);
                } else {
                    reg.setClickThrough(targetEnabled, false);
                }
                return ProfileOpCodes.typeTen;
            }
            case 6: {
                FloatingControlController controller = (FloatingControlController) obj;
                Context context = controller.activity;
                Context appCtx = context.getApplicationContext();
                if (appCtx == null) appCtx = context;
                // Toggles the enabled flag in the display_scope preferences. Each lookup falls
                // back to the activity context when there is no application context.
                SharedPreferences prefs = appCtx.getSharedPreferences("display_scope", 0);
                prefs.getClass();
                boolean wasEnabled = prefs.getBoolean("enabled", false);
                boolean newEnabled = !wasEnabled;
                if (!wasEnabled) {
                    // Enabling needs the app-op granted and at least one selected package.
                    if (Build.VERSION.SDK_INT < 29 ||
                            AppOpsHelper.checkOp(context.getSystemService(AppOpsManager.class),
                                    android.os.Process.myUid(), context.getPackageName()) != 0) {
                        // A refused enable returns false without writing anything. Below API 29
                        // enabling is always refused, and checkOp must return 0, AppOpsManager's
                        // allowed mode.
                        return false;
                    }
                    Context appCtx2 = context.getApplicationContext();
                    if (appCtx2 == null) appCtx2 = context;
                    SharedPreferences prefs2 = appCtx2.getSharedPreferences("display_scope", 0);
                    prefs2.getClass();
                    Set defaultSet = EmptySetHolder.INSTANCE;
                    Set<String> selected = prefs2.getStringSet("selectedPackages", defaultSet);
                    // A missing set falls back to the shared empty set; the copied set must hold
                    // at least one package.
                    if ((selected != null ? Iterables.toSet(selected) : defaultSet).isEmpty()) return false;
                }
                // Disabling skips every check and always writes false.
                Context appCtx2 = context.getApplicationContext();
                if (appCtx2 == null) appCtx2 = context;
                SharedPreferences prefs3 = appCtx2.getSharedPreferences("display_scope", 0);
                prefs3.getClass();
                SharedPreferences.Editor editor = prefs3.edit();
                editor.getClass();
                editor.putBoolean("enabled", newEnabled);
                // commit writes synchronously, so the new value is stored before the secondary
                // control is restored and before the cached command in the second view slot, if
                // present, runs.
                editor.commit();
                controller.getFloatingPanel().restoreSecondaryControl();
                ViewModelHolder vmh = controller.viewRefs.secondSlot;
                if (vmh != null) {
                    DisplayScopeCommand cb = (DisplayScopeCommand) vmh.cachedViewModel;
                    if (cb != null) cb.compute();
                }
                // Returns the new state, so false means either a refused enable or a completed
                // disable.
                return newEnabled;
            }
            case 7: {
                FloatingWindowController reg = (FloatingWindowController) obj;
                ObservableState source = reg.stateHolder.uiState;
                // SYNC is sent only while the overlay is visible; a hidden overlay gets nothing.
                if (((MainScreenState) source.current()).foreground.overlay.visible) {
                    reg.sendCommand(OverlayCommand.SYNC);
                }
                return ProfileOpCodes.typeTen;
            }
            case 8: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                // Any earlier lookup and its job are cancelled and both fields are cleared before
                // a new search starts, so the fields track at most one manual search.
                LyricsLookup removing = vm.removeJob;
                if (removing != null) removing.cancel();
                Job pending = vm.pendingOverwrite;
                if (pending != null) pending.cancel(null);
                vm.removeJob = null;
                vm.pendingOverwrite = null;
                CurrentTrack track = vm.repository.currentTrack();
                if (track == null) {
                    vm.showMessage(R.string.ui_no_active_media_found, false);
                    return ProfileOpCodes.typeTen;
                }
                Object lookupRegistry = LyricsLookup.idCounter;
                String key = "manual:".concat(AppHelpers.toLyricsQuery(track).getDurationText());
                // The request id is the incremented lastUpdateTime: a counter at 4 becomes 5 and
                // the new lookup uses 5. The key is "manual:" plus the track's duration text.
                long requestId = vm.lastUpdateTime += 1L;
                LyricsLookup opId = new LyricsLookup(requestId, key);
                // Launched with start argument 1 and started explicitly below, only after both
                // fields are stored and the message is shown.
                Deferred searchJob = FloatingLyricsUtils.launchAsync(
                        Coroutines.viewModelScope(vm), null,
                        new RemoveLyricsAction(vm, opId, track, null, (byte) 2), 1);
                vm.removeJob = opId;
                vm.pendingOverwrite = searchJob;
                vm.showMessage(R.string.ui_searching_online_again, false);
                // Start the lazily created job, retrying until its state settles.
                int startResult;
                do {
                    startResult = searchJob.startInternal(searchJob.getState());
                } while (startResult != 0 && startResult != 1);
                return ProfileOpCodes.typeTen;
            }
            case 9: {
                ServiceHolder holder = (ServiceHolder) obj;
                FloatingControlController controller = holder.controller;
                CurrentTrack track = controller.viewModel.repository.currentTrack();
                if (track == null) {
                    // Returns a text, not a side effect: the waiting-for-song label when there is
                    // no track, otherwise the track's saved offset formatted by getOffsetLabel.
                    String label = controller.activity.getString(R.string.ui_waiting_for_current_song);
                    label.getClass();
                    return label;
                }
                long offset = FloatingLyricsUtils.loadSongOffset(controller.activity, AppHelpers.toLyricsQuery(track));
                Context ctx = controller.activity;
                return UiHelper.getOffsetLabel(ctx, offset);
            }
            case 10: {
                ServiceHolder holder = (ServiceHolder) obj;
                FloatingControlController controller = holder.controller;
                CurrentTrack track = controller.viewModel.repository.currentTrack();
                // Returns false only when there is no current track; otherwise it returns true,
                // even when a blank title means no keys were removed.
                if (track == null) return false;
                Context ctx = controller.activity;
                SongIdentity id = AppHelpers.toLyricsQuery(track);
                if (!TextUtils2.isBlank(id.title)) {
                    Context appCtx = ctx.getApplicationContext();
                    if (appCtx == null) appCtx = ctx;
                    // Clears each stored key for this song in lyrics_offset_store: the main offset
                    // key, the duration-based song_offset_ms_ key and each key from
                    // buildOffsetKeys. apply saves in the background.
                    SharedPreferences prefs = appCtx.getSharedPreferences("lyrics_offset_store", 0);
                    prefs.getClass();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.getClass();
                    editor.remove(FloatingLyricsUtils.songOffsetKey(id));
                    editor.remove("song_offset_ms_".concat(id.formatDurationText(0L)));
                    Iterator it = FloatingLyricsUtils.buildOffsetKeys(id).iterator();
                    while (it.hasNext()) {
                        editor.remove((String) it.next());
                    }
                    editor.apply();
                }
                FloatingWindowController reg = controller.getFloatingPanel();
                boolean running = ((MainScreenState) reg.stateHolder.uiState.current()).foreground.overlay.visible;
                // A visible overlay also gets ApplyLyricsOffset(0); a hidden one only loses the
                // stored keys.
                if (running) {
                    reg.sendCommand(new ApplyLyricsOffset(0L));
                }
                return true;
            }
            case 11: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                // Opcodes 11 to 15 each post one fixed UI effect to the view model's channel.
                vm.eventChannel.trySend(OverlayPermissionEffect.INSTANCE);
                return ProfileOpCodes.typeTen;
            }
            case 12: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                vm.eventChannel.trySend(NotificationPermissionEffect.INSTANCE);
                return ProfileOpCodes.typeTen;
            }
            case 13: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                vm.eventChannel.trySend(NotificationListenerEffect.INSTANCE);
                return ProfileOpCodes.typeTen;
            }
            case 14: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                vm.eventChannel.trySend(UsageAccessEffect.INSTANCE);
                return ProfileOpCodes.typeTen;
            }
            case 15: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                vm.eventChannel.trySend(ClearFontImportEffect.INSTANCE);
                return ProfileOpCodes.typeTen;
            }
            case 16: {
                FloatingControlController controller = (FloatingControlController) obj;
                // Copies the lyrics save-folder path to the clipboard under the localized folder
                // label and confirms with an info toast. A null clipboard service throws
                // NullPointerException at getClass.
                LyricsStore repo = controller.viewModel.repository;
                repo.getClass();
                Object populateLatch = LyricsStorage.LOCK;
                String path = LyricsStorage.getLyricsFolderPath((Context) repo.context);
                Context ctx = controller.activity;
                Object rawClipboard = ctx.getSystemService("clipboard");
                rawClipboard.getClass();
                ClipboardManager clipboard = (ClipboardManager) rawClipboard;
                String label = ctx.getString(R.string.ui_lyrics_save_folder);
                clipboard.setPrimaryClip(ClipData.newPlainText(label, path));
                controller.toastPresenter.showInfo(R.string.ui_lyrics_save_folder_copied);
                return ProfileOpCodes.typeTen;
            }
            case 17: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                CurrentTrack track = vm.repository.currentTrack();
                // A track with a blank title counts as no track, so an import needs a song with a
                // title.
                if (track == null || TextUtils2.isBlank(track.title)) track = null;
                if (track == null) {
                    vm.showMessage(R.string.ui_select_song_before_importing, false);
                    return ProfileOpCodes.typeTen;
                }
                SongIdentity id = AppHelpers.toLyricsQuery(track);
                FloatingLyricsUtils.launchAsync(Coroutines.viewModelScope(vm), null,
                        new LyricsActionContinuation(vm, id, null, (byte) 2), 3);
                return ProfileOpCodes.typeTen;
            }
            case 18: {
                ViewModelLyricsImport vm = (ViewModelLyricsImport) obj;
                vm.getClass();
                FloatingLyricsUtils.launchAsync(Coroutines.viewModelScope(vm), null,
                        new LyricsImportTask(vm, null, (byte) 0), 3);
                return ProfileOpCodes.typeTen;
            }
            case 19: {
                SettingsUi ui = (SettingsUi) obj;
                Context activity = ui;
                // Inverts the current theme, saves it through putBooleanPreference under the
                // app_theme and dark_mode names, and applies it as the default night mode before
                // recreating.
                boolean isDark = ui.isDarkMode();
                boolean newDark = !isDark;
                Context appCtx = activity.getApplicationContext();
                if (appCtx == null) appCtx = activity;
                CommonUtils.putBooleanPreference(appCtx, "app_theme", 0, "dark_mode", newDark);
                LyricsUiHelpers.setDefaultNightMode2(newDark);
                // AppCompat recreates only its own activities for a new mode; this platform one is
                // recreated here so it redraws in the new palette, on the same page.
                ui.activity.recreate();
                return ProfileOpCodes.typeTen;
            }
            case 20: {
                FloatingControlController controller = (FloatingControlController) obj;
                // Gives the floating tab, if present, a quick press effect: it scales to 0.92 on
                // both axes over 70 ms, then runs the TextAnimationStep end action. Each builder
                // step is null-checked.
                TextView tab = (TextView) controller.viewRefs.entries.get(ControlMode.FLOATING);
                if (tab != null) {
                    ViewPropertyAnimator anim = tab.animate();
                    if (anim != null) {
                        ViewPropertyAnimator scaled = anim.scaleX(0.92f);
                        if (scaled != null) {
                            ViewPropertyAnimator scaledY = scaled.scaleY(0.92f);
                            if (scaledY != null) {
                                ViewPropertyAnimator dur = scaledY.setDuration(70L);
                                if (dur != null) {
                                    ViewPropertyAnimator bounceBack = dur.withEndAction(
                                            new TextAnimationStep(tab, (byte) 4)
                                    );
                                    if (bounceBack != null) bounceBack.start();
                                }
                            }
                        }
                    }
                }
                FloatingWindowController reg = controller.getFloatingPanel();
                boolean alreadyRunning = ((MainScreenState) reg.stateHolder.uiState.current()).foreground.overlay.visible;
                // With the overlay already visible, this acts like opcode 3.
                if (alreadyRunning) {
                    result = reg.startOverlay();
                    controller.handleOverlayState(result);
                    return ProfileOpCodes.typeTen;
                }
                // Without permission the wish to show is still saved before PERMISSION_REQUIRED is
                // reported.
                if (!reg.checkOverlayPermission()) {
                    reg.saveDesiredVisible(true);
                    result = OverlayCommandResult.PERMISSION_REQUIRED;
                    controller.handleOverlayState(result);
                    return ProfileOpCodes.typeTen;
                }
                // Otherwise runs the same save, check and send sequence as the default branch,
                // mapping the send outcome to SUCCESS or COMMAND_FAILED.
                reg.saveDesiredVisible(true);
                boolean hasPerm = reg.checkOverlayPermission();
                if (!hasPerm) {
                    result = OverlayCommandResult.PERMISSION_REQUIRED;
                } else {
                    boolean sent = reg.sendCommand(OverlayCommand.SHOW);
                    result = sent ? OverlayCommandResult.SUCCESS : OverlayCommandResult.COMMAND_FAILED;
                }
                controller.handleOverlayState(result);
                return ProfileOpCodes.typeTen;
            }
            default: {
                // Saves the desired visible state, then shows the overlay if permission is held: a
                // sent SHOW gives SUCCESS, a failed send COMMAND_FAILED, and missing permission
                // PERMISSION_REQUIRED.
                FloatingControlController controller = (FloatingControlController) obj;
                FloatingWindowController reg = controller.getFloatingPanel();
                reg.saveDesiredVisible(true);
                boolean hasPerm = reg.checkOverlayPermission();
                if (!hasPerm) {
                    result = OverlayCommandResult.PERMISSION_REQUIRED;
                } else {
                    boolean sent = reg.sendCommand(OverlayCommand.SHOW);
                    result = sent ? OverlayCommandResult.SUCCESS : OverlayCommandResult.COMMAND_FAILED;
                }
                controller.handleOverlayState(result);
                return ProfileOpCodes.typeTen;
            }
        }
    }
}
