/*
 * Holds two untyped slots and a kind byte. run checks kind once and casts the slots to the types
 * that kind expects, so whoever creates it must pair them correctly. For cache cleanup,
 * scheduleSpicyCacheCleanup registers a daily job, and kind 11 runs cleanSpicyCache, which walks
 * the cache folder and reports completion.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.fensavio.airlyrics.lyrics.storage.SpicyCacheCleanupService;

import java.io.File;

/**
 * A Runnable that does one of a few jobs by kind: 0 runs a LazyValue (first), 11 is the work of
 * SpicyCacheCleanupService (first the service, second its JobParameters).
 */
public final class DispatchingRunnable implements Runnable {
    /** Spicy lyrics cache entries older than this are removed. */
    public static final long SPICY_CACHE_MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    /** The id of the Spicy cache cleanup job, the only job the app schedules. */
    public static final int SPICY_CACHE_CLEANUP_JOB_ID = 1;

    public final Object first;
    public final Object second;
    public final byte kind;

    public DispatchingRunnable(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind other than 11 treats first as a LazyValue and discards its result.
        if (this.kind == 11) {
            cleanSpicyCache((SpicyCacheCleanupService) this.first, (JobParameters) this.second);
            return;
        }
        ((LazyValue) this.first).compute();
    }

    /**
     * Schedules SpicyCacheCleanupService to run once a day. A job already pending is kept, so
     * that each start of the app does not push the next run back.
     */
    public static void scheduleSpicyCacheCleanup(Context context) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // A pending job means one is already scheduled; scheduling again under the same id would
        // replace it and restart its period.
        if (scheduler.getPendingJob(SPICY_CACHE_CLEANUP_JOB_ID) != null) {
            return;
        }
        // The period is the maximum age divided by 7: 86,400,000 ms, which is one day.
        scheduler.schedule(new JobInfo.Builder(SPICY_CACHE_CLEANUP_JOB_ID,
                new ComponentName(context, SpicyCacheCleanupService.class))
                .setPeriodic(SPICY_CACHE_MAX_AGE_MS / 7)
                .build());
    }

    /**
     * Deletes the expired entries of the Spicy lyrics cache (files under cacheDir/spicy_lyrics)
     * and tells the scheduler the job is done. An interrupt (onStopJob) stops the walk without
     * jobFinished: the stopped job is rescheduled.
     */
    private static void cleanSpicyCache(SpicyCacheCleanupService service, JobParameters params) {
        // Example: now minus 604,800,000 ms; any file last changed before that moment is deleted.
        long oldest = System.currentTimeMillis() - SPICY_CACHE_MAX_AGE_MS;
        if (!deleteExpired(new File(service.getCacheDir(), "spicy_lyrics"), oldest)) {
            return;
        }
        // false asks for no retry, and the periodic schedule simply continues.
        service.jobFinished(params, false);
    }

    /** Returns false when interrupted. Empty folders are removed along with their files. */
    private static boolean deleteExpired(File directory, long oldest) {
        File[] files = directory.listFiles();
        if (files == null) {
            // A missing folder, or a file where the folder should be, lists as null and counts as
            // done, so the job still finishes.
            return true;
        }
        for (File file : files) {
            // Checked before each entry, so an interrupt stops a long walk between files.
            if (Thread.currentThread().isInterrupted()) {
                return false;
            }
            if (file.isDirectory()) {
                if (!deleteExpired(file, oldest)) {
                    return false;
                }
                String[] left = file.list();
                // Removes any folder left empty, even one whose files were not old; a folder that
                // cannot be listed is kept.
                if (left != null && left.length == 0) {
                    file.delete();
                }
            } else if (file.lastModified() < oldest) {
                file.delete();
            }
        }
        return true;
    }
}
