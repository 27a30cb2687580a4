/*
 * Resumes a suspended continuation when this queued task runs. run reads the stored state, chooses
 * cancellation, failure or success, and resumes the continuation with it inside its thread
 * context. Subclasses supply the delegate and may override how states map to exceptions and
 * results. Any throwable escaping this process is wrapped and passed to handleFatal.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class ResumableTask extends QueuedTask {

	public int resumeMode;

	public ResumableTask(int resumeMode) {
		super(0L, false);
		this.resumeMode = resumeMode;
	}

	public abstract Completion getDelegate();

	public void onCancelled(CancellationException cancellationException) {
	}

	public Throwable getExceptionalResult(Object state) {
		Throwable cause = null;
		CompletedFailure finishedState = (CompletedFailure) (state instanceof CompletedFailure ? state : null);
		if (finishedState != null) {
			cause = finishedState.cause;
		}

		return cause;
	}

	public Object getSuccessfulResult(Object state) {
		return state;
	}

	public Object takeState() {
		// Reads the state field with volatile semantics through Unsafe at
		// PendingContinuation.STATE_OFFSET.
		return UnsafeAccess.unsafe.getObjectVolatile(this, PendingContinuation.STATE_OFFSET);
	}

	@Override
	public final void run() {
		try {
			Completion delegate = getDelegate();
			DispatchedContinuation continuation = (DispatchedContinuation) delegate;
			ContinuationImpl cont = continuation.continuation;
			CoroutineContext ctx = cont.context;
			Object contextState = continuation.countOrElement;
			Object threadState = FloatingLyricsUtils.resolveSuspendResult(ctx, contextState);
			ClosedSentinel noState = FloatingLyricsUtils.noThreadElements;
			ScopedContinuation undispatched;
			// The thread context is entered only when resolveSuspendResult returns something other
			// than the noThreadElements marker.
			if (threadState != noState) {
				undispatched = FloatingLyricsUtils.resumeInNearestBoundary(cont, ctx, threadState);
			} else {
				undispatched = null;
			}

			try {
				Object state = takeState();
				Throwable exception = getExceptionalResult(state);
				Job job = null;
				// Only a successful state in resume mode 1 or 2 checks the context's job, and an
				// inactive job turns that success into a cancellation.
				if (exception == null && (this.resumeMode == 1 || this.resumeMode == 2)) {
					job = (Job) ctx.get(ProfileOpCodes.typeFive);
				}

				if (job != null && !job.isActive()) {
					CancellationException cancellation = job.getCancellationException();
					this.onCancelled(cancellation);
					cont.resumeWith(new ErrorResult(cancellation));
				} else if (exception != null) {
					cont.resumeWith(new ErrorResult(exception));
				} else {
					cont.resumeWith(getSuccessfulResult(state));
				}
			} finally {
				// The context is released when no boundary was set up, or when clearThreadContext
				// returns true.
				if (undispatched == null || undispatched.clearThreadContext()) {
					FloatingLyricsUtils.releaseSuspended(ctx, threadState);
				}
			}

		} catch (Throwable throwable) {
			this.handleFatal(throwable);
		}
	}

	public final void handleFatal(Throwable throwable) {
		FatalTaskError coroutineException = new FatalTaskError("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to " + '\'' + "handleFatalException" + '\'' + " method and report this incident to maintainers", throwable);
		LyricsUiHelpers.handleCoroutineException(this.getDelegate().getContext(), coroutineException);
	}
}
