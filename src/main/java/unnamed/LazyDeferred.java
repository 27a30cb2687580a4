/*
 * Stores the coroutine body created from block and resumes it the first time onStart runs.
 */
package unnamed;

/**
 * A launched coroutine that starts only when its job is started (start(), or startInternal).
 */
public final class LazyDeferred extends Deferred {
    private Completion body;

    public LazyDeferred(CoroutineContext parentContext, BinaryFunction block) {
        super(parentContext, false);
        this.body = ((ContinuationImpl) block).create(this, this);
    }

    @Override
    public void onStart() {
        // The body is cleared before resuming, so a second onStart finds null and runs nothing.
        Completion continuation = body;
        body = null;
        if (continuation == null) {
            return;
        }
        try {
            AppUtils.dispatchResume(FloatingLyricsUtils.intercepted(continuation), ContextKey.RESUME_VALUE);
        } catch (Throwable e) {
            complete(new ErrorResult(e));
            throw e;
        }
    }
}
