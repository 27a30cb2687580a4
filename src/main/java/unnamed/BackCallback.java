/*
 * Base for a Back-press handler registered with a BackDispatcher. cancelBack unregisters it and,
 * when it was the queue's active callback, cancels its in-progress back event and reports
 * CANCELLED to the queue's holder.
 */
package unnamed;

public abstract class BackCallback {
    /**
     * Null until the callback is added to a dispatcher; in that case cancelBack only logs.
     */
    public BackDispatcher dispatcher;
    public boolean handling;
    public boolean enabled;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Handles one Back press while enabled. */
    public abstract void run();

    /**
     * Removes this callback from its dispatcher; if it is the active one, its back event is
     * cancelled.
     */
    public final void cancelBack() {
        BackDispatcher currentDispatcher = this.dispatcher;
        if (currentDispatcher == null) {
            ErrorLog.log("This input is not added to any dispatcher.");
            return;
        }

        // Removed whether idle or handling a back event.
        currentDispatcher.removeCallback(this, null);

        BackQueue queue = (BackQueue) currentDispatcher.queue;
        DispatcherOwner ownerInfo = (DispatcherOwner) currentDispatcher.owner;
        // Only the active callback with activeIndex -1 triggers cancellation. The queue is reset
        // before cancelling, so it no longer points at this callback.
        if (equals(queue.activeCallback) && -1 == queue.activeIndex) {
            BackEventDispatcher dispatcher = queue.pendingRegistration != null ? queue.pendingRegistration : queue.createRegistration(-1);
            queue.pendingRegistration = null;
            queue.activeIndex = 0;
            queue.activeCallback = null;
            // With no registration, the owner's OnBackInvokedHolder callback runs instead.
            if (dispatcher != null) {
                dispatcher.request.cancelBack();
            } else {
                ((OnBackInvokedHolder) ownerInfo.owner).callback.run();
            }
            queue.callbackHolder.notify(null, BackEventKind.CANCELLED);
        }

        this.handling = false;
    }

    public void onHandlingChanged(boolean isHandling) {}
}
