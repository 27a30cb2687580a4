/*
 * Runs a scheduled job's work on one background thread. onStartJob submits the shared runnable
 * with the job parameters and keeps its Future, onStopJob cancels that Future with interruption,
 * and onDestroy stops the executor.
 */
package com.fensavio.airlyrics.lyrics.storage;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import unnamed.DispatchingRunnable;

public final class SpicyCacheCleanupService extends JobService {
    public static final int STATE_IDLE = 0;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Future cleanupTask;

    @Override // android.app.job.JobService
    public final void onDestroy() {
        this.executor.shutdownNow();
        super.onDestroy();
    }

    @Override // android.app.job.JobService
    public final boolean onStartJob(JobParameters params) {
        // Task variant 11 of the shared runnable does the job's work off the main thread.
        this.cleanupTask = this.executor.submit(new DispatchingRunnable(this, params, (byte) 11));
        // Returning true tells JobScheduler the work continues after this method returns.
        return true;
    }

    @Override // android.app.job.JobService
    public final boolean onStopJob(JobParameters params) {
        Future future = this.cleanupTask;
        if (future != null) {
            future.cancel(true);
        }
        // Returning true asks JobScheduler to reschedule the stopped job.
        return true;
    }
}
