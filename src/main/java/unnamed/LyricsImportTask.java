/*
 * A suspend state machine. apply makes a fresh task through create and starts invokeSuspend. Label
 * 0 runs the delete on IO under LyricsStorage.runLocked. Label 1 reads the DeleteResult, emits a
 * change and shows a message through the view model. If the IO call suspends, the continuation
 * later resumes invokeSuspend at label 1 with the result.
 */
package unnamed;

import android.content.Context;

import com.fensavio.airlyrics.R;

/**
 * Deletes every saved lyrics file and clears the index (kind 0, "delete all saved lyrics") on the
 * IO dispatcher, then announces the removal to the overlay and the lists and tells the user how it
 * went.
 */
public final class LyricsImportTask extends ContinuationImpl implements BinaryFunction {
    public final byte kind;
    public final ViewModelLyricsImport viewModel;

    public LyricsImportTask(ViewModelLyricsImport viewModel, Completion completion, byte kind) {
        super(completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // Each run starts from a new instance, so label is 0 and no state from an earlier run
        // carries over.
        return ((LyricsImportTask) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
    }

    @Override
    public final Completion create(Completion completion, Object scope) {
        // Only the view model and kind are copied; the completion is the caller's.
        return new LyricsImportTask(this.viewModel, completion, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ViewModelLyricsImport viewModel = this.viewModel;
        LyricsStore store = viewModel.repository;
        switch (this.label) {
            case 0: {
                Coroutines.throwOnFailure(result);
                // label is set before the call, so a resume after suspension continues at the
                // result handling.
                this.label = 1;
                final Context context = store.context;
                result = Coroutines.runOn(Dispatchers.IO, () -> LyricsStorage.runLocked(new TaskRunner(context, (byte) 3)), this);
                if (result == Coroutines.SUSPENDED) {
                    return result;
                }
            }
            // Falls through when the delete finished at once.
            case 1: {
                Coroutines.throwOnFailure(result);
                DeleteResult deleted = (DeleteResult) result;
                // With nothing stored, the task returns before the emit, so no change is announced
                // for a delete that removed nothing.
                if (deleted == DeleteResult.NOTHING_TO_DELETE) {
                    viewModel.showMessage(R.string.ui_no_local_lyrics_to_remove, false);
                    return ProfileOpCodes.typeTen;
                }
                // Even a partly failed run may have removed files, so the change is announced
                // either way; a DELETED change without a song applies to every song.
                store.sink.emit(new LyricsChange(null, ChangeType.DELETED));
                if (deleted == DeleteResult.DELETED) {
                    viewModel.showMessage(R.string.ui_all_saved_lyrics_deleted, false);
                } else {
                    // Every result other than DELETED is reported as a failure, with true passed
                    // to showMessage.
                    viewModel.showMessage(R.string.ui_delete_saved_lyrics_failed, true);
                }
                return ProfileOpCodes.typeTen;
            }
            default:
                // Reached only when the task resumes with a label other than 0 or 1.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
