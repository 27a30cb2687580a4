/*
 * Android Activity base that supplies androidx-style lifecycle, saved state, view models and back
 * handling without AppCompat. The lifecycle registry is fed by ReportCallbacks on API 29+ and by a
 * headless ReportFragment below that. Observers added during construction react to it:
 * StateController allows saving only between ON_START and ON_STOP, and ON_DESTROY clears the
 * view-model store unless the activity is only being recreated. onCreate restores the registry and
 * notifies context listeners before super.onCreate. The retained ViewModelStore passes to the next
 * instance through onRetainNonConfigurationInstance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import java.util.ArrayList;

/**
 * The base of MainActivity: a platform Activity (no appcompat theme needed) that carries what the
 * activity code stands on: a lifecycle that follows the activity's callbacks, a saved-state
 * registry saved and restored with the instance state, a view-model store kept across
 * configuration changes, context-available listeners run in onCreate, and a back dispatcher that
 * receives Back.
 */
public class BaseCompatActivity extends Activity implements LifecycleOwner, ModelStoreOwner, DefaultExtrasOwner, StateRegistryOwner, BackDispatcherOwner {
    /** Tag of the headless fragment that reports lifecycle events below API 29. */
    public static final String REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";

    /**
     * Receives the events that ReportFragment or ReportCallbacks dispatch and passes them to the
     * observers added in the constructor and in StateController.
     */
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /**
     * Must stay declared after lifecycle. StateController's constructor adds an observer to
     * lifecycle, so reordering these fields would reach a null lifecycle.
     */
    public final StateController savedStateController = new StateController();
    /**
     * Listeners are kept for every later onCreate. One added after onCreate runs at once and is
     * still stored.
     */
    public final ArrayList<ResultListener> contextListeners = new ArrayList<>();
    public final SavedStateSession savedStateSession = new SavedStateSession();
    /**
     * Created on the first getBackDispatcher call. Its fallback reaches the platform's
     * onBackPressed through onDefaultBackPressed, so Back that no callback takes still gets the
     * default handling.
     */
    public final SynchronizedLazy backDispatcher = new SynchronizedLazy(() -> new BackDispatcher(this::onDefaultBackPressed));
    public final SynchronizedLazy backOwner = new SynchronizedLazy(() -> this);
    /**
     * Non-null from onCreate until ON_DESTROY. While it is null, addContextAvailableListener only
     * queues listeners.
     */
    public Context availableContext;
    /**
     * Set lazily by getModelStore, and possibly taken from the replaced instance through
     * getLastNonConfigurationInstance.
     */
    public ViewModelStore viewModelStore;

