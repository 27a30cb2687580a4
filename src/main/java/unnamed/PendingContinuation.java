/*
 * Implements a cancellable suspension point with lock-free compare-and-swap updates on two words:
 * one holds the state, the other settles the race between suspending and resuming. Whichever of
 * getResult and a resume marks the decision word first wins. If the resume wins, getResult returns
 * the value directly; if getResult wins, the resume dispatches the caller. Job cancellation,
 * cancel handlers and resumes all race through the same state word, and each path that sets a
 * final state then detaches from the job.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * A suspension point that can be resumed once, from any thread, and is cancelled with its job.
 * A suspend function builds one on its caller (delegate, already intercepted), calls prepare,
 * arranges for resumeWith to be called later, and returns getResult(): the value when the resume
 * came first, else COROUTINE_SUSPENDED; the caller is then resumed through its dispatcher.
 *
 * The decision word keeps its state in the top three bits (0 undecided, 1 suspended,
 * 2 resumed), so 536870911 is "undecided". The state is ActiveState, or a CancelHandlerWrapper
 * once a cancel handler is set (both ScreenState), then the final value, CompletedFailure or
 * CancelState.
 */
public final class PendingContinuation extends ResumableTask implements Completion {
    /**
     * Memory offsets for the Unsafe compare-and-swap calls. They are looked up by field name, so
     * renaming _state$volatile or _decisionAndIndex$volatile stops the class from loading.
     */
    public static final long STATE_OFFSET;
    public static final long DECISION_OFFSET;
    /**
     * 2^29 - 1 has all 29 low bits set; it is also the mask that keeps those low bits when the
     * decision bits change.
     */
    private static final int UNDECIDED = 536870911;

    public final Completion delegate;
    private volatile Object _state$volatile = ActiveState.INSTANCE;
    private volatile int _decisionAndIndex$volatile = UNDECIDED;
    /**
     * The job's completion registration; running it removes this waiter from the job.
     */
    private volatile Runnable parentHandle;

    static {
        try {
            STATE_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(PendingContinuation.class.getDeclaredField("_state$volatile"));
            DECISION_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(PendingContinuation.class.getDeclaredField("_decisionAndIndex$volatile"));
        } catch (Throwable thrown) {
            throw new ExceptionInInitializerError(thrown);
        }
    }

