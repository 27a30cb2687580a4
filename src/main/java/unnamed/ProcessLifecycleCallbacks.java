/*
 * Tracks activities for a process-wide lifecycle owner through shared started and resumed
 * counters. Pausing the last resumed activity schedules a delayed pause runnable instead of acting
 * at once. Stopping the last started activity sends ON_STOP only if a pause was already sent. Each
 * activity gets PostLifecycleCallbacks before it is created, and below API 29 the report
 * fragment's listener is set to the owner's initialization listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessLifecycleCallbacks extends EmptyActivityLifecycleCallbacks {
  final ProcessLifecycleOwner owner;
  
  public ProcessLifecycleCallbacks(ProcessLifecycleOwner owner) {
    this.owner = owner;
  }
  
  public void onActivityCreated(Activity activity, Bundle bundle) {
    activity.getClass();
    if (Build.VERSION.SDK_INT < 29) {
      int fragmentState = LifecycleFragment.state;
      // Requires the report fragment to be already added under this tag; if it is missing, the
      // null check that follows throws.
      Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
      fragment.getClass();
      ((LifecycleFragment)fragment).listener = this.owner.initializationListener;
    } 
  }
  
  public void onActivityPaused(Activity activity) {
    activity.getClass();
    ProcessLifecycleOwner processLifecycleOwner = this.owner;
    int i = processLifecycleOwner.resumedCounter - 1;
    processLifecycleOwner.resumedCounter = i;
    if (i == 0) {
      Handler handler = processLifecycleOwner.handler;
      handler.getClass();
      // The pause is only scheduled here; nothing is sent until the runnable runs 700 ms later.
      handler.postDelayed(processLifecycleOwner.delayedPauseRunnable, 700L);
    } 
  }
  
  public void onActivityPreCreated(Activity activity, Bundle bundle) {
    activity.getClass();
    ActivityLifecycle.registerLifecycleCallbacks(activity, new PostLifecycleCallbacks(this.owner));
  }
  
  public void onActivityStopped(Activity activity) {
    activity.getClass();
    ProcessLifecycleOwner processLifecycleOwner = this.owner;
    int i = processLifecycleOwner.startedCounter - 1;
    processLifecycleOwner.startedCounter = i;
    // ON_STOP goes out only when the count reaches 0 and a pause was already sent, and stopSent
    // then lets the next start send ON_START.
    if (i == 0 && processLifecycleOwner.pauseSent) {
      processLifecycleOwner.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
      processLifecycleOwner.stopSent = true;
    } 
  }
}
