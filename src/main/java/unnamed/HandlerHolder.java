/*
 * A coroutine dispatcher bound to one Handler. Dispatched work and delayed resumes are posted to
 * the handler's queue and run on its Looper thread. When the Looper has quit, a post fails, and
 * rejected cancels the coroutine's job and moves the task to the IO dispatcher. That way the
 * continuation still runs instead of being lost.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;

/**
 * The dispatcher of a Looper thread (Dispatchers.MAIN: the main Looper): tasks are posted to the
 * handler. With invokeImmediately, a resume already on that thread runs at once. Delays are
 * posted with postDelayed and removed again when the waiting coroutine is cancelled.
 */
public final class HandlerHolder extends TaskDispatcher {
    public final Handler handler;
    public final boolean invokeImmediately;

    public HandlerHolder(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // A dispatch is skipped only when immediate mode is on and the caller is already on this
        // Looper. For example, Dispatchers.Main.immediate resumed on the main thread runs inline.
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        if (!handler.post(runnable)) {
            rejected(context, runnable);
        }
    }

    /** Resumes waiter on this thread after delayMs. */
    public void scheduleResume(long delayMs, PendingContinuation waiter) {
        ScheduledRunnable task = new ScheduledRunnable(waiter);
        if (handler.postDelayed(task, Math.min(delayMs, 4611686018427387903L))) {
            // The cancel handler is attached only after a successful post; a failed post goes to
            // rejected instead.
            waiter.setCancelHandler(new CancelHandlerWrapper(new UiActionHandler(this, task, (byte) 2), (byte) 0));
        } else {
            rejected(waiter.getContext(), task);
        }
    }

    /** The Looper has quit: the job is cancelled and the task runs on a worker instead. */
    private void rejected(CoroutineContext context, Runnable runnable) {
        // A context without a job is not cancelled, but its task is still moved to the IO
        // dispatcher.
        Job job = (Job) context.get(ContextKey.JOB);
        if (job != null) {
            job.cancel(new CancellationException("The task was rejected, the handler underlying the dispatcher '" + this + "' was closed"));
        }
        Dispatchers.IO.dispatch(context, runnable);
    }

    @Override
    public String toString() {
        // The main looper gets the name "Dispatchers.Main", with ".immediate" added in immediate
        // mode. The name appears in the rejection message.
        String name = handler.getLooper() == Looper.getMainLooper() ? "Dispatchers.Main" : handler.toString();
        return invokeImmediately ? name + ".immediate" : name;
    }
}
