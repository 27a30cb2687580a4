/*
 * Tracks completion of an AnimatorGroup's children. Each finished child raises a counter; when the
 * counter reaches the group's animator count, the group listener's onEnd fires, the counter and
 * started flag reset, and the group is marked not running.
 */
package unnamed;

public final class CountingListener extends UiHelper {
    public final AnimatorGroup group;
    public boolean completed;
    public int pendingCount;

    public CountingListener(AnimatorGroup group) {
        this.group = group;
        this.completed = false;
        this.pendingCount = 0;
    }

    @Override
    public final void onChildDone() {
        int pendingCount = ++this.pendingCount;
        AnimatorGroup matchGroup = this.group;

        if (pendingCount == matchGroup.animators.size()) {
            Callback callback = matchGroup.listener;
            if (callback != null) {
                callback.onEnd();
            }
            this.pendingCount = 0;
            this.completed = false;

            matchGroup.running = false;
        }
    }

    @Override
    public final void onStop() {
        // The flag lets onStart fire once per run, until onChildDone resets it after the last
        // child.
        if (!this.completed) {
            this.completed = true;
            Callback callback = this.group.listener;
            if (callback != null) {
                callback.onStart();
            }
        }
    }
}
