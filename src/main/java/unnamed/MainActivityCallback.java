package unnamed;

import android.content.Context;

import com.fensavio.airlyrics.app.MainActivity;

/**
 * Runs when the activity gets its context: takes back the "androidx:appcompat" part of the
 * restored state from the activity's registry.
 */
public final class MainActivityCallback implements ResultListener {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // unnamed.ResultListener
    public final void onResult(Context resultEvent) {
        MainActivity mainActivity = this.activity;
        SavedStateSession savedStateRegistry = mainActivity.getSavedStateSession();
        // The registration runs between beginRestore and endRestore, so keep it inside that
        // bracket.
        savedStateRegistry.beginRestore();
        ((SavedStateRegistry) mainActivity.savedStateController.registry).registerProvider("androidx:appcompat");
        savedStateRegistry.endRestore();
    }
}
