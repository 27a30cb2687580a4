/*
 * Each default method calls the other, so an implementation that overrides neither recurses until
 * StackOverflowError when it is resumed.
 */
package unnamed;

/**
 * A continuation: what runs after a suspension point, with the context it runs in. resumeWith
 * takes the value, or an ErrorResult for a failure. complete is the same call under the name some
 * callers use: an implementation overrides one of the two.
 */
public interface Completion {
    CoroutineContext getContext();

    default void resumeWith(Object result) {
        complete(result);
    }

    default void complete(Object result) {
        resumeWith(result);
    }

    /** The frame that resumes after this one, for walking a suspended call chain. */
    default Completion getCallerFrame() {
        // Null means the chain ends here; ContinuationImpl overrides this with its completion.
        return null;
    }
}
