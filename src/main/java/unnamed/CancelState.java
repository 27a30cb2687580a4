/*
 * Marks a continuation as cancelled, always with a cause, and lets exactly one later resume
 * through.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * The state of a suspended continuation that was cancelled. A resume that arrives afterwards is
 * accepted once and ignored.
 */
public final class CancelState extends CompletedFailure {
    private boolean resumed;

    public CancelState(Completion continuation, Throwable cause, boolean handled) {
        // With no cause, a CancellationException naming the continuation is made, so the stored
        // failure is never null.
        super(cause != null ? cause : new CancellationException("Continuation " + continuation + " was cancelled normally"), handled);
    }

    public synchronized boolean makeResumed() {
        // Synchronized, so two racing resumes cannot both get true.
        if (resumed) {
            return false;
        }
        resumed = true;
        return true;
    }
}
