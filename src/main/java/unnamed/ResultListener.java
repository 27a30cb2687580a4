package unnamed;

import android.content.Context;

/**
 * Runs once the activity has a context (in onCreate, before the activity's own code).
 */
public interface ResultListener {
    void onResult(Context context);
}
