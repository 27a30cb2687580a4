/*
 * An observer that holds block back until the owner's lifecycle is started, then hands the outcome
 * to a waiting continuation. It reacts to one event only and then removes itself, so the
 * continuation is resumed at most once.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Waits for the lifecycle to reach STARTED, then runs the block once and resumes the waiting
 * coroutine with its result. If the lifecycle is destroyed first, the coroutine fails instead.
 */
public final class LifecycleCallback implements LifecycleEventObserver {
    public final Lifecycle lifecycle;
    public final PendingContinuation continuation;
    public final LazyValue block;

    public LifecycleCallback(Lifecycle lifecycle, PendingContinuation continuation, LazyValue block) {
        this.lifecycle = lifecycle;
        this.continuation = continuation;
        this.block = block;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // upTo(STARTED) is ON_START, and every event other than that and ON_DESTROY is ignored.
        if (event == Lifecycle.Event.upTo(Lifecycle.State.STARTED)) {
            this.lifecycle.removeObserver(this);
            Object result;
            try {
                // A throwing block is turned into an ErrorResult, so the failure reaches the
                // coroutine instead of escaping into lifecycle dispatch.
                result = this.block.compute();
            } catch (Throwable t) {
                result = new ErrorResult(t);
            }
            this.continuation.resumeWith(result);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            this.lifecycle.removeObserver(this);
            this.continuation.resumeWith(new ErrorResult(new java.util.concurrent.CancellationException("The lifecycle was destroyed")));
        }
    }
}
