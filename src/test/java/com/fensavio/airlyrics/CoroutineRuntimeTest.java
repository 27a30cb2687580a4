/*
 * Drives the coroutine runtime through MainActivity under Robolectric: first the media reload and
 * the view model's state and effect collectors, then a hand-written suspend lambda launched in the
 * view model's scope. The main Looper is paused, so idle() runs only what is queued on it, while
 * await() polls because IO work runs on real threads. Jobs are read from the controller graph's
 * fields and checked for active, cancelled and completed, and activity lifecycle calls decide when
 * collectors and the scope are cancelled.
 */
package com.fensavio.airlyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;

import com.fensavio.airlyrics.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BinaryFunction;
import unnamed.Completion;
import unnamed.ContinuationImpl;
import unnamed.Coroutines;
import unnamed.Dispatchers;
import unnamed.FloatingControlController;
import unnamed.FloatingLyricsUtils;
import unnamed.Job;
import unnamed.ProfileOpCodes;
import unnamed.ViewModelLyricsImport;

/**
 * The package's own coroutine runtime (issue 3): through the main screen's own coroutines (the
 * state and effect collectors, the reload job), then a few rules directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutineRuntimeTest {

    /**
     * Runs every task already queued on the paused main Looper without moving its clock, so
     * delayed posts stay pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main Looper until done holds, for at most 5 s (work on IO runs on real threads). */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 5_000_000_000 ns is the 5 s limit; nanoTime is used because only differences between
        // readings matter.
        long deadline = System.nanoTime() + 5_000_000_000L;
        // Each round lets the main Looper run what IO threads posted back, then sleeps 2 ms of
        // real time so the workers can progress.
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            idle();
            Thread.sleep(2);
        }
        // One last idle and check, so a condition that became true on the final sleep still passes
        // and a real timeout fails with "timed out".
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    static FloatingControlController graph(ActivityController<MainActivity> controller) {
        return controller.get().getGraph();
    }

    /**
     * Builds a controller for a fresh session whose shadow reports the given package, a title-only
     * metadata and a playing state at position 0, speed 1.
     */
    static MediaController session(Context context, String pkg, String title) {
        MediaController controller = new MediaController(context, new MediaSession(context, pkg).getSessionToken());
        shadowOf(controller).setPackageName(pkg);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0L, 1f).build());
        return controller;
    }

    /**
     * The reload that a media broadcast starts runs in the view model's scope, the screen state it
     * sets reaches the activity's collector, and the Media page shows each new player. A second
     * reload cancels the one before it; destroying the activity cancels its collectors.
     */
    @Test
    public void stateChangesReachTheMediaPageThroughTheCollector() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        android.view.View decor = controller.get().getWindow().getDecorView();
        // Before any player is known the Media page has no status view tagged for the package.
        assertNull(decor.findViewWithTag("media_source_status:com.example.a"));

        org.robolectric.shadows.ShadowMediaSessionManager sessions =
                shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE));
        sessions.addController(session(app, "com.example.a", "Song A"));
        // The broadcast is limited to the app's own package; its receiver starts the reload that
        // reads the shadow session list.
        app.sendBroadcast(new Intent("com.fensavio.airlyrics.MEDIA_UPDATE").setPackage(app.getPackageName()));
        idle();
        assertNotNull(decor.findViewWithTag("media_source_status:com.example.a"));

        sessions.addController(session(app, "com.example.b", "Song B"));
        FloatingControlController graph = graph(controller);
        // Two restarts in a row with no idle between: the second must cancel the first
        // synchronously, which is why first.isCancelled() is checked before the Looper runs.
        graph.restartImport();
        Job first = graph.viewModel.pendingLyrics;
        graph.restartImport();
        Job second = graph.viewModel.pendingLyrics;
        assertNotSame(first, second);
        assertTrue(first.isCancelled());
        idle();
        // Only after idling does the surviving reload finish, and its new state reaches the page
        // through the state collector, adding the second package's status view.
        assertTrue(second.isCompleted());
        assertFalse(second.isCancelled());
        assertNotNull(decor.findViewWithTag("media_source_status:com.example.b"));

        // The graph keeps the state collector in pendingJob and the effect collector in retryJob;
        // both must stay active until the activity is destroyed.
        Job stateCollector = graph.pendingJob;
        Job effectCollector = graph.retryJob;
        assertTrue(stateCollector.isActive());
        controller.pause().stop().destroy();
        idle();
        assertTrue(stateCollector.isCancelled());
        assertTrue(effectCollector.isCancelled());
    }

    /**
     * The view model's effects go through a channel: each one is handled once, and one sent while
     * the activity is stopped (no collector) waits for the next start.
     */
    @Test
    public void eachEffectIsHandledOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        // Drains activities started during setup so the later checks see only the ones the effects
        // start.
        while (shadowApp.getNextStartedActivity() != null) { }
        unnamed.LazyValue openListenerSettings =
                graph(controller).getLanguageContext().getStateHolder().openNotificationListenerSettings;

        // Two computes send two effects; the assertions below expect two settings screens and then
        // none, so each effect is handled once and neither is dropped or repeated.
        openListenerSettings.compute();
        openListenerSettings.compute();
        idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowApp.getNextStartedActivity().getAction());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowApp.getNextStartedActivity().getAction());
        assertNull(shadowApp.getNextStartedActivity());

        // Once stopped there is no effect collector, so the effect sent next must wait in the
        // channel rather than start an activity.
        controller.pause().stop();
        idle();
        openListenerSettings.compute();
        idle();
        assertNull(shadowApp.getNextStartedActivity());
        // Restarting brings a new collector, which receives the waiting effect exactly once.
        controller.start().resume();
        idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowApp.getNextStartedActivity().getAction());
        assertNull(shadowApp.getNextStartedActivity());
    }

    /** A suspend lambda: hops to IO for the worker's thread, then sleeps, logging each step. */
    static final class Steps extends ContinuationImpl implements BinaryFunction {
        /**
         * Shared with the test; each step appends to it, so the order of entries records which
         * thread ran each stage.
         */
        final List<Object> log;
        final long sleepMs;

        Steps(List<Object> log, long sleepMs, Completion completion) {
            super(completion);
            this.log = log;
            this.sleepMs = sleepMs;
        }

        @Override
        public Object apply(Object scope, Object completion) {
            // Makes a fresh instance bound to the caller's completion and runs its first step,
            // passing ProfileOpCodes.typeTen as the initial result.
            return ((Steps) create((Completion) completion, scope)).invokeSuspend(ProfileOpCodes.typeTen);
        }

        @Override
        public Completion create(Completion completion, Object scope) {
            return new Steps(log, sleepMs, completion);
        }

        @Override
        public Object invokeSuspend(Object result) {
            // label records where to resume; when a call does not return SUSPENDED the case falls
            // through to the next one with that call's result.
            switch (label) {
                case 0:
                    Coroutines.throwOnFailure(result);
                    log.add(Thread.currentThread());
                    label = 1;
                    // Asks for Thread::currentThread to run on Dispatchers.IO; the thread it
                    // returns becomes log entry 1, while entry 0 is the starting thread.
                    result = Coroutines.runOn(Dispatchers.IO, Thread::currentThread, this);
                    if (result == Coroutines.SUSPENDED) {
                        return result;
                    }
                case 1:
                    Coroutines.throwOnFailure(result);
                    log.add(result);
                    // Entry 2 is the thread this step resumed on, which the test expects to be the
                    // main Looper's thread again.
                    log.add(Thread.currentThread());
                    label = 2;
                    // Suspends for sleepMs; with the main Looper paused, the wake-up only happens
                    // when the test advances its virtual clock.
                    result = Coroutines.delay(sleepMs, this);
                    if (result == Coroutines.SUSPENDED) {
                        return result;
                    }
                case 2:
                    // The finally makes "finally" the last entry whether throwOnFailure returns or
                    // throws; the tests tell a woken run from a cancelled one by whether "woke"
                    // precedes it.
                    try {
                        Coroutines.throwOnFailure(result);
                        log.add("woke");
                    } finally {
                        log.add("finally");
                    }
                    return ProfileOpCodes.typeTen;
                // Any label other than 0 to 2 means resume was called on an instance that never
                // started.
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }

    /**
     * A coroutine launched in the view model's scope starts on the main Looper, runs its blocking
     * work on an IO worker, comes back to the main Looper and completes; a second one, cancelled
     * while it sleeps, runs its finally block and never wakes; clearing the view model (the
     * activity finishing) cancels what still runs in its scope.
     */
    @Test
    public void launchedCoroutineHopsToIoAndBackAndCancelStopsIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        ViewModelLyricsImport viewModel = graph(controller).viewModel;
        Thread main = Looper.getMainLooper().getThread();

        List<Object> log = Collections.synchronizedList(new ArrayList<>());
        // Steps is built with a null completion only to serve as the lambda; apply and create make
        // the instance that actually runs.
        Job job = FloatingLyricsUtils.launchAsync(Coroutines.viewModelScope(viewModel), null, new Steps(log, 100L, null), 3);
        assertTrue(log.isEmpty());   // dispatched, not run in place
        // Three entries mean the IO hop and the return to main are done; the coroutine is then
        // parked in its 100 ms delay.
        await(() -> log.size() >= 3);
        assertSame(main, log.get(0));
        assertNotSame(main, log.get(1));
        assertSame(main, log.get(2));
        assertFalse(job.isCompleted());
        // Advancing 100 ms of virtual time reaches the delay's wake-up, so the coroutine logs
        // "woke" and "finally" and completes normally.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(java.util.Arrays.asList("woke", "finally"), log.subList(3, log.size()));
        assertTrue(job.isCompleted());
        assertFalse(job.isCancelled());

        List<Object> cancelled = Collections.synchronizedList(new ArrayList<>());
        Job sleeper = FloatingLyricsUtils.launchAsync(Coroutines.viewModelScope(viewModel), null, new Steps(cancelled, 10_000L, null), 3);
        await(() -> cancelled.size() >= 3);
        assertTrue(sleeper.isActive());
        sleeper.cancel(null);
        idle();
        // 20 s of virtual time is well past the 10 s sleep, so a cancelled job that still woke
        // would log "woke" here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("finally", cancelled.get(cancelled.size() - 1));
        assertFalse(cancelled.contains("woke"));
        assertTrue(sleeper.isCancelled());
        assertTrue(sleeper.isCompleted());

        List<Object> orphan = Collections.synchronizedList(new ArrayList<>());
        Job left = FloatingLyricsUtils.launchAsync(Coroutines.viewModelScope(viewModel), null, new Steps(orphan, 10_000L, null), 3);
        await(() -> orphan.size() >= 3);
        // Destroying the activity clears the view model, which cancels its scope and the job still
        // asleep in it.
        controller.pause().stop().destroy();
        idle();
        assertTrue(left.isCancelled());
        assertEquals("finally", orphan.get(orphan.size() - 1));
        assertFalse(orphan.contains("woke"));
    }
}
