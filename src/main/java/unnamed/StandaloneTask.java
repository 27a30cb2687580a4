/*
 * Passes the parent context and start flag to ContextJob unchanged and exposes awaitInternal as
 * await, so the waiting coroutine receives the value or the failure.
 */
package unnamed;

/**
 * A coroutine whose result is awaited by another one (async): its failure is kept for await
 * instead of being reported.
 */
public final class StandaloneTask extends ContextJob {
    public StandaloneTask(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    /** Suspends until the coroutine completes; gives its value or throws its failure. */
    public Object await(Completion continuation) {
        return awaitInternal(continuation);
    }
}
