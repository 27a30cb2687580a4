/*
 * The single accessor for the context that launched coroutines inherit.
 */
package unnamed;

/**
 * Where coroutines are launched: its context gives them their parent job and dispatcher.
 */
public interface TaskScope {
    CoroutineContext getCoroutineContext();
}
