/*
 * Callback that receives the Throwable a background task ended with.
 */
package unnamed;

/**
 * Handles the failure of a background task.
 */
public interface FailureHandler {
    void handleFailure(Throwable error);
}
