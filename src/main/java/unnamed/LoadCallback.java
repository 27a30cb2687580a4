/*
 * Wraps another result callback so that the load's executor is shut down after either outcome.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Passes a load result on to the real callback and then shuts down the executor the load ran on,
 * whether it worked or not.
 */
public final class LoadCallback extends UiHelper {
    public final UiHelper delegate;
    public final ThreadPoolExecutor executor;

    public LoadCallback(UiHelper delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onResult(CallResult result) {
        try {
            this.delegate.onResult(result);
        } finally {
            this.executor.shutdown();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        try {
            this.delegate.onFailure(error);
        } finally {
            this.executor.shutdown();
        }
    }
}
