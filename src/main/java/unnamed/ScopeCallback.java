/*
 * Runs one display-scope check per call. It tests usage access and feeds usage events newer than
 * the last query into a LyricLineTracker. It then collects the packages of the ComponentNames the
 * tracker holds and posts a FloatingState snapshot to the watcher's main handler, but only when
 * that snapshot differs from the last one delivered. queriedUntil, delivered and the tracker
 * persist between calls, which are expected one at a time on the watcher thread.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The checks of one watcher start. generation ties it to that start: once the watcher stops or
 * starts again it no longer accepts this callback, so its pending checks and snapshots are
 * dropped. Checks run on the watcher thread.
 */
public final class ScopeCallback {
    /**
     * How far back the first check reads usage events to find the activities already on screen.
     */
    public static final long LOOKBACK_MS = 24L * 60L * 60L * 1000L;

    public final DisplayScopeWatcher watcher;
    public final int generation;
    /**
     * Keeps its state across checks; after each batch of events its lines hold the ComponentNames
     * whose packages go into the snapshot.
     */
    public final LyricLineTracker tracker = new LyricLineTracker();
    /**
     * The tracker's event step, bound the same way as the other function references.
     */
    public final UiActionHandler2 onEvent;
    /**
     * End of the last events query, so each check reads only newer events; 0 before the first.
     */
    public long queriedUntil;
    /**
     * Last snapshot posted, compared with equals so that identical consecutive results cause no
     * main-thread work.
     */
    public FloatingState delivered;

    public ScopeCallback(DisplayScopeWatcher watcher, int generation) {
        this.watcher = watcher;
        this.generation = generation;
        this.onEvent = new UiActionHandler2(1, this.tracker, LyricLineTracker.class, "onEvent", "onEvent(Lcom/fensavio/airlyrics/displayscope/UsageEvent;)V", 0, (byte) 0);
    }

    /**
     * Reads usage access and the new usage events, and hands a changed snapshot to the main
     * thread.
     */
    public final void check() {
        DisplayScopeWatcher watcher = this.watcher;
        Context context = watcher.context;
        // Access is only checked on API 29 and up, so on older devices granted is always false and
        // every snapshot reports no access; a checkOp result of 0 counts as granted.
        boolean granted = Build.VERSION.SDK_INT >= 29
                && AppOpsHelper.checkOp(context.getSystemService(AppOpsManager.class), Process.myUid(), context.getPackageName()) == 0;
        Set packages = new LinkedHashSet();
        if (granted) {
            long now = System.currentTimeMillis();
            // The first query, or the first after access was lost, reaches back LOOKBACK_MS
            // (86,400,000 ms); with now = 100,000,000 that gives from = 13,600,000. Later queries
            // start at the previous now.
            long from = this.queriedUntil == 0L ? now - LOOKBACK_MS : this.queriedUntil;
            UsageStatsManager usageStats = context.getSystemService(UsageStatsManager.class);
            UsageEvents events = usageStats != null ? usageStats.queryEvents(from, now) : null;
            if (events != null) {
                UsageEvents.Event event = new UsageEvents.Event();
                // One Event object is reused for every read; each is copied into a new
                // TrackerEvent before the next read overwrites it.
                while (events.hasNextEvent() && events.getNextEvent(event)) {
                    this.onEvent.map(new TrackerEvent(event.getEventType(), event.getPackageName(), event.getClassName()));
                }
            }
            // queryEvents ends before now, so the next query starting there misses nothing.
            this.queriedUntil = now;
            for (Object line : this.tracker.lines) {
                packages.add(((ComponentName) line).getPackageName());
            }
        } else {
            // Without access nothing is known; a later grant reads the look-back window again.
            this.queriedUntil = 0L;
            // Resets the tracker, so activities seen before access was lost are not carried into a
            // later grant.
            this.tracker.lines.clear();
            this.tracker.tracking = true;
        }
        FloatingState snapshot = new FloatingState(granted, packages, true);
        if (!snapshot.equals(this.delivered)) {
            this.delivered = snapshot;
            // delivered is updated before posting, so an identical result from the next check is
            // not posted again.
            watcher.mainHandler.post(new TaskRunnable(watcher, this, snapshot, (byte) 0));
        }
    }
}
