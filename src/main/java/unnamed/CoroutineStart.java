/*
 * Lists the four modes a coroutine can be started with.
 */
package unnamed;

/**
 * How a coroutine starts; ContextJob.start switches on the ordinal, so the order is fixed.
 */
public enum CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    UNDISPATCHED
}
