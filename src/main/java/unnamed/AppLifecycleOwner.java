/*
 * Single shared lifecycle owner that counts resumed activities. When the count goes from zero to
 * one, it reports ON_RESUME through its registry.
 */
package unnamed;

import android.os.Handler;

import org.jetbrains.annotations.NotNull;

public final class AppLifecycleOwner implements LifecycleOwner {

  @NotNull
  public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
  public int startedCount;
  public int resumedCount;
  public Handler handler;
  public boolean pauseDue = true;
  public boolean stopDue = true;

  @NotNull
  public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

  @NotNull
  public final DeferredRunnable delayedPauseRunnable = new DeferredRunnable(this, (byte) 13);

  @NotNull
  public final ObjectHolder initializationRunnable = new ObjectHolder(this, (byte) 25);

  @Override
  @NotNull
  public LifecycleRegistry getLifecycle() {
    return lifecycleRegistry;
  }

  public final void activityResumed() {
    if (++resumedCount == 1) {
      if (pauseDue) {
        lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
        pauseDue = false;
        return;
      }
      // Reached on a first resume while no pause is due: it cancels the delayed pause, so handler
      // must already be set by this point.
      Handler handler = this.handler;
      handler.removeCallbacks(delayedPauseRunnable);
    }
  }
}
