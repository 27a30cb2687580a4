/*
 * Unchecked exception that wraps a handler's failure with a message and the original cause.
 */
package unnamed;

/**
 * Thrown on when a completion or cancellation handler fails; it carries the handler's error.
 */
public final class ChildHandle extends RuntimeException {
    public ChildHandle(String message, Throwable cause) {
        super(message, cause);
    }
}
