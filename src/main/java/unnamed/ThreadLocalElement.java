/*
 * updateThreadContext returns the state it replaced, and restoreThreadContext takes that value
 * back as oldState to reinstall it.
 */
package unnamed;

/**
 * A context element that installs thread state (a thread-local value) while its coroutine runs
 * on a thread, and puts the old state back when it suspends.
 */
public interface ThreadLocalElement extends ContextElement {
    Object updateThreadContext(CoroutineContext context);

    void restoreThreadContext(CoroutineContext context, Object oldState);
}
