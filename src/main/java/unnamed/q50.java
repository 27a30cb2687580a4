/*
 * A cancellable that is its own registry: callbacks wait in a list until the first cancel() runs
 * them once, and later cancels do nothing.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A cancellable that keeps its own callbacks; a callback added after cancellation runs at once.
 */
public final class q50 implements io {
    public final ArrayList<CancelCallback> callbacks = new ArrayList<>();
    public boolean cancelled;

    @Override
    public io d() {
        return this;
    }

    @Override
    public void a(CancelCallback callback) {
        if (cancelled) {
            callback.run();
            return;
        }
        callbacks.add(callback);
    }

    @Override
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        // Loops over a copy; cancelled is already true, so a callback added meanwhile runs at once
        // instead of joining the list.
        for (CancelCallback callback : new ArrayList<>(callbacks)) {
            callback.run();
        }
        callbacks.clear();
    }
}
