package unnamed;

import com.fensavio.airlyrics.app.MainActivity;

/**
 * Reacts to a result event by registering the provider under "androidx:appcompat" on the
 * activity's registry.
 */
public final class MainActivityCallback implements ResultListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // unnamed.ResultListener
    public final void onResult(ResultEvent resultEvent) {
        MainActivity mainActivity = this.activity;
        SavedStateSession savedStateRegistry = mainActivity.getSavedStateSession();
        // The registration runs between beginRestore and endRestore, so keep it inside that
        // bracket.
        savedStateRegistry.beginRestore();
        ((EditTextWatcher) mainActivity.registry.provider).registerProvider("androidx:appcompat");
        savedStateRegistry.endRestore();
    }
}
