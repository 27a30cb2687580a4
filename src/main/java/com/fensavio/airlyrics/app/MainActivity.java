/*
 * Hosts the main screen and drives a FloatingControlController, the graph, through the activity
 * lifecycle. The constructor registers a saved-state provider and a context listener and builds a
 * holder that yields the ViewModelLyricsImport. onCreate creates the graph, picks a default media
 * source when none is saved, builds the page and records its starting state. onStart and onStop
 * form a pair: onStart marks the graph started, launches two jobs and registers three broadcast
 * receivers, and onStop undoes all of this. onDestroy runs the same teardown and also sets
 * stopped, which keeps any later onStart from restarting work. All lifecycle methods reach the
 * graph through getGraph, which throws until onCreate has assigned it.
 */
package com.fensavio.airlyrics.app;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRunnable;
import unnamed.ActivityReceivers;
import unnamed.ActivityViewModelProducer;
import unnamed.AppCompatStateProvider;
import unnamed.BackDispatcher;
import unnamed.BaseCompatActivity;
import unnamed.ClassKeyFactory;
import unnamed.Coroutines;
import unnamed.FloatingControlController;
import unnamed.FloatingLyricsUtils;
import unnamed.ForegroundChanges;
import unnamed.Job;
import unnamed.GraphCollector;
import unnamed.IntentDispatchReceiver;
import unnamed.Iterables;
import unnamed.LyricsUiHelpers;
import unnamed.MainActivityCallback;
import unnamed.SavedStateRegistry;
import unnamed.MediaSessionFetcher;
import unnamed.ModeEvent;
import unnamed.PendingLyricsOverwrite;
import unnamed.ServiceHolder;
import unnamed.SwitchedTaskCallback;
import unnamed.TaskRunner;
import unnamed.ViewModelHolder;
import unnamed.ViewModelLyricsImport;

public final class MainActivity extends BaseCompatActivity {

    public static final int INITIAL_TAB_SHOW_SONG = 0;

    /**
     * Holds the ViewModelLyricsImport that onCreate obtains through getValue and passes into the
     * graph.
     */
    public final ViewModelHolder viewModel;
    /**
     * Stays null until onCreate assigns it, which is why onStop and onDestroy test it directly
     * instead of calling getGraph.
     */
    public FloatingControlController graph;

