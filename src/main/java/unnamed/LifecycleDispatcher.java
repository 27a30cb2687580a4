/*
 * Forwards a lifecycle event to one observer while tracking state. During the callback,
 * currentState holds the lower of the old and target states; afterwards it becomes the target.
 */
package unnamed;

public final class LifecycleDispatcher {

    public ImportCallback observer;
    public LifecycleState currentState;

    public final void dispatchEvent(androidx.lifecycle.LifecycleOwner provider, LifecycleEvent event) {
        LifecycleState targetState = event.getTargetState();
        LifecycleState previousState = this.currentState;
        LifecycleState lowerState;
        if (targetState.compareTo(previousState) < 0) {
            lowerState = targetState;
        } else {
            lowerState = previousState;
        }

        this.currentState = lowerState;
        this.observer.onResult(provider, event);
        this.currentState = targetState;
    }
}
