/*
 * compute runs the wrapped callable, then hands the result to the host together with the page time
 * and request id. It returns the constant ProfileOpCodes.typeTen, not the result.
 */
package unnamed;

/**
 * A page request (ObjectHolder.submitRequest) run by FloatingControlController.runAction on the
 * IO dispatcher. Its result goes to onResult on the main thread, but only while the page that
 * asked is still shown (lastUpdateTime) and no newer request replaced it (requestId).
 */
public final class LyricsLoadTask implements LazyValue {
    public final LazyValue callable;
    public final SettingsUi ui;
    public final long lastUpdateTime;
    public final int requestId;
    public final ObjectHolder counter;
    public final ItemMapper onResult;

    public LyricsLoadTask(LazyValue callable, SettingsUi ui, long lastUpdateTime, int requestId, ObjectHolder counter, ItemMapper onResult) {
        this.callable = callable;
        this.ui = ui;
        this.lastUpdateTime = lastUpdateTime;
        this.requestId = requestId;
        this.counter = counter;
        this.onResult = onResult;
    }

    @Override
    public final Object compute() {
        // Runs on the calling thread. If the callable throws, the exception propagates and nothing
        // is handed to the host.
        Object result = this.callable.compute();
        // SnackbarTask kind 0 delivers only when requestId is still the counter's value.
        this.ui.host.launchAction(this.lastUpdateTime, new SnackbarTask(this.requestId, this.counter, this.onResult, result));
        return ProfileOpCodes.typeTen;
    }
}
