/*
 * Cancellation callback that removes a lifecycle observer on the dispatcher's thread.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Runs when the waiting coroutine is cancelled: the lifecycle observer is removed, on the main
 * dispatcher when the cancellation comes from elsewhere.
 */
public final class ResumeHandler implements ItemMapper {
    public final TaskDispatcher dispatcher;
    public final Lifecycle lifecycle;
    public final LifecycleCallback observer;

    public ResumeHandler(TaskDispatcher dispatcher, Lifecycle lifecycle, LifecycleCallback observer) {
        this.dispatcher = dispatcher;
        this.lifecycle = lifecycle;
        this.observer = observer;
    }

    @Override
    public Object map(Object cause) {
        // When dispatch is needed, the removal is posted as AddObserverTask kind 1. Otherwise the
        // dispatcher reports that the current thread will do, and it runs here.
        if (this.dispatcher.isDispatchNeeded(EmptyCoroutineContext.INSTANCE)) {
            this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, new AddObserverTask(this.lifecycle, this.observer, (byte) 1));
        } else {
            this.lifecycle.removeObserver(this.observer);
        }
        // The cause is ignored; every cancellation removes the observer the same way.
        return ProfileOpCodes.typeTen;
    }
}
