/*
 * Registered on each activity, these post-callbacks update the process-wide lifecycle owner after
 * an activity resumes or starts.
 */
package unnamed;

import android.app.Activity;

public final class PostLifecycleCallbacks extends EmptyActivityLifecycleCallbacks {
  final ProcessLifecycleOwner owner;
  
  public PostLifecycleCallbacks(ProcessLifecycleOwner owner) {
    this.owner = owner;
  }
  
  public void onActivityPostResumed(Activity activity) {
    activity.getClass();
    this.owner.activityResumed();
  }
  
  public void onActivityPostStarted(Activity activity) {
    activity.getClass();
    ProcessLifecycleOwner processLifecycleOwner = this.owner;
    int i = processLifecycleOwner.startedCounter + 1;
    processLifecycleOwner.startedCounter = i;
    // Only the first started activity after a stop was sent emits ON_START. For example, the
    // counter goes from 0 to 1 while stopSent is true.
    if (i == 1 && processLifecycleOwner.stopSent) {
      processLifecycleOwner.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
      processLifecycleOwner.stopSent = false;
    } 
  }
}
