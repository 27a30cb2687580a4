/*
 * An Error rather than an Exception, so catch blocks for Exception pass it by; the cause keeps the
 * underlying throwable.
 */
package unnamed;

/**
 * An error inside the coroutine machinery itself, not in the code a coroutine runs.
 */
public final class FatalTaskError extends Error {
    public FatalTaskError(String message, Throwable cause) {
        super(message, cause);
    }
}
