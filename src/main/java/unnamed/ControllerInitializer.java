/*
 * A single LazyValue class builds every part of the main screen graph. Each instance holds the
 * graph and a kind, and compute switches on kind to construct or read one part. Several cases call
 * getters on graph to get the collaborators they need. buildUiActions wires every screen action to
 * the view model, settings UI, service holder and panel obtained from the graph.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensavio.airlyrics.app.MainActivity;

/**
 * Builds the parts of the main screen graph on first use (SynchronizedLazy), and answers the
 * graph's suppliers for the message bar and toasts; kind picks which.
 */
public final class ControllerInitializer implements LazyValue {
    public final FloatingControlController graph;
    public final byte kind;

    /**
     * kind is fixed at construction, so each instance builds only the one part its kind names.
     */
    public ControllerInitializer(FloatingControlController graph, byte kind) {
        this.graph = graph;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        // activity and viewModel are read for every kind, even kinds that do not use them.
        FloatingControlController graph = this.graph;
        MainActivity activity = graph.activity;
        ViewModelLyricsImport viewModel = graph.viewModel;
        switch (this.kind) {
            case 1:
                // Kinds 1 and 2 both need the service holder from getOverlayView as a constructor
                // argument.
                return new FloatingWindowController(activity, viewModel, graph.getOverlayView());
            case 2:
                return new MediaSessionFetcher(activity, graph.getOverlayView());
            case 3:
                // Choosing the display scope apps, and the two lyrics search switches.
                return new ActionCommand[]{new ActionCommand(graph, (byte) 0), new ActionCommand(graph, (byte) 1), new ActionCommand(graph, (byte) 2)};
            case 4:
                return new ServiceHolder(graph);
            case 5: {
                // Status popups are shown unless muted on the SYSTEM page.
                Context appContext = activity.getApplicationContext();
                // The application context is preferred, with the activity as the fallback when it
                // is null; mode 0 is MODE_PRIVATE. Example: with toaster_muted unset, the default
                // false gives true, so the popups show.
                SharedPreferences prefs = (appContext == null ? activity : appContext).getSharedPreferences("app_settings", 0);
                return !prefs.getBoolean("toaster_muted", false);
            }
            case 6:
                // The display scope app chooser; it caches the launchable apps it queried.
                return new AppFilterController(graph);
            case 7:
                // Kind 7 delegates to the static builder, which can also be called directly with a
                // graph.
                return buildUiActions(graph);
            case 8:
                // Message bars sit on the bottom tab bar; null until the root view is built.
                return graph.viewRefs.secondContainer;
            case 9:
                // Combines the accent theme read for activity with the settings UI's dark-mode
                // flag.
                return ThemeColors.resolvePalette(LyricsUiUtils.getAccentTheme(activity), graph.getLanguageContext().isDarkMode());
            case 10:
                // SettingsUi and MainScreenBuilder, like most parts, receive the whole graph and
                // reach the other parts through it.
                return new SettingsUi(graph);
            case 11:
                return new MainScreenBuilder(graph);
            default:
                // Kind 0 and any kind above 11 fall here and build ActivityReceivers.
                return new ActivityReceivers(graph);
        }
    }