    public BaseCompatActivity() {
        // Saved-state handles of view models are saved with the activity.
        SavedStateRegistry registry = savedStateController.registry;
        registry.registerProvider(SavedStateRegistry.HANDLES_PROVIDER_KEY, new HandlesProvider(registry, this));
        // The view models stay while the activity is only being recreated for a configuration
        // change, and are cleared when it is destroyed for good.
        lifecycle.addObserver((androidx.lifecycle.LifecycleEventObserver) (source, event) -> {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                availableContext = null;
                // Unregisters the activity from LocaleDelegate, matching addActiveActivity in
                // onCreate.
                LocaleDelegate.removeActiveActivity(this);
                if (!isChangingConfigurations()) {
                    // If no store was ever requested, getModelStore makes an empty one here just
                    // to clear it.
                    getModelStore().clear();
                }
            }
        });
    }

    /** Runs the listener once the activity has a context: now if it has one, else in onCreate. */
    public final void addContextAvailableListener(ResultListener listener) {
        // There is no dedupe, so a listener added twice runs twice on each onCreate.
        if (availableContext != null) {
            listener.onResult(availableContext);
        }
        // The listener is stored even when it has just run, so a later onCreate runs it again.
        contextListeners.add(listener);
    }

    public final SavedStateSession getSavedStateSession() {
        return savedStateSession;
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public SavedStateRegistry getStateRegistry() {
        return savedStateController.registry;
    }

    @Override
    public BackDispatcher getBackDispatcher() {
        return (BackDispatcher) backDispatcher.getValue();
    }

    /** The store handed over from the instance this one replaces, or a new one. */
    @Override
    public ViewModelStore getModelStore() {
        // getApplication is null before attach, so view models cannot be requested from a field
        // initializer or the constructor.
        if (getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application instance. You can't request ViewModel before onCreate call.");
        }
        if (viewModelStore == null) {
            // A retained store from the replaced instance wins. A new one is made only when there
            // is none, so the same store is reused across a rotation.
            Object last = getLastNonConfigurationInstance();
            if (last instanceof ViewModelStore) {
                viewModelStore = (ViewModelStore) last;
            }
            if (viewModelStore == null) {
                viewModelStore = new ViewModelStore();
            }
        }
        return viewModelStore;
    }

    /** The extras a view model of this activity is created with: owners and the intent's extras. */
    @Override
    public CreationExtras getDefaultExtras() {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(AppHelpers.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(AppHelpers.VIEW_MODEL_STORE_OWNER_KEY, this);
        // Intent extras are added only when both the intent and its bundle exist. Otherwise the
        // key is absent rather than null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras.set(AppHelpers.DEFAULT_ARGS_KEY, getIntent().getExtras());
        }
        return extras;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Falls back to the store retained earlier when this instance never asked for one. A store
        // therefore survives several recreations in a row even if they never touch it.
        ViewModelStore store = viewModelStore;
        if (store == null) {
            Object last = getLastNonConfigurationInstance();
            if (last instanceof ViewModelStore) {
                store = (ViewModelStore) last;
            }
        }
        return store;
    }

    /** Below API 33 the activity's resources take the app's chosen locales. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleDelegate.wrapContext(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and removed on ON_DESTROY, so LocaleDelegate tracks only live
        // activities.
        LocaleDelegate.addActiveActivity(this);
        // Restore runs before the listeners and super.onCreate, so code run from them can read the
        // restored state.
        savedStateController.registry.performRestore(savedInstanceState);
        // Set before the listeners run, so a listener that calls addContextAvailableListener gets
        // the new listener invoked at once.
        availableContext = this;
        // Iterates a copy, so a listener can add listeners without a
        // ConcurrentModificationException; those run immediately instead of in this loop.
        for (ResultListener listener : new ArrayList<>(contextListeners)) {
            listener.onResult(this);
        }
        super.onCreate(savedInstanceState);
        // Below API 29 the fragment is added and executed at once, so it is attached before the
        // activity's coming onStart.
        ReportFragment.injectIfNeededIn(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving moves the lifecycle back to CREATED, as the activity may be stopped next.
        if (lifecycle.currentState.compareTo(LifecycleState.CREATED) > 0) {
            lifecycle.setCurrentState(LifecycleState.CREATED);
        }
        super.onSaveInstanceState(outState);
        // The registry is written after the platform's own state, into the same bundle.
        savedStateController.registry.performSave(outState);
    }

    /** Back goes to the dispatcher; the activity's own handling is its fallback. */
    @Override
    public void onBackPressed() {
        // Callbacks registered on the dispatcher get the first chance; the platform behaviour runs
        // only through onDefaultBackPressed.
        getBackDispatcher().onBackPressed();
    }

    public final void onDefaultBackPressed() {
        // Calls Activity.onBackPressed directly and skips the override above, which would loop
        // back into the dispatcher.
        super.onBackPressed();
    }

    /** Holds the registry and tracks when saving state is allowed (between start and stop). */
    public final class StateController {
        public final SavedStateRegistry registry = new SavedStateRegistry();

        StateController() {
            lifecycle.addObserver((androidx.lifecycle.LifecycleEventObserver) (source, event) -> {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
                    // The flag is flipped by lifecycle events rather than by the activity
                    // callbacks, so it follows whichever reporter feeds the registry.
                    registry.isAllowingSavingState = true;
                } else if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                    registry.isAllowingSavingState = false;
                }
            });
        }
    }

    /**
     * Feeds the lifecycle from the activity's own callbacks, after onCreate/onStart/onResume and
     * before onPause/onStop/onDestroy have run. From API 29 it listens to the activity's callbacks;
     * before that a headless platform fragment, whose callbacks the activity runs at those points,
     * does it.
     */
    public static final class ReportFragment extends Fragment {
        public static void injectIfNeededIn(BaseCompatActivity activity) {
            // From API 29 the activity's own lifecycle callbacks are used, and no fragment is
            // added.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(new ReportCallbacks());
                return;
            }
            FragmentManager manager = activity.getFragmentManager();
            // The tag check keeps a single reporting fragment when the platform restores fragments
            // on recreation.
            if (manager.findFragmentByTag(REPORT_FRAGMENT_TAG) == null) {
                manager.beginTransaction().add(new ReportFragment(), REPORT_FRAGMENT_TAG).commit();
                manager.executePendingTransactions();
            }
        }

        static void dispatch(Activity activity, LifecycleEvent event) {
            // Events from any other activity type are dropped.
            if (activity instanceof BaseCompatActivity) {
                ((BaseCompatActivity) activity).lifecycle.handleLifecycleEvent(event);
            }
        }

        private void dispatchBelow29(LifecycleEvent event) {
            dispatch(getActivity(), event);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Fires once the activity's onCreate has finished, matching the post-create timing of
            // ReportCallbacks.
            dispatchBelow29(LifecycleEvent.ON_CREATE);
        }

        @Override
        public void onStart() {
            super.onStart();
            dispatchBelow29(LifecycleEvent.ON_START);
        }

        @Override
        public void onResume() {
            super.onResume();
            dispatchBelow29(LifecycleEvent.ON_RESUME);
        }

        @Override
        public void onPause() {
            super.onPause();
            dispatchBelow29(LifecycleEvent.ON_PAUSE);
        }

        @Override
        public void onStop() {
            super.onStop();
            dispatchBelow29(LifecycleEvent.ON_STOP);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            dispatchBelow29(LifecycleEvent.ON_DESTROY);
        }
    }

    /** API 29+: the activity's own post/pre lifecycle callbacks. */
    public static final class ReportCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
            // Up events use post hooks, so ON_CREATE, ON_START and ON_RESUME arrive after the
            // activity's own method has run.
            ReportFragment.dispatch(activity, LifecycleEvent.ON_CREATE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPostStarted(Activity activity) {
            ReportFragment.dispatch(activity, LifecycleEvent.ON_START);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPostResumed(Activity activity) {
            ReportFragment.dispatch(activity, LifecycleEvent.ON_RESUME);
        }

        @Override
        public void onActivityPrePaused(Activity activity) {
            // Down events use pre hooks, so observers leave a state before the activity's onPause,
            // onStop or onDestroy runs.
            ReportFragment.dispatch(activity, LifecycleEvent.ON_PAUSE);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityPreStopped(Activity activity) {
            ReportFragment.dispatch(activity, LifecycleEvent.ON_STOP);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        /**
         * No event is sent here; BaseCompatActivity.onSaveInstanceState moves the lifecycle to
         * CREATED itself.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPreDestroyed(Activity activity) {
            ReportFragment.dispatch(activity, LifecycleEvent.ON_DESTROY);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
