/*
 * Coroutine body with a single state. apply makes a fresh copy bound to the caller's completion
 * and runs it at once. invokeSuspend performs the refresh and finishes without suspending, so
 * nothing ever resumes it.
 */
package unnamed;

/**
 * The main screen's reload after a media change (kind 1, the only kind built): restartImport
 * starts it in the view model's scope and cancels the one before, so only the latest runs. It
 * reads the permission and media-session snapshot into the screen state again, on the main
 * thread.
 */
public final class ReloadTask extends ContinuationImpl implements BinaryFunction {
    public final byte kind;
    public final ViewModelLyricsImport viewModel;

    public ReloadTask(ViewModelLyricsImport viewModel, Completion completion, byte kind) {
        super(completion);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object scope, Object completion) {
        // A new instance per call keeps the label and completion of separate runs apart.
        return ((ReloadTask) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
    }

    @Override
    public final Completion create(Completion completion, Object scope) {
        return new ReloadTask(this.viewModel, completion, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Only state 0 exists, so any other label means a resume arrived that this body never
        // requested.
        if (this.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A failed incoming result is rethrown before any refresh takes place.
        Coroutines.throwOnFailure(result);
        this.viewModel.refreshPermissionState();
        return ProfileOpCodes.typeTen;
    }
}
