/*
 * A cancellation exception that records the job it came from and an optional cause, and compares
 * by value. Equality and hashing both use the message, job and cause, so two instances built from
 * the same three values are equal and hash alike. No stack trace is ever captured.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledJobException extends CancellationException {
    public final transient JobHandle job;

    public CancelledJobException(String str, Throwable th, JobHandle job) {
        super(str);
        this.job = job;
        // The cause is set only when one is given, so a null cause leaves getCause() returning
        // null.
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return (obj instanceof CancelledJobException) && LyricsUiHelpers.objectsEqual(((CancelledJobException) obj).getMessage(), getMessage()) && LyricsUiHelpers.objectsEqual(((CancelledJobException) obj).job, this.job) && LyricsUiHelpers.objectsEqual(((CancelledJobException) obj).getCause(), getCause());
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // An empty trace replaces the stack walk, so getStackTrace() returns an empty array and
        // construction stays cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        // A null message throws NullPointerException here, and a null job fails the same way on
        // the next line, so hashing needs both.
        message.getClass();
        int iHashCode = (this.job.hashCode() + (message.hashCode() * 31)) * 31;
        Throwable cause = getCause();
        return iHashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override // java.lang.Throwable
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
