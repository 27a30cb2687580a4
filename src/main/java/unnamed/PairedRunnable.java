/*
 * One Runnable class does two small jobs around an activity relaunch, chosen by kind when it runs:
 * it stores the activity token in RecreationLifecycleCallbacks, or it removes those callbacks from
 * the Application.
 */
package unnamed;

import android.app.Application;

/**
 * The two steps around a hand-made activity relaunch. Kind 1 (first = the callbacks, second = the
 * activity token) hands the token to the callbacks; kind 2 (first = the application, second = the
 * callbacks) unregisters the callbacks once the relaunch is over.
 */
public final class PairedRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;
    /**
     * Not read by run.
     */
    public final boolean flag;

    public PairedRunnable(Object first, Object second, byte kind, boolean flag) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Any kind other than 1 takes the unregister branch; the casts throw ClassCastException if
        // first and second do not match the kind.
        if (this.kind == 1) {
            ((RecreationLifecycleCallbacks) this.first).token = this.second;
        } else {
            ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreationLifecycleCallbacks) this.second);
        }
    }
}