    /**
     * resumeMode is kept by the superclass, and getResult treats modes 1 and 2 as cancellable.
     */
    public PendingContinuation(Completion delegate, int resumeMode) {
        super(resumeMode);
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public Completion getDelegate() {
        return delegate;
    }

    @Override
    public Completion getCallerFrame() {
        return delegate;
    }

    public boolean isActive() {
        return _state$volatile instanceof ScreenState;
    }

    /** Links this waiter to its job, so cancelling the job cancels the wait. */
    public void prepare() {
        // Without a job nothing can cancel the wait, and a second prepare finds parentHandle
        // already set and does nothing.
        Job job = (Job) getContext().get(ContextKey.JOB);
        if (job == null || parentHandle != null) {
            return;
        }
        // cancel returns false once the wait is over, so a job that completes late does no harm.
        Runnable handle = job.invokeOnCompletion(true, cause -> {
            cancel(job.getCancellationException());
            return null;
        });
        parentHandle = handle;
        // A resume or cancel may have finished the wait while the handler was being registered,
        // before parentHandle was set, so its own detach found nothing. Detaching here drops the
        // registration, so the job keeps no stale handler.
        if (!isActive()) {
            detach();
        }
    }

    /** Unlinks this waiter from its job. */
    public void detach() {
        Runnable handle = parentHandle;
        if (handle != null) {
            // The field is cleared before the handle runs, so a later detach finds null and does
            // not run it again.
            parentHandle = null;
            handle.run();
        }
    }

    /** Sets what runs if the wait is cancelled; runs it now when already cancelled. */
    public void setCancelHandler(CancelHandlerWrapper handler) {
        while (true) {
            Object state = _state$volatile;
            // Only the plain active state accepts a handler; a failed CAS means the state moved,
            // so it is read again.
            if (state == ActiveState.INSTANCE) {
                if (UnsafeAccess.unsafe.compareAndSwapObject(this, STATE_OFFSET, state, handler)) {
                    return;
                }
                continue;
            }
            if (state instanceof CancelHandlerWrapper) {
                throw new IllegalStateException("It's prohibited to register multiple handlers, tried to register " + handler + ", already has " + state);
            }
            // If the wait was cancelled earlier, the handler runs now with the stored cause. A
            // state that already holds a result falls through, and the handler is dropped.
            if (state instanceof CancelState) {
                callCancelHandler(handler, ((CancelState) state).cause);
            }
            return;
        }
    }

    /** Cancels the wait; false when it was already resumed or cancelled. */
    public boolean cancel(Throwable cause) {
        while (true) {
            Object state = _state$volatile;
            if (!(state instanceof ScreenState)) {
                return false;
            }
            // The flag records whether a cancel handler was installed when the wait was cancelled.
            CancelState update = new CancelState(this, cause, state instanceof CancelHandlerWrapper);
            if (UnsafeAccess.unsafe.compareAndSwapObject(this, STATE_OFFSET, state, update)) {
                // Only the thread whose CAS succeeded calls the handler, so it runs at most once.
                if (state instanceof CancelHandlerWrapper) {
                    callCancelHandler((CancelHandlerWrapper) state, update.cause);
                }
                detach();
                // Wakes the caller, which then finds the CancelState.
                dispatchResume();
                return true;
            }
        }
    }

    private void callCancelHandler(CancelHandlerWrapper handler, Throwable cause) {
        try {
            handler.invoke(cause);
        } catch (Throwable e) {
            // A failing handler never escapes from cancel; its exception goes to the context's
            // coroutine exception handling instead.
            LyricsUiHelpers.handleCoroutineException(getContext(), new ChildHandle("Exception in invokeOnCancellation handler for " + this, e));
        }
    }

    @Override
    public void resumeWith(Object result) {
        // An ErrorResult is stored as CompletedFailure, so getResult and dispatchResume can tell
        // failures from plain values.
        Object update = result instanceof ErrorResult ? new CompletedFailure(((ErrorResult) result).exception, false) : result;
        while (true) {
            Object state = _state$volatile;
            if (state instanceof ScreenState) {
                if (UnsafeAccess.unsafe.compareAndSwapObject(this, STATE_OFFSET, state, update)) {
                    detach();
                    dispatchResume();
                    return;
                }
                continue;
            }
            // A resume that arrives after a cancellation is dropped, once.
            if (state instanceof CancelState && ((CancelState) state).makeResumed()) {
                return;
            }
            // Reached when a value is already stored, or when a cancelled wait is resumed a second
            // time.
            throw new IllegalStateException("Already resumed, but proposed with update " + update);
        }
    }

    /** Resumes with value unless already resumed or cancelled; true when it took the value. */
    public boolean resumeIfActive(Object value) {
        while (true) {
            Object state = _state$volatile;
            // Unlike resumeWith, a finished wait is not an error here, and the value is stored as
            // it is, without turning an ErrorResult into a failure.
            if (!(state instanceof ScreenState)) {
                return false;
            }
            if (UnsafeAccess.unsafe.compareAndSwapObject(this, STATE_OFFSET, state, value)) {
                detach();
                dispatchResume();
                return true;
            }
        }
    }

    /**
     * The value if it is already there, else COROUTINE_SUSPENDED. A failure is thrown; in
     * cancellable mode a cancelled job throws its cancellation even after a resume.
     */
    public Object getResult() {
        // True only when no resume has arrived yet; the caller then suspends and is later
        // dispatched by dispatchResume.
        if (trySuspend()) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        Object state = _state$volatile;
        if (state instanceof CompletedFailure) {
            throw PendingContinuation.<RuntimeException>sneakyThrow(((CompletedFailure) state).cause);
        }
        // Modes other than 1 and 2 return the stored value even when the job is no longer active.
        if (resumeMode == 1 || resumeMode == 2) {
            Job job = (Job) getContext().get(ContextKey.JOB);
            if (job != null && !job.isActive()) {
                CancellationException cause = job.getCancellationException();
                throw cause;
            }
        }
        return getSuccessfulResult(state);
    }

    private boolean trySuspend() {
        while (true) {
            int current = _decisionAndIndex$volatile;
            // The top three bits hold the decision. Example: 536870911 >>> 29 is 0 (undecided),
            // while (1 << 29) | 536870911 is 1073741823, whose top bits read 1 (suspended).
            int decision = current >>> 29;
            if (decision == 2) {
                return false;
            }
            if (decision != 0) {
                // getResult may run only once per wait.
                throw new IllegalStateException("Already suspended");
            }
            if (UnsafeAccess.unsafe.compareAndSwapInt(this, DECISION_OFFSET, current, (1 << 29) | (current & UNDECIDED))) {
                return true;
            }
        }
    }

    private boolean tryResume() {
        while (true) {
            int current = _decisionAndIndex$volatile;
            int decision = current >>> 29;
            // getResult already suspended the caller, so this resume has to dispatch it.
            if (decision == 1) {
                return false;
            }
            if (decision != 0) {
                throw new IllegalStateException("Already resumed");
            }
            if (UnsafeAccess.unsafe.compareAndSwapInt(this, DECISION_OFFSET, current, (2 << 29) | (current & UNDECIDED))) {
                return true;
            }
        }
    }

    /**
     * Hands the result to the suspended caller: nothing to do when getResult has not returned
     * yet (it will see the value), otherwise through the caller's dispatcher.
     */
    private void dispatchResume() {
        // True means getResult has not returned yet, so it will read the state itself.
        if (tryResume()) {
            return;
        }
        Completion caller = delegate;
        if (caller instanceof DispatchedContinuation) {
            DispatchedContinuation dispatched = (DispatchedContinuation) caller;
            CoroutineContext context = dispatched.getContext();
            // The task goes to the dispatcher when the dispatcher says dispatch is needed;
            // otherwise it resumes the caller on the current thread.
            if (dispatched.dispatcher.isDispatchNeeded(context)) {
                dispatched.dispatcher.dispatch(context, this);
            } else {
                run();
            }
            return;
        }
        // A caller that is not a DispatchedContinuation is resumed directly on this thread, with a
        // failure wrapped back into ErrorResult.
        Object state = takeState();
        Throwable exception = getExceptionalResult(state);
        caller.resumeWith(exception != null ? new ErrorResult(exception) : getSuccessfulResult(state));
    }

    @Override
    public String toString() {
        return "CancellableContinuation(" + UiHelper.describe(delegate) + "){" + _state$volatile + "}@" + UiHelper.hexAddress(this);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
