/*
 * Keeps a main-thread executor and a fixed pool of three worker threads, and tracks the current
 * lookup plus a pending lookup with its future. cancelAll cancels both and drains any queued work.
 * removeIfCurrent clears the tracking under the lock when a task finishes while it is still
 * current.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskScheduler {

	public final HandlerExecutor mainHandler;
	public final ExecutorService executor;
	public final Object lock;
	public LyricsLookup currentTask;
	public long startTime;
	public EditTextWatcher pendingTask;
	public boolean shutdown;

	public TaskScheduler() {
		Looper looper = Looper.getMainLooper();
		Handler handler = new Handler(looper);
		mainHandler = new HandlerExecutor(handler);

		// With three threads and a queue that holds one task, at most four tasks fit at once; a
		// fifth submission is rejected by AbortPolicy with RejectedExecutionException.
		executor = new ThreadPoolExecutor(3, 3, 30L, TimeUnit.SECONDS, new LinkedBlockingDeque(1), new CountingThreadFactory(new AtomicInteger(1), (byte) 1), new java.util.concurrent.ThreadPoolExecutor.AbortPolicy());
		lock = new Object();
	}

    public final void cancelAll() {
        LyricsLookup task = currentTask;
        if (task != null) {
            task.cancel();
        }
		// The pending entry holds both a lookup and its FutureTask; both are cancelled, and the
		// task is cancelled with interruption.
		EditTextWatcher task2 = pendingTask;
		if (task2 != null) {
			((LyricsLookup)task2.lookup).cancel();
			((FutureTask)task2.task).cancel(true);
		}
        currentTask = null;
        pendingTask = null;
        cancelQueued();
    }

	// Drains the executor's queue, cancelling queued futures; returns how many were drained.
	public final int cancelQueued() {
		ThreadPoolExecutor threadPoolExecutor;
		if (executor instanceof ThreadPoolExecutor) {
			threadPoolExecutor = (ThreadPoolExecutor) executor;
		} else {
			threadPoolExecutor = null;
		}
		if (threadPoolExecutor != null) {
			Queue queue = threadPoolExecutor.getQueue();
			if (queue != null) {
				int cancelled = 0;
				Runnable runnable;
				while ((runnable = (Runnable)queue.poll()) != null) {
					if (runnable instanceof Future) {
						((Future<?>)runnable).cancel(true);
					}
					// Every polled runnable is counted, and any that is not a Future is dropped
					// without running.
					cancelled++;
				}
				return cancelled;
			}
		}
		return 0;
	}

    public final boolean removeIfCurrent(LyricsLookup task) {
        synchronized (lock) {
			// A cancelled task never clears the fields, even while it is still current.
			if (currentTask == task && !task.cancelled) {
				currentTask = null;
				pendingTask = null;
				return true;
			}
        }
		return false;
    }
}
