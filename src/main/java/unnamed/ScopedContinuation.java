/*
 * A continuation that holds at most one saved thread-context pair. updateStackFrame stores it, and
 * tryResume restores it through releaseSuspended before passing the result on. clearThreadContext
 * discards the pair and reports whether anything was stored.
 */
package unnamed;

/**
 * The scope of withContext when only non-dispatcher elements change: the block runs at once on
 * this thread. If the caller's thread state was replaced for the block, it is saved here
 * (updateStackFrame) and put back when the block's result is handed over.
 */
public final class ScopedContinuation extends ResumableBase {
    /** Key of the marker element that tells such a scope is somewhere up the caller chain. */
    public static final ContextKey KEY = new ContextKey() {
    };

    private CoroutineContext savedContext;
    private Object savedState;

    public ScopedContinuation(CoroutineContext context, ContinuationImpl completion) {
        super(context, completion);
    }

    public void updateStackFrame(CoroutineContext context, Object oldState) {
        savedContext = context;
        savedState = oldState;
    }

    /** True when no saved state is waiting here, so the caller may restore its own. */
    public boolean clearThreadContext() {
        // Both fields end up null either way, so a saved pair is restored at most once.
        boolean nothingSaved = savedContext == null;
        savedContext = null;
        savedState = null;
        return nothingSaved;
    }

    @Override
    public void tryResume(Object state) {
        // Restores the caller's saved state before super.tryResume hands the result over, so it is
        // back in place when the caller continues.
        if (savedContext != null) {
            FloatingLyricsUtils.releaseSuspended(savedContext, savedState);
            clearThreadContext();
        }
        super.tryResume(state);
    }
}
