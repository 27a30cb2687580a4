/*
 * Bridges a Choreographer callback to a plain Runnable. The frame time is ignored, and each
 * posting runs the runnable once.
 */
package unnamed;

import android.view.Choreographer;

/**
 * Runs the frame runnable on the next display frame.
 */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
