/*
 * Implements a coroutine job's state machine under this object's monitor, where NONE in finalState
 * means not yet complete. cancelImpl records the first cause, runs the onCancelling handlers,
 * cancels the children and tells the parent. makeCompleting stores the body's result and either
 * finishes at once or returns Coroutines.WAITING. In the waiting case, childCompleted runs
 * finishCompletion when the last child leaves; finishCompletion picks the final state, runs the
 * remaining handlers and reports to the parent. Subclasses hook in through onStart, resume,
 * onStateUpdate, handleJobException and isScopedCoroutine, all called outside the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

/**
 * A job's life: new (lazy, not started yet) or active; cancelling once cancelled or failed;
 * completing while its body is done but children still run; complete with a value or a
 * CompletedFailure. Children are linked to their parent job: a parent cancels its children, waits
 * for them before it completes, and is cancelled by a child's failure (unless it is a
 * supervisor). Handlers run on cancellation (onCancelling) or on completion, never under the lock.
 */
public abstract class AbstractJob implements Job {
    /**
     * Identity marker for "not set" in proposed and finalState, so null stays usable as a real
     * result value.
     */
    private static final Object NONE = new ClosedSentinel("NONE", (byte) 1);
    /**
     * Returned when the handler already ran, so disposing that handle does nothing.
     */
    private static final Runnable NO_HANDLE = () -> { };

    private boolean started;
    private boolean cancelling;
    private Throwable rootCause;
    private boolean completing;
    private Object proposed = NONE;
    private Object finalState = NONE;
    /**
     * Handlers not yet run. Each is removed when it runs, so no handler runs twice.
     */
    private final ArrayList handlers = new ArrayList();
    /**
     * Children not yet completed; the job stays completing while this list is non-empty.
     */
    private final ArrayList children = new ArrayList();
    private AbstractJob parent;

    /**
     * With active false the job is lazy: it stays New until start() is called, and a cancel before
     * that completes it at once.
     */
    public AbstractJob(boolean active) {
        this.started = active;
    }

    /** Links this job as a child of parent (the job found in the creating context). */
    public final void initParentJob(Job parentJob) {
        if (!(parentJob instanceof AbstractJob)) {
            return;
        }
        AbstractJob parentImpl = (AbstractJob) parentJob;
        // The parent is started first, so a lazy parent becomes active when it gets a child.
        parentImpl.start();
        Throwable parentCause = null;
        synchronized (parentImpl) {
            // Checking and adding under the parent's lock keeps a child out of a parent that
            // already began cancelling. Such a child is cancelled with the parent's exception
            // after the lock is released.
            if (parentImpl.cancelling || parentImpl.finalState != NONE) {
                parentCause = parentImpl.getCancellationException();
            } else {
                parentImpl.children.add(this);
                this.parent = parentImpl;
            }
        }
        // A child of a cancelled parent starts cancelled.
        if (parentCause != null) {
            cancelImpl(parentCause);
        }
    }

    @Override
    public ContextKey getKey() {
        return ContextKey.JOB;
    }

    /** The raw state: the final value or CompletedFailure once complete, else a marker. */
    public final synchronized Object getState() {
        if (finalState != NONE) {
            return finalState;
        }
        return getStateString();
    }

    @Override
    public final synchronized boolean isActive() {
        // A lazy job that never started, or one that is cancelling, is not active even though it
        // has no final state yet.
        return started && !cancelling && finalState == NONE;
    }

    @Override
    public final synchronized boolean isCompleted() {
        return finalState != NONE;
    }

    @Override
    public final synchronized boolean isCancelled() {
        return cancelling || finalState instanceof CompletedFailure;
    }

    @Override
    public final boolean start() {
        return startInternal(null) == 1;
    }

    /** 1 when this call started the job, 0 when it was already started or finished. */
    public final int startInternal(Object state) {
        synchronized (this) {
            // Started or finished jobs return 0 without calling onStart, so onStart runs at most
            // once; the state argument is not used.
            if (started || finalState != NONE) {
                return 0;
            }
            started = true;
        }
        onStart();
        return 1;
    }

