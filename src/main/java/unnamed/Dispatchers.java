/*
 * Built once when the class loads and shared by the whole app. Example: four processors give
 * DEFAULT four workers and one processor gives two, while IO always has 64.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared dispatchers: MAIN posts to the main Looper, DEFAULT runs CPU work on as many
 * workers as processors (at least two), IO runs blocking work on up to 64 workers.
 */
public final class Dispatchers {
    public static final DefaultDispatcher DEFAULT = new DefaultDispatcher("Dispatchers.Default", Math.max(2, Runtime.getRuntime().availableProcessors()));
    public static final DefaultDispatcher IO = new DefaultDispatcher("Dispatchers.IO", 64);
    public static final HandlerHolder MAIN = new HandlerHolder(new Handler(Looper.getMainLooper()), false);

    private Dispatchers() {
    }
}
