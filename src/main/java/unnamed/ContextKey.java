/*
 * The constants are shared ProfileOpCodes instances used as identity tokens, so lookups must use
 * these exact objects on both sides.
 */
package unnamed;

/**
 * Key of a context element. Keys are compared by identity; the ProfileOpCodes instances below
 * are the keys of the job and of the dispatcher.
 */
public interface ContextKey {
    ProfileOpCodes JOB = ProfileOpCodes.typeFive;
    ProfileOpCodes INTERCEPTOR = ProfileOpCodes.typeThree;
    /** The value a coroutine is first resumed with: kotlin.Unit. */
    ProfileOpCodes RESUME_VALUE = ProfileOpCodes.typeTen;
}
