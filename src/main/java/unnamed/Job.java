/*
 * An interface only: it fixes the life-cycle queries, cancellation, lazy start and completion
 * hooks that implementations provide. join takes the caller's Completion in the package's
 * continuation style, and invokeOnCompletion hands back a plain Runnable as its handle.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A cancellable piece of work with a life cycle; it is the context element under ContextKey.JOB.
 * Cancelling a job cancels its children; a suspended coroutine of the job is resumed with the
 * cancellation exception.
 */
public interface Job extends ContextElement {
    boolean isActive();

    boolean isCompleted();

    boolean isCancelled();

    /** Cancels the job; null gives a default CancellationException. */
    void cancel(CancellationException cause);

    CancellationException getCancellationException();

    /** Starts a lazy job; false when it was already started or finished. */
    boolean start();

    /**
     * Calls handler with the failure cause (null on success) when the job completes, or as soon as
     * it is cancelled when onCancelling is true. Running the returned handle unregisters it.
     */
    Runnable invokeOnCompletion(boolean onCancelling, ItemMapper handler);

    /** Suspends until the job is complete. */
    Object join(Completion continuation);
}
