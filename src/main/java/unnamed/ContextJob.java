/*
 * Runs a block as a job that is also its own completion and scope, linking it to the parent job
 * found in the given context. The constructor attaches the parent before building a context that
 * includes this job, and start chooses how the block begins from the start mode's ordinal. The
 * block's result, or the error it throws, goes through complete, which turns it into a job state
 * and resumes only for a final state. State updates then reach either the onCancelled or the
 * onCompleted hook, which subclasses override.
 */
package unnamed;

/**
 * Base for jobs that run a block within their own context and complete with its result.
 */
public abstract class ContextJob extends AbstractJob implements Completion, TaskScope {
    public final CoroutineContext context;

    public ContextJob(CoroutineContext parentContext, boolean active) {
        super(active);
        // The parent is taken from the incoming context's job entry and attached before this job's
        // own context is built.
        initParentJob((AbstractJob) parentContext.get(ContextKey.JOB));
        // The stored context is the parent context plus this job, so code running in it sees this
        // job as its job.
        context = parentContext.plus(this);
    }

    @Override
    public final String getStateString() {
        return super.getStateString();
    }

    @Override
    public final void onStateUpdate(Object state) {
        // A failure state goes to onCancelled, with the handled flag read as a volatile int at the
        // failure's field offset, where nonzero means handled; any other state is passed to
        // onCompleted as the value.
        if (state instanceof CompletedFailure) {
            CompletedFailure env = (CompletedFailure) state;
            Throwable cause = env.cause;
            onCancelled(cause, UnsafeAccess.UNSAFE.getIntVolatile(env, CompletedFailure.FIELD_OFFSET) != 0);
            return;
        }
        onCompleted(state);
    }

    /**
     * Empty by default; subclasses override it to react to failure or cancellation.
     */
    public void onCancelled(Throwable cause, boolean handled) {}

    public void onCompleted(Object value) {}

    /**
     * Starts the block in the way selected by the start mode's ordinal.
     */
    public final void start(CoroutineStart mode, ContextJob receiver, BinaryFunction block) {
        ProfileOpCodes unit = ProfileOpCodes.typeTen;
        // Ordinal 0 resumes the intercepted continuation through dispatchResume, 1 does nothing, 2
        // completes the intercepted continuation directly with the unit value, and 3 runs the
        // block inline; any other ordinal reports an unreachable state.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        ErrorLog.unreachable();
                        return;
                    }
                    Object result;
                    try {
                        CoroutineContext context = this.context;
                        // The value returned here is restored in the finally block, so the
                        // context's suspend state is reset even when the block throws.
                        Object previous = FloatingLyricsUtils.resolveSuspendResult(context, null);
                        try {
                            AppHelpers.checkFunctionType(2, block);
                            result = block.apply(receiver, this);
                        } finally {
                            FloatingLyricsUtils.releaseSuspended(context, previous);
                        }
                    } catch (Throwable e) {
                        complete(new ErrorResult(e));
                        return;
                    }
                    // A SUSPENDED result leaves completion to a later resume; any other value, or
                    // an error caught above, completes the job at once.
                    if (result != Coroutines.SUSPENDED) {
                        complete(result);
                        return;
                    }
                } else {
                    FloatingLyricsUtils.intercepted(((ContinuationImpl) block).create(this, receiver)).complete(unit);
                }
            }
            return;
        }
        try {
            // If dispatching throws, the job is first completed with the error and the exception
            // is then rethrown to the caller.
            AppUtils.dispatchResume(FloatingLyricsUtils.intercepted(((ContinuationImpl) block).create(this, receiver)), unit);
            return;
        } catch (Throwable e) {
            complete(new ErrorResult(e));
            throw e;
        }
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

    @Override
    public final void complete(Object value) {
        Throwable error = Results.exceptionOf(value);
        // A failure result is stored as a CompletedFailure holding the error. WAITING means
        // completion is still pending, so tryResume runs only for a final state.
        Object state = makeCompleting(error != null ? new CompletedFailure(error, false) : value);
        if (state == Coroutines.WAITING) {
            return;
        }
        tryResume(state);
    }

    @Override
    public final String getCancellationMessage() {
        // Built from the runtime class, so a subclass named FetchJob reports "FetchJob was
        // cancelled".
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void attachHandle(ChildHandle child) {
        LyricsUiHelpers.handleCoroutineException(context, child);
    }
}
