package unnamed;

/**
 * An error handler that passes the throwable on to a callback.
 */
public final class CallbackSubscriber extends ErrorHandler {
    public final ItemMapper callback;

    /**
     * Creates a new CallbackSubscriber.
     *
     * @param callback  the callback to invoke on error
     */
    public CallbackSubscriber(ItemMapper callback) {
        this.callback = callback;
    }

    /**
     * Always reports that it cannot be cancelled.
     */
    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onError(Throwable exception) {
        // Passes the throwable on as it is; the callback's return value is discarded.
        this.callback.map(exception);
    }
}