    /**
     * Binds every action of the main screen to the object that carries it out.
     */
    public static MainUiActions buildUiActions(FloatingControlController graph) {
        // The collaborators are fetched once here and shared by every handler below.
        ViewModelLyricsImport vm = graph.viewModel;
        SettingsUi ui = graph.getLanguageContext();
        ServiceHolder holder = graph.getOverlayView();
        FloatingWindowController panel = graph.getFloatingPanel();
        // floatingState must already hold an ActionCommand array with at least three entries, or
        // the cast or the indexing below throws.
        ActionCommand[] commands = (ActionCommand[]) graph.floatingState.getValue();
        // The leading number in each handler matches the parameter count in its descriptor: 1 for
        // one-value calls such as selectPage, and 0 for no-argument calls such as toggleThemeMode.
        Class vmClass = ViewModelLyricsImport.class;
        Class graphClass = FloatingControlController.class;
        Class uiClass = SettingsUi.class;
        Class panelClass = FloatingWindowController.class;
        Class holderClass = ServiceHolder.class;
        // MainUiActions takes the actions by position, so any entry added or moved must keep this
        // order in step with its constructor. Within DisplayScopeCommand, and within
        // UiActionHandler2, each trailing byte is used once here. For example, 9 is
        // currentLyricsOffsetSummary for one class and selectPage for the other.
        return new MainUiActions(
                new UiActionHandler2(1, vm, vmClass, "selectPage", "selectPage(Lcom/fensavio/airlyrics/app/ControlMode;)V", 0, (byte) 9),
                new UiActionHandler2(1, vm, vmClass, "openSettingsSubPage", "openSettingsSubPage(Lcom/fensavio/airlyrics/app/SettingsSubPage;)V", 0, (byte) 11),
                new UiActionHandler2(1, vm, vmClass, "setSavedLyricsSearchOpen", "setSavedLyricsSearchOpen(Z)V", 0, (byte) 13),
                new UiActionHandler2(1, vm, vmClass, "updateSavedLyricsSearchQuery", "updateSavedLyricsSearchQuery(Ljava/lang/String;)V", 0, (byte) 14),
                new UiActionHandler2(1, vm, vmClass, "setMediaRefreshState", "setMediaRefreshState(Lcom/fensavio/airlyrics/app/MediaRefreshState;)V", 0, (byte) 15),
                new DisplayScopeCommand(0, ui, uiClass, "toggleThemeMode", "toggleThemeMode()V", 0, (byte) 19),
                new UiActionHandler2(1, ui, uiClass, "selectThemeAccent", "selectThemeAccent(Lcom/fensavio/airlyrics/app/ThemeAccent;)V", 0, (byte) 16),
                new DisplayScopeCommand(0, graph, graphClass, "toggleFloatingFromNav", "toggleFloatingFromNav()V", 0, (byte) 20),
                new DisplayScopeCommand(0, graph, graphClass, "showFloatingLyrics", "showFloatingLyrics()V", 0, (byte) 21),
                new DisplayScopeCommand(0, graph, graphClass, "hideFloatingLyrics", "hideFloatingLyrics()V", 0, (byte) 3),
                new DisplayScopeCommand(0, graph, graphClass, "toggleLock", "toggleLock()V", 0, (byte) 4),
                new DisplayScopeCommand(0, graph, graphClass, "toggleClickThrough", "toggleClickThrough()V", 0, (byte) 5),
                new UiActionHandler2(1, panel, panelClass, "setAutoHideWhenPaused", "setAutoHideWhenPaused(Z)V", 0, (byte) 7),
                new UiActionHandler2(1, panel, panelClass, "setAutoHideWhenLyricsUnavailable", "setAutoHideWhenLyricsUnavailable(Z)V", 0, (byte) 8),
                new DisplayScopeCommand(0, graph, graphClass, "toggleDisplayScope", "toggleDisplayScope()Z", 0, (byte) 6),
                commands[0],
                new DisplayScopeCommand(0, panel, panelClass, "reloadFloatingLyrics", "reloadFloatingLyrics()V", 0, (byte) 7),
                new DisplayScopeCommand(0, vm, vmClass, "searchOnlineLyricsForCurrentMedia", "searchOnlineLyricsForCurrentMedia()V", 0, (byte) 8),
                new DisplayScopeCommand(0, holder, holderClass, "currentLyricsOffsetSummary", "currentLyricsOffsetSummary()Ljava/lang/String;", 0, (byte) 9),
                new UiActionHandler2(1, holder, holderClass, "adjustLyricsOffsetForCurrentMedia", "adjustLyricsOffsetForCurrentMedia(J)Ljava/lang/Long;", 0, (byte) 10),
                new DisplayScopeCommand(0, holder, holderClass, "resetLyricsOffsetForCurrentMedia", "resetLyricsOffsetForCurrentMedia()Z", 0, (byte) 10),
                new DisplayScopeCommand(0, vm, vmClass, "requestOverlayPermission", "requestOverlayPermission()V", 0, (byte) 11),
                new DisplayScopeCommand(0, vm, vmClass, "requestNotificationPermission", "requestNotificationPermission()V", 0, (byte) 12),
                new DisplayScopeCommand(0, vm, vmClass, "openNotificationListenerSettings", "openNotificationListenerSettings()V", 0, (byte) 13),
                new DisplayScopeCommand(0, vm, vmClass, "openUsageAccessSettings", "openUsageAccessSettings()V", 0, (byte) 14),
                new DisplayScopeCommand(0, vm, vmClass, "selectLyricsDirectory", "selectLyricsDirectory()V", 0, (byte) 15),
                new DisplayScopeCommand(0, graph, graphClass, "copyLyricsDirectory", "copyLyricsDirectory()V", 0, (byte) 16),
                new DisplayScopeCommand(0, vm, vmClass, "importLyricsForCurrentMedia", "importLyricsForCurrentMedia()V", 0, (byte) 17),
                new LyricsActionHandler(graph, (byte) 3),
                new MediaSourceAction(graph, (byte) 0),
                new DisplayScopeCommand(0, vm, vmClass, "deleteAllSavedLyrics", "deleteAllSavedLyrics()V", 0, (byte) 18),
                commands[1],
                commands[2],
                new LyricsActionHandler(graph, (byte) 4),
                new UiActionHandler2(1, ui, uiClass, "openUrl", "openUrl(Ljava/lang/String;)V", 0, (byte) 12),
                new MediaSourceAction(graph, (byte) 1));
    }
}
