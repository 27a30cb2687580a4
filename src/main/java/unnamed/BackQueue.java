/*
 * Tracks a back gesture in one dispatcher and builds the record that hands it to a callback.
 * createRegistration asks the BackDispatcher for an enabled callback and wraps it. The active and
 * pending fields are set by other code.
 */
package unnamed;

/**
 * The back gesture in progress in one dispatcher: the callback handling it and its index, -1 while
 * the gesture has started but not ended. A plain back press (onBackPressed) is over at once and
 * never shows up here.
 */
public final class BackQueue {
    public final BackDispatcher callbackHolder;
    public BackCallback activeCallback;
    public int activeIndex;
    public BackEventDispatcher pendingRegistration;

    public BackQueue(BackDispatcher callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    /**
     * The gesture for the enabled callback at the index (counted from the newest; -1 = the newest
     * enabled one), or null when no callback would take it.
     */
    public BackEventDispatcher createRegistration(int index) {
        // A negative index is mapped to 0, so -1 asks for the same callback as 0. When findEnabled
        // returns null, no record is made.
        BackCallback callback = callbackHolder.findEnabled(index < 0 ? 0 : index);
        return callback == null ? null : new BackEventDispatcher(callback);
    }
}
