/*
 * Deferred action over a pending lyrics overwrite. Both modes do nothing if the activity is
 * destroyed. Both check under the view model's lock that the current pending overwrite still
 * equals the target before changing state, so a stale action leaves newer state alone. The import
 * itself is started after the lock is released.
 */
package unnamed;

import com.fensavio.airlyrics.R;

public final class ImportLyricsAction implements LazyValue {
    public final byte mode;
    public final ServiceHolder task;
    public final PendingLyricsOverwrite target;

    public ImportLyricsAction(ServiceHolder task, PendingLyricsOverwrite target, byte mode) {
        this.mode = mode;
        this.task = task;
        this.target = target;
    }

    // Mode 0 only updates the state; any other mode also starts importing the pending lyrics.
    @Override
    public final Object compute() {
        switch (this.mode) {
            case 0: {
                ServiceHolder task = this.task;
                PendingLyricsOverwrite target = this.target;
                if (!task.controller.activity.isDestroyed()) {
                    ViewModelLyricsImport viewModel = task.controller.viewModel;
                    synchronized (viewModel) {
                        if (LyricsUiHelpers.areEqual(((MainScreenState) viewModel.uiState.current()).pendingLyricsOverwrite, target)) {
                            viewModel.updateState(true, new StateUpdate((byte) 18));
                        }
                    }
                }
                return ProfileOpCodes.typeTen;
            }
            default: {
                ServiceHolder task = this.task;
                PendingLyricsOverwrite target = this.target;
                if (!task.controller.activity.isDestroyed()) {
                    ViewModelLyricsImport viewModel = task.controller.viewModel;
                    PendingLyricsOverwrite pending;
                    synchronized (viewModel) {
                        // The pending value is read and the state updated in one synchronized
                        // block, and the value is kept in a local so the import below uses the
                        // value that matched rather than rereading state.
                        pending = ((MainScreenState) viewModel.uiState.current()).pendingLyricsOverwrite;
                        if (!LyricsUiHelpers.areEqual(pending, target)) {
                            pending = null;
                        } else {
                            viewModel.updateState(true, new StateUpdate((byte) 20));
                        }
                    }
                    if (pending != null) {
                        // Runs outside the lock so the message and coroutine launch do not hold
                        // the view model monitor.
                        viewModel.showMessage(R.string.ui_importing_lyrics, false);
                        FloatingLyricsUtils.launchAsync(Coroutines.viewModelScope(viewModel), null, new LyricsActionContinuation(viewModel, pending, null, (byte) 0), 3);
                    }
                }
                // Every path returns ProfileOpCodes.typeTen, so callers get no signal about which
                // branch ran.
                return ProfileOpCodes.typeTen;
            }
        }
    }
}