    /** Runs when a lazy job is started. */
    public void onStart() {
    }

    @Override
    public final CancellationException getCancellationException() {
        Throwable cause;
        synchronized (this) {
            // Throws for a job that is neither cancelling nor complete. A job that completed
            // normally gets a fresh exception saying so.
            if (finalState == NONE && !cancelling) {
                throw new IllegalStateException("Job is still new or active: " + this);
            }
            if (finalState != NONE && !(finalState instanceof CompletedFailure)) {
                return new CancellationException(getClass().getSimpleName() + " has completed normally");
            }
            cause = cancelling ? rootCause : ((CompletedFailure) finalState).cause;
        }
        // A CancellationException cause is returned as it is. Any other failure is wrapped with
        // the cancellation message and kept as the cause.
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        CancellationException exception = new CancellationException(getCancellationMessage());
        exception.initCause(cause);
        return exception;
    }

    @Override
    public final void cancel(CancellationException cause) {
        cancelImpl(cause != null ? cause : new CancellationException(getCancellationMessage()));
    }

    /**
     * Starts cancelling with cause: onCancelling handlers run and children are cancelled. A job
     * that never started completes at once; a running body finishes at its next suspension point.
     */
    public final boolean cancelImpl(Throwable cause) {
        ArrayList toRun = new ArrayList();
        Object[] kids;
        boolean neverStarted;
        synchronized (this) {
            // Returns false once complete and true when already cancelling. Only the first cause
            // is recorded, and the handlers and children are processed once.
            if (finalState != NONE) {
                return false;
            }
            if (cancelling) {
                return true;
            }
            cancelling = true;
            rootCause = cause;
            // Walking backwards keeps remove(i) from shifting unvisited entries, and inserting at
            // 0 restores registration order in toRun.
            for (int i = handlers.size() - 1; i >= 0; i--) {
                Handler handler = (Handler) handlers.get(i);
                if (handler.onCancelling) {
                    handlers.remove(i);
                    toRun.add(0, handler);
                }
            }
            kids = children.toArray();
            neverStarted = !started;
        }
        // Handlers, children and the parent are reached only after the lock is released. kids is a
        // snapshot, so children added or removed meanwhile do not disturb the loop.
        runHandlers(toRun, cause);
        // Children receive this job's cancellation exception rather than the raw cause. Their
        // childCancelled call back to this job therefore sees a CancellationException and does not
        // cancel it again.
        CancellationException childCause = getCancellationException();
        for (Object kid : kids) {
            ((AbstractJob) kid).cancelImpl(childCause);
        }
        cancelParent(cause);
        // A job that never started has no body to finish, so it completes here with a failure. If
        // it still has children, makeCompleting returns WAITING and childCompleted calls resume
        // later.
        if (neverStarted) {
            Object state = makeCompleting(new CompletedFailure(cause, false));
            if (state != Coroutines.WAITING) {
                resume(state);
            }
        }
        return true;
    }

