/*
 * Drives suspend code as a chain of frames. Each frame holds its caller in completion and copies
 * the caller's context when it is constructed. resumeWith calls invokeSuspend and stops on
 * COROUTINE_SUSPENDED. Otherwise it passes the outcome upward, iteratively, until a frame that is
 * not a ContinuationImpl receives it.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Base of every state machine: a suspend lambda or suspend function keeps its locals in fields,
 * its resume point in label, and runs from there in invokeSuspend. invokeSuspend returns
 * COROUTINE_SUSPENDED while it waits; any other value (or a throw) finishes this frame and is
 * handed to completion, the caller's frame.
 */
public abstract class ContinuationImpl implements Completion {
    public final Completion completion;
    public final CoroutineContext context;
    /** This frame wrapped by its dispatcher, built once by FloatingLyricsUtils.intercepted. */
    public Completion intercepted;
    /**
     * label is read and advanced only by the subclass's invokeSuspend; this class never touches
     * it.
     */
    public int label;

    public ContinuationImpl(Completion completion) {
        this.completion = completion;
        // A lambda built as a template (completion null) has no context until create gives it one.
        this.context = completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
    }

    public abstract Object invokeSuspend(Object result);

    /** Builds a fresh frame of this lambda bound to completion; lambdas override it. */
    public Completion create(Completion completion, Object receiver) {
        // Only lambdas that override this can be started from a template; any other frame throws
        // here.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public Completion getCallerFrame() {
        return completion;
    }

    /**
     * Runs the frame. When it finishes, the result goes to the caller's frame in the same loop
     * instead of a nested call, so a long chain of finished frames does not grow the stack.
     */
    @Override
    public final void resumeWith(Object result) {
        ContinuationImpl current = this;
        Object param = result;
        while (true) {
            Completion caller = current.completion;
            Object outcome;
            try {
                // On the first pass, param is the value this frame was resumed with. On later
                // passes it carries the finished child's outcome, either a value or an
                // ErrorResult.
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable e) {
                // A throw is turned into an ErrorResult, so the parent frame receives the failure
                // as an ordinary result rather than as an exception.
                outcome = new ErrorResult(e);
            }
            // A finished frame no longer needs its dispatcher wrapper.
            current.intercepted = null;
            // Example: A awaits B, which awaits C, all ContinuationImpl. When C returns 5, the
            // loop resumes B with 5, then A with B's result. Only A's completion, which is not a
            // frame, gets a real resumeWith call.
            if (caller instanceof ContinuationImpl) {
                current = (ContinuationImpl) caller;
                param = outcome;
            } else {
                caller.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
