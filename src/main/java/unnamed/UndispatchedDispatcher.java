/*
 * A singleton dispatcher that runs each task at once on the calling thread, with no queue and no
 * thread switch.
 */
package unnamed;

/**
 * Runs a resumed coroutine on whatever thread resumes it (Dispatchers.Unconfined):
 * TaskDispatcher.isDispatchNeeded is false for it, so dispatch is only a fallback.
 */
public final class UndispatchedDispatcher extends TaskDispatcher {
    public static final UndispatchedDispatcher INSTANCE = new UndispatchedDispatcher();

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // Because the task runs inline, a dispatch made from inside a task nests on the same call
        // stack.
        runnable.run();
    }

    @Override
    public String toString() {
        return "Dispatchers.Unconfined";
    }
}
