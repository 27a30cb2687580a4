/*
 * Gives access to the back dispatcher of the class that implements it, as BaseCompatActivity does.
 */
package unnamed;

/**
 * Has a back dispatcher (an activity).
 */
public interface BackDispatcherOwner {
    BackDispatcher getBackDispatcher();
}