    public MainActivity() {
        ((SavedStateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatStateProvider(this));
        addContextAvailableListener(new MainActivityCallback(this));
        this.viewModel = new ViewModelHolder(ClassKeyFactory.classKey(ViewModelLyricsImport.class), new ActivityViewModelProducer(this, (byte) 0), new TaskRunner(this, (byte) 4), new ActivityViewModelProducer(this, (byte) 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view model is fetched first because the controller is constructed with it.
        ViewModelLyricsImport viewModel = (ViewModelLyricsImport) this.viewModel.getValue();

        // Must be assigned before any getGraph call below, because getGraph throws while this
        // field is null.
        this.graph = new FloatingControlController(this, viewModel);

        FloatingControlController graph = this.getGraph();
        MainActivity activity = graph.activity;
        MediaSessionFetcher fontPicker = graph.getFontPicker();
        Context context = fontPicker.context;
        Context context_appCtx = context.getApplicationContext();
        if (context_appCtx == null) {
            context_appCtx = context;
        }

        SharedPreferences prefs = context_appCtx.getSharedPreferences("media_source", Context.MODE_PRIVATE);
        prefs.getClass();
        String p = prefs.getString("selected_package", null);
        // No media source saved yet: prefer a playing session, otherwise the first one with any state.
        if (p == null) {
            Iterable<MediaController> fetchedList = fontPicker.fetchActiveSessions();
            // Only sessions that report metadata or a playback state are kept, and one with
            // neither is dropped. Example: A has metadata and is paused, B has no metadata and is
            // playing, C has neither, so the list is A, B and B is chosen.
            List sessions = new ArrayList();

            for (Object obj : fetchedList) {
                MediaController mediaCtrl = (MediaController) obj;

                MediaMetadata metadata = mediaCtrl.getMetadata();
                if (metadata != null) {
                    sessions.add(obj);
                } else {
                    PlaybackState ps = mediaCtrl.getPlaybackState();
                    if (ps != null) {
                        sessions.add(obj);
                    }
                }
            }

            Object playingSession = null;
            for (Object obj2 : sessions) {
                MediaController sessionCtrl = (MediaController) obj2;
                PlaybackState ps = sessionCtrl.getPlaybackState();
                // The first playing session wins.
                if (ps != null && ps.getState() == PlaybackState.STATE_PLAYING) {
                    playingSession = obj2;
                    break;
                }
            }

            // When nothing is playing, the first kept session is used. If the list is empty
            // nothing is saved, so the next launch tries again.
            MediaController controller = (MediaController) playingSession;
            if (controller == null) {
                controller = (MediaController) Iterables.firstOrNull(sessions);
            }
            if (controller != null) {
                String pkg = controller.getPackageName();
                Context saveCtx = context.getApplicationContext();
                if (saveCtx == null) {
                    saveCtx = context;
                }
                SharedPreferences savePrefs = saveCtx.getSharedPreferences("media_source", Context.MODE_PRIVATE);
                savePrefs.getClass();
                SharedPreferences.Editor saveEditor = savePrefs.edit();
                saveEditor.getClass();

                // A null package name removes the key instead of storing null, so the "no source"
                // state looks the same as before.
                if (pkg == null) {
                    saveEditor.remove("selected_package");
                } else {
                    saveEditor.putString("selected_package", pkg);
                }
                saveEditor.apply();
            }
        }

        FloatingControlController graph2 = this.getGraph();
        graph2.viewModel.refreshPermissionState();

        // The window theme is applied both before and after the content view is set, and again in
        // onResume.
        this.getGraph().getLanguageContext().applyWindowTheme();
        ((BackDispatcher) activity.backDispatcher.getValue()).addCallback(new ActionRunnable(graph2), activity);

        // The root view comes from the graph's settings view, which is rebuilt just below.
        activity.setContentView(graph2.getSettingsView().buildRootView());

        this.getGraph().getLanguageContext().applyWindowTheme();

        FloatingControlController graph3 = this.getGraph();
        // The page is built before the state it shows is recorded as the one later updates diff
        // against.
        graph3.getSettingsView().rebuild(true, true);

        // Snapshot of the preferences at the time the page was built.
        graph3.previousState = graph3.readPreferences();

        FloatingControlController graph4 = this.getGraph();
        ServiceHolder overlayView = graph4.getOverlayView();
        // A pending lyrics overwrite is read from the overlay controller's preferences and applied
        // only if one is present.
        PendingLyricsOverwrite pendingOverwrite = overlayView.controller.readPreferences().pendingLyricsOverwrite;

        if (pendingOverwrite != null) {
            overlayView.applyOverwrite(pendingOverwrite);
        }
    }

    @Override
    public final void onDestroy() {
        // Tests the field instead of calling getGraph, so a destroy that follows a failed onCreate
        // does not throw.
        if (this.graph != null) {
            FloatingControlController graph = this.getGraph();
            // Setting stopped makes the guard in onStart refuse any restart after destruction.
            graph.stopped = true;
            graph.started = false;
            graph.lastUpdateTime += 1L;
            graph.toastPresenter.dismiss();

            Job pendingJob = graph.pendingJob;
            if (pendingJob != null) {
                pendingJob.cancel(null);
            }
            // Clearing the job fields matters because onStart launches a new job only when the
            // field is null.
            graph.pendingJob = null;

            Job retryJob = graph.retryJob;
            if (retryJob != null) {
                retryJob.cancel(null);
            }
            graph.retryJob = null;

            // A null token removes every pending callback and message on the graph's main handler.
            graph.getMainHandler().removeCallbacksAndMessages(null);

            ViewModelLyricsImport viewModel = graph.viewModel;

            Job pendingOp = viewModel.pendingLyrics;
            if (pendingOp != null) {
                pendingOp.cancel(null);
            }
            viewModel.pendingLyrics = null;

            // The view model is returned to the IDLE mode once its pending lyrics job is
            // cancelled.
            viewModel.updateState(false, new SwitchedTaskCallback(ModeEvent.IDLE, (byte) 12));

            ActivityReceivers dataSyncInfra = (ActivityReceivers) graph.receivers.getValue();
            dataSyncInfra.unregister();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FloatingControlController graph = this.getGraph();

        graph.getLanguageContext().applyWindowTheme();

        // Both flags are checked independently, so a single resume can restore both the floating
        // control and the secondary control.
        ForegroundChanges check = graph.computeAvailability();
        if (check.overlayBecameGranted) {
            graph.restoreFloatingControl();
        }
        if (check.usageAccessChanged) {
            graph.getFloatingPanel().restoreSecondaryControl();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        FloatingControlController graph = this.getGraph();
        MainActivity activity = graph.activity;
        // Runs at most once per start/stop cycle, and never after onDestroy has set stopped.
        if (!graph.stopped && !graph.started) {
            graph.started = true;

            // Each job is launched only if none exists; the GraphCollector instances differ only
            // in their mode byte, 1 here and 0 for the retry job.
            if (graph.pendingJob == null) {
                graph.pendingJob = FloatingLyricsUtils.launchAsync(Coroutines.lifecycleScope(activity), null, new GraphCollector(graph, null, (byte) 1), 3);
            }

            if (graph.retryJob == null) {
                graph.retryJob = FloatingLyricsUtils.launchAsync(Coroutines.lifecycleScope(activity), null, new GraphCollector(graph, null, (byte) 0), 3);
            }

            ActivityReceivers dataSyncInfra = (ActivityReceivers) graph.receivers.getValue();

            Context context = dataSyncInfra.context;
            // The registered flag keeps the three receivers from being registered twice with the
            // same context.
            if (!dataSyncInfra.registered) {
                IntentDispatchReceiver overlayReceiver = dataSyncInfra.windowReceiver;
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.fensavio.airlyrics.WINDOW_VISIBILITY_CHANGED");
                filter.addAction("com.fensavio.airlyrics.QUICK_CONTROL_CHANGED");
                FloatingLyricsUtils.registerExportedReceiver(context, overlayReceiver, filter, 4);

                IntentDispatchReceiver mediaReceiver = dataSyncInfra.mediaReceiver;
                IntentFilter mediaFilter = new IntentFilter();
                mediaFilter.addAction("com.fensavio.airlyrics.MEDIA_UPDATE");
                mediaFilter.addAction("com.fensavio.airlyrics.MEDIA_SOURCE_LOST");
                FloatingLyricsUtils.registerExportedReceiver(context, mediaReceiver, mediaFilter, 4);

                IntentDispatchReceiver lyricsReceiver = dataSyncInfra.lyricsReceiver;
                IntentFilter lyricsFilter = new IntentFilter("com.fensavio.airlyrics.LYRICS_CHANGED");
                FloatingLyricsUtils.registerExportedReceiver(context, lyricsReceiver, lyricsFilter, 4);

                dataSyncInfra.registered = true;
            }

            // Unlike onResume, the availability result is ignored here and the floating control is
            // restored unconditionally.
            graph.computeAvailability();
            graph.restoreFloatingControl();
        }
    }

    @Override
    public final void onStop() {
        if (this.graph != null) {
            FloatingControlController graph = this.getGraph();
            // Mirrors onDestroy's teardown but leaves stopped false, so the next onStart starts
            // everything again.
            if (graph.started) {
                graph.started = false;

                Job pendingJob = graph.pendingJob;
                if (pendingJob != null) {
                    pendingJob.cancel(null);
                }
                graph.pendingJob = null;

                Job retryJob = graph.retryJob;
                if (retryJob != null) {
                    retryJob.cancel(null);
                }
                graph.retryJob = null;

                graph.getMainHandler().removeCallbacksAndMessages(null);

                ViewModelLyricsImport viewModel_a = graph.viewModel;

                Job pendingSearchDisconnect = viewModel_a.pendingLyrics;
                if (pendingSearchDisconnect != null) {
                    pendingSearchDisconnect.cancel(null);
                }
                viewModel_a.pendingLyrics = null;

                viewModel_a.updateState(false, new SwitchedTaskCallback(ModeEvent.IDLE, (byte) 12));

                ActivityReceivers dataSyncInfra = (ActivityReceivers) graph.receivers.getValue();
                dataSyncInfra.unregister();
            }
        }

        super.onStop();
    }

    /**
     * Returns the graph created in onCreate. If the uninitialized-field helper ever returns
     * normally, throw null raises a NullPointerException, so this method never returns null.
     */
    public final FloatingControlController getGraph() {
        FloatingControlController controller = this.graph;
        if (controller == null) {
            LyricsUiHelpers.throwUninitialized("graph");
            throw null;
        }
        return controller;
    }
}
