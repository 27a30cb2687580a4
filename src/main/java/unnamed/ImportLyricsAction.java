package unnamed;

import com.fensavio.airlyrics.R;

public final class ImportLyricsAction implements Action {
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
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                ServiceHolder task = this.task;
                PendingLyricsOverwrite target = this.target;
                // Does nothing once the activity is destroyed.
                if (!task.owner.activity.isDestroyed()) {
                    LyricsViewModel viewModel = task.owner.viewModel;
                    // Holding the view model lock makes checking the pending overwrite and
                    // updating the state one step.
                    synchronized (viewModel) {
                        // Acts only if the pending overwrite is still this target. A replaced or
                        // cleared one is left alone.
                        if (LyricsUiHelpers.areEqual(((LyricsUiState) viewModel.uiState.current()).pendingOverwrite, target)) {
                            viewModel.updateState(true, new StateReducer((byte) 18));
                        }
                    }
                }
                return VoidResult.INSTANCE;
            }
            default: {
                ServiceHolder task = this.task;
                PendingLyricsOverwrite target = this.target;
                if (!task.owner.activity.isDestroyed()) {
                    LyricsViewModel viewModel = task.owner.viewModel;
                    PendingLyricsOverwrite pending;
                    synchronized (viewModel) {
                        pending = ((LyricsUiState) viewModel.uiState.current()).pendingOverwrite;
                        if (!LyricsUiHelpers.areEqual(pending, target)) {
                            // null here means the target no longer matches, so no import starts.
                            pending = null;
                        } else {
                            viewModel.updateState(true, new StateReducer((byte) 20));
                        }
                    }
                    // The message and the import job are started after the lock is released.
                    if (pending != null) {
                        viewModel.showMessage(R.string.ui_importing_lyrics, false);
                        CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), null, new ImportLyricsJob(viewModel, pending, null, (byte) 0), 3);
                    }
                }
                return VoidResult.INSTANCE;
            }
        }
    }
}
