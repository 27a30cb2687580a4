/*
 * The fields are volatile, so readers on other threads see the latest value without taking the
 * lock.
 */
package unnamed;

/**
 * The state of a future resolved from outside: its value (null while pending), its listeners and
 * its waiting threads. The compare-and-set helpers lock on the future itself.
 */
public class FutureState {
    public volatile Object value;
    public volatile ListenerNode listeners;
    public volatile WaiterNode waiters;
}
