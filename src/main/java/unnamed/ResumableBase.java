/*
 * Job for a scoped block whose result resumes the caller continuation delegate, either directly or
 * through its dispatcher.
 */
package unnamed;

/**
 * The job of a scope that runs a block for a caller and hands the block's result back to it
 * (delegate): withContext and the like. Its failure goes to the caller, not to the parent job.
 */
public class ResumableBase extends ContextJob {
    public final Completion delegate;

    public ResumableBase(CoroutineContext context, Completion delegate) {
        super(context, true);
        this.delegate = delegate;
    }

    /** Completes with the block's result: the final state, or Coroutines.WAITING_CHILDREN. */
    public final Object completeWith(Object state) {
        return makeCompleting(state);
    }

    @Override
    public boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public Completion getCallerFrame() {
        return delegate;
    }

    /** Completed after its children: the caller is resumed through its dispatcher. */
    @Override
    public void resume(Object state) {
        // Goes through the intercepted delegate, so the caller resumes on its own dispatcher
        // instead of the thread that finished the children.
        AppUtils.dispatchResume(FloatingLyricsUtils.intercepted(delegate), UiHelper.toResult(state));
    }

    /** Completed as the block returned: the caller is resumed here. */
    @Override
    public void tryResume(Object state) {
        // No dispatch: the caller's continuation is resumed on the current thread.
        delegate.resumeWith(UiHelper.toResult(state));
    }
}
