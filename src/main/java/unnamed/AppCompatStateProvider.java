/*
 * Each saveState call builds a fresh Bundle and lets the activity's saved-state session fill it,
 * so no Bundle is shared between calls.
 */
package unnamed;

import android.os.Bundle;

/**
 * Saves the activity's delegate state under "androidx:appcompat"; the delegate takes it back in
 * MainActivityCallback while the activity is created again.
 */
public final class AppCompatStateProvider implements StateProvider {
    public final BaseCompatActivity activity;

    public AppCompatStateProvider(BaseCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        Bundle outState = new Bundle();
        this.activity.getSavedStateSession().saveState(outState);
        return outState;
    }
}