    /** A child's failure cancels this job; a cancellation of the child does not. */
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof CancellationException) {
            return true;
        }
        return cancelImpl(cause);
    }

    /** True when the failure cause is handled by the parent (or needs no handling). */
    private boolean cancelParent(Throwable cause) {
        if (isScopedCoroutine()) {
            // The failure is rethrown to the caller that waits for this scope.
            return true;
        }
        boolean isCancellation = cause instanceof CancellationException;
        AbstractJob parentJob = parent;
        if (parentJob == null) {
            // Without a parent, only a plain cancellation counts as handled.
            return isCancellation;
        }
        return parentJob.childCancelled(cause) || isCancellation;
    }

    /** A scope that hands its result back to a caller (withContext) instead of to a parent. */
    public boolean isScopedCoroutine() {
        return false;
    }

    /**
     * The body finished with proposedUpdate. Returns the final state, or Coroutines.WAITING when
     * children still run; the job then completes when the last child does, through resume.
     */
    public final Object makeCompleting(Object proposedUpdate) {
        synchronized (this) {
            if (finalState != NONE) {
                return finalState;
            }
            // A second call while completing waits for the first one instead of replacing the
            // stored result.
            if (completing) {
                return Coroutines.WAITING;
            }
        }
        // A failed body cancels the job first, so the children and the onCancelling handlers are
        // dealt with before the result is stored.
        if (proposedUpdate instanceof CompletedFailure) {
            cancelImpl(((CompletedFailure) proposedUpdate).cause);
        }
        synchronized (this) {
            // Checked again because the lock was released for cancelImpl, and another call may
            // have completed the job meanwhile.
            if (finalState != NONE) {
                return finalState;
            }
            completing = true;
            proposed = proposedUpdate;
            if (!children.isEmpty()) {
                return Coroutines.WAITING;
            }
        }
        return finishCompletion();
    }

    private Object finishCompletion() {
        Object state;
        ArrayList toRun;
        Throwable cause;
        synchronized (this) {
            Object update = proposed;
            Throwable proposedCause = update instanceof CompletedFailure ? ((CompletedFailure) update).cause : null;
            cause = proposedCause;
            if (cancelling) {
                // The first cause wins, except that a real failure outranks a plain cancellation.
                cause = rootCause;
                if (proposedCause != null && !(proposedCause instanceof CancellationException)
                        && rootCause instanceof CancellationException) {
                    cause = proposedCause;
                }
            }
            // A proposed value is kept unless the cancellation's cause won, in which case a new
            // CompletedFailure wraps that cause. Example: the body returns 5 while the job is
            // cancelling with a CancellationException; the final state becomes a CompletedFailure
            // of that exception, not 5.
            if (cause == null) {
                state = update;
            } else if (cause == proposedCause) {
                state = update;
            } else {
                state = new CompletedFailure(cause, false);
            }
            finalState = state;
            toRun = new ArrayList(handlers);
            handlers.clear();
        }
        onStateUpdate(state);
        runHandlers(toRun, cause);
        // state is always a CompletedFailure here, because a non-null cause comes from the
        // proposed failure or a new one. A real failure is offered to the parent first, then to
        // handleJobException; if either takes it, the failure is marked handled.
        if (cause != null && !(cause instanceof CancellationException)) {
            if (cancelParent(cause) || handleJobException(cause)) {
                ((CompletedFailure) state).makeHandled();
            }
        }
        AbstractJob parentJob = parent;
        if (parentJob != null) {
            // The parent hears last, after this job's handlers ran, so a parent waiting on its
            // children cannot complete before them.
            parentJob.childCompleted(this);
        }
        return state;
    }

    private void childCompleted(AbstractJob child) {
        synchronized (this) {
            children.remove(child);
            // Only the removal of the last child, from a job whose body already finished,
            // completes this job. Otherwise the child is simply dropped from the list.
            if (!completing || finalState != NONE || !children.isEmpty()) {
                return;
            }
        }
        resume(finishCompletion());
    }

    private void runHandlers(ArrayList toRun, Throwable cause) {
        for (Object item : toRun) {
            Handler handler = (Handler) item;
            try {
                handler.function.map(cause);
            } catch (Throwable e) {
                // The error is wrapped with the handler and this job named in its message. The
                // default attachHandle throws it on, out of this loop.
                attachHandle(new ChildHandle("Exception in completion handler " + handler.function + " for " + this, e));
            }
        }
    }

    @Override
    public final Runnable invokeOnCompletion(boolean onCancelling, ItemMapper function) {
        Throwable cause;
        synchronized (this) {
            // A handler is stored only while the job is incomplete, and an onCancelling handler
            // only before cancelling starts. Otherwise it runs at once on the calling thread with
            // the current cause, and the no-op handle is returned.
            if (finalState == NONE && !(onCancelling && cancelling)) {
                Handler handler = new Handler(function, onCancelling);
                handlers.add(handler);
                return () -> {
                    synchronized (AbstractJob.this) {
                        handlers.remove(handler);
                    }
                };
            }
            // While cancelling, the cause is rootCause. After completion it is the failure's
            // cause, or null for a normal result.
            cause = finalState == NONE ? rootCause
                    : finalState instanceof CompletedFailure ? ((CompletedFailure) finalState).cause : null;
        }
        function.map(cause);
        return NO_HANDLE;
    }

    @Override
    public final Object join(Completion continuation) {
        if (isCompleted()) {
            // join never rethrows the job's failure; a completed job returns
            // ProfileOpCodes.typeTen without suspending.
            return ProfileOpCodes.typeTen;
        }
        return suspendUntilComplete(continuation, false);
    }

    /** Suspends until complete; resumes with the value, or the failure as ErrorResult. */
    public final Object awaitInternal(Completion continuation) {
        Object state;
        synchronized (this) {
            state = finalState;
        }
        if (state != NONE) {
            if (state instanceof CompletedFailure) {
                // A failed job rethrows its cause unchanged, even a checked exception.
                throw AbstractJob.<RuntimeException>sneakyThrow(((CompletedFailure) state).cause);
            }
            return state;
        }
        return suspendUntilComplete(continuation, true);
    }

    private Object suspendUntilComplete(Completion continuation, boolean withValue) {
        PendingContinuation waiter = new PendingContinuation(FloatingLyricsUtils.intercepted(continuation), 1);
        waiter.prepare();
        Runnable handle = invokeOnCompletion(false, cause -> {
            Object state;
            // finalState is read here because the handler's cause is null on success, and the
            // value is still needed.
            synchronized (AbstractJob.this) {
                state = finalState;
            }
            if (!withValue) {
                waiter.resumeWith(ProfileOpCodes.typeTen);
            } else if (state instanceof CompletedFailure) {
                waiter.resumeWith(new ErrorResult(((CompletedFailure) state).cause));
            } else {
                waiter.resumeWith(state);
            }
            return null;
        });
        // If the waiter is cancelled first, running the handle removes the completion handler so
        // it no longer holds the waiter.
        waiter.setCancelHandler(new CancelHandlerWrapper((ItemMapper) cause -> {
            handle.run();
            return null;
        }, (byte) 0));
        return waiter.getResult();
    }

    /** Called when completion happens later than makeCompleting (after children). */
    public void resume(Object state) {
    }

    /** Called with the final state makeCompleting returned at once. */
    public void tryResume(Object state) {
        // Defaults to resume, so immediate and deferred completion reach subclasses the same way
        // unless this is overridden.
        resume(state);
    }

    /** Called once with the final state, before the handlers run. */
    public void onStateUpdate(Object state) {
    }

    /** Reports a failure nobody else handles; true when it was reported. */
    public boolean handleJobException(Throwable exception) {
        return false;
    }

    /** A handler threw: by default the error is thrown on. */
    public void attachHandle(ChildHandle exception) {
        throw exception;
    }

    public String getCancellationMessage() {
        return "Job was cancelled";
    }

    public synchronized String getStateString() {
        if (finalState != NONE) {
            return finalState instanceof CompletedFailure ? "Cancelled" : "Completed";
        }
        // Cancelling is checked before completing, so a job waiting on children after a failure
        // reports "Cancelling".
        if (cancelling) {
            return "Cancelling";
        }
        if (completing) {
            return "Completing";
        }
        return started ? "Active" : "New";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '{' + getStateString() + "}@" + UiHelper.hexAddress(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class Handler {
        final ItemMapper function;
        final boolean onCancelling;

        Handler(ItemMapper function, boolean onCancelling) {
            this.function = function;
            this.onCancelling = onCancelling;
        }
    }
}
