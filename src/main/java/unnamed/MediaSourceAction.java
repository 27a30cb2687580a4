/*
 * Two-argument callback for a floating control controller, with the branch picked by kind. Kind 0
 * imports a saved lyrics entry in the view model's scope, then launches a removal action in the
 * activity's scope that receives the import job. Any other kind selects a media source package: it
 * stores the choice in preferences, notifies the floating window if shown, updates the settings
 * container, restarts the import and bounces the anchor view.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;

public final class MediaSourceAction implements BinaryFunction {

    public final byte kind;

    public final FloatingControlController owner;

    public MediaSourceAction(final FloatingControlController owner, final byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object apply(final Object o1, final Object o2) {
        switch (this.kind) {
            case 0: {
                final SavedLyricsEntry it = (SavedLyricsEntry) o1;
                final ItemMapper itemMapper = (ItemMapper) o2;
                // getClass on each argument throws NullPointerException if it is null.
                it.getClass();
                itemMapper.getClass();
                final LyricsItem importInput = AppUtils.toLyricsEntry(it);
                final FloatingControlController controller = this.owner;
                final ViewModelLyricsImport viewModel = controller.viewModel;
                final TaskScope scope = Coroutines.viewModelScope(viewModel);
                final LyricsActionContinuation cb = new LyricsActionContinuation(viewModel, importInput, null, (byte) 1);
                final CoroutineContext context = FloatingLyricsUtils.resolveCoroutineContext(scope, EmptyCoroutineContext.INSTANCE);

                // The job is created with true as its second argument and started in the default
                // start mode, running cb in the resolved context.
                final ContextJob job = new StandaloneTask(context, true);
                job.start(CoroutineStart.DEFAULT, job, cb);

                // The removal waits on the import job started above.
                FloatingLyricsUtils.launchAsync(Coroutines.activityScope(controller.activity), null,
                        new RemoveLyricsAction(job, controller, itemMapper, null, (byte) 0), 3);
                // Both branches return the same ProfileOpCodes.typeTen value.
                return ProfileOpCodes.typeTen;
            }
            default: {
                final String s = (String) o1;
                final View anchorView = (View) o2;
                s.getClass();
                anchorView.getClass();
                final FloatingControlController owner = this.owner;
                final MediaSessionFetcher listener = owner.getFontPicker();
                listener.getClass();
                final Context context2 = listener.context;
                final Context context3 = context2.getApplicationContext();

                final SharedPreferences sharedPreferences;
                // The application context is preferred; the given context is used only when
                // getApplicationContext returns null.
                if (context3 == null) {
                    sharedPreferences = context2.getSharedPreferences("media_source", 0);
                } else {
                    sharedPreferences = context3.getSharedPreferences("media_source", 0);
                }
                sharedPreferences.getClass();

                final SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.getClass();
                // The package name is stored under selected_package in the private media_source
                // file; apply writes it asynchronously.
                editor.putString("selected_package", s);
                editor.apply();

                final FloatingWindowController sessionController = owner.getFloatingPanel();
                // The floating window is told only while it is shown; the preference is stored
                // either way.
                if (((MainScreenState) sessionController.stateHolder.uiState.getValue()).foreground.overlay.visible) {
                    sessionController.sendCommand(new SourceSelected(s));
                }
                final SettingsUi languageContext = owner.getLanguageContext();
                languageContext.getClass();
                final FrameLayout containerLayout = languageContext.getContainerLayout();
                // The container update is skipped while the settings UI has no container layout.
                if (containerLayout != null) {
                    Coroutines.applySelectedSource(s, languageContext, containerLayout);
                }
                // The import restarts after the source changes, then the tapped view gets a
                // bounce.
                owner.restartImport();
                LyricsUiHelpers.animateBounce(anchorView);
                return ProfileOpCodes.typeTen;
            }
        }
    }
}
