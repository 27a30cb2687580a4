/*
 * Serves as a frame callback with two behaviours chosen by the constructor used. The
 * DeferredRunnable form runs that task on the frame, while the Context form posts a
 * ProfileInstallTask with tag 2 to the main looper after a delay of 5000 to 5999 ms.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class ProfileInstallFrame implements Choreographer.FrameCallback {

    public final byte type;
    public final Object target;

    public ProfileInstallFrame(ProfileInstallerInitializer caller, Context context) {
        this.type = 1;
        this.target = context;
    }

    public ProfileInstallFrame(DeferredRunnable target) {
        this.type = 0;
        this.target = target;
    }

    /** {@inheritDoc} */
    @Override
    public void doFrame(long f) {
        switch (this.type) {

            /**
             * Runs the deferred task on this frame.
             */
            case 0: {
                ((DeferredRunnable) target).run();
                break;
            }

            /**
             * Schedules the install task on the main looper after a randomized delay.
             */
            default: {
                Context context = (Context) this.target;
                Handler handler;

                // On API 28 and later the handler is asynchronous, so its messages are not held
                // back by synchronization barriers.
                if (Build.VERSION.SDK_INT >= 28) handler = Handler.createAsync(Looper.getMainLooper());
                else handler = new Handler(Looper.getMainLooper());

                // Math.max(1000, 1) is 1000, so the jitter is 0 to 999 ms and the total delay is
                // 5000 to 5999 ms.
                int jitterMs = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileInstallTask(context, (byte) 2), 5_000 + jitterMs);
            }
        }
    }
}
