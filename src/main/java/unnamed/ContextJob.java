package unnamed;

/**
 * Base for jobs that run a block within their own context and complete with its result.
 */
public abstract class ContextJob extends AbstractJob implements Completion, ResumeTarget {
    public final ContextElements context;

    public ContextJob(ContextElements parentContext, boolean active) {
        super(active);
        // The parent job is looked up in the parent context under JOB_KEY and linked before this
        // job adds itself to the context.
        initParentJob((AbstractJob) parentContext.get(ProfileOpCodes.JOB_KEY));
        // This job's own context is the parent's with this job added, so the block and its
        // children see this job as their job.
        context = parentContext.plus(this);
    }

    @Override
    public final String getStateString() {
        return super.getStateString();
    }

    @Override
    public final void onStateUpdate(Object state) {
        if (state instanceof Env) {
            Env env = (Env) state;
            Throwable cause = env.cause;
            UnsafeAccess.UNSAFE.getIntVolatile(env, Env.FIELD_OFFSET);
        }
    }

    public void onCancelled(Throwable cause, boolean handled) {}

    public void onCompleted(Object value) {}

    /**
     * Starts the block in the way selected by the start mode's ordinal.
     */
    public final void start(StartMode mode, ContextJob receiver, BinaryFunction block) {
        ProfileOpCodes unit = ProfileOpCodes.INSTANCE;
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        BranchErrors.noMatch();
                        return;
                    }
                    Object result;
                    try {
                        ContextElements context = this.context;
                        // The thread's context is switched to this job's context only while the
                        // block runs, and the finally restores it even if the block throws.
                        Object previous = ContextUtils.updateContext(context, null);
                        try {
                            AppHelpers.checkArity(2, block);
                            result = block.invoke(receiver, this);
                        } finally {
                            ContextUtils.restoreContext(context, previous);
                        }
                    } catch (Throwable e) {
                        complete(new Failure(e));
                        return;
                    }
                    // A suspended block completes this job later through its own resumption, so
                    // only a direct result completes it here.
                    if (result != SuspendState.COROUTINE_SUSPENDED) {
                        complete(result);
                        return;
                    }
                } else {
                    ContextUtils.intercepted(((SuspendBlock) block).create(this, receiver)).complete(unit);
                }
            }
            return;
        }
        try {
            AppUtils.resumeCancellable(ContextUtils.intercepted(((SuspendBlock) block).create(this, receiver)), unit);
            return;
        } catch (Throwable e) {
            complete(new Failure(e));
            // The job is failed first, then the same error is rethrown to the caller.
            throw e;
        }
    }

    @Override
    public final ContextElements getContext() {
        return context;
    }

    @Override
    public final ContextElements getCompletionContext() {
        return context;
    }

    @Override
    public final void complete(Object value) {
        Throwable error = Results.exceptionOf(value);
        // A failure result is stored as an Env holding the error. WAITING means completion is
        // still pending, so afterResume runs only for a final state.
        Object state = makeCompleting(error != null ? new Env(error, false) : value);
        if (state == Coroutines.WAITING) {
            return;
        }
        afterResume(state);
    }

    @Override
    public final String getCancellationMessage() {
        // For example, a subclass named FetchJob gives "FetchJob was cancelled".
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final void attachHandle(ChildHandle child) {
        ExceptionHandling.handleCoroutineException(context, child);
    }
}
