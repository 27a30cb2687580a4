/*
 * Runs a lookup's fetch on a pool thread and posts the outcome to the scheduler's main handler.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * One lyrics lookup of the floating overlay on the scheduler's pool: runs the fetch, then hands
 * its outcome to the main thread (TaskRunner2 kind 2), where only a lookup that is still the
 * scheduler's current one is delivered to the callback. A fetch that throws is delivered as an
 * ErrorResult; a cancelled lookup delivers nothing.
 */
public final class LookupTask implements Callable {
    public final TaskScheduler scheduler;
    public final LyricsLookup lookup;
    public final ItemMapper fetch;
    public final LookupCallback callback;

    public LookupTask(TaskScheduler scheduler, LyricsLookup lookup, ItemMapper fetch, LookupCallback callback) {
        this.scheduler = scheduler;
        this.lookup = lookup;
        this.fetch = fetch;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        Object outcome;
        try {
            // The fetch's ResultHolder is unwrapped, so the callback receives its value or an
            // ErrorResult.
            outcome = ((ResultHolder) this.fetch.map(this.lookup)).value;
        } catch (Throwable e) {
            outcome = new ErrorResult(e);
        }
        // Cancellation is checked after the fetch, so a lookup cancelled while fetching is dropped
        // here without posting anything.
        if (!this.lookup.cancelled) {
            TaskRunner2 delivery = new TaskRunner2(this.scheduler, this.lookup, this.callback, outcome, (byte) 2);
            this.scheduler.mainHandler.execute(new DispatchingRunnable(delivery, null, (byte) 0));
        }
        // The Callable's own result is always null, and the outcome travels only through the
        // posted task.
        return null;
    }
}
