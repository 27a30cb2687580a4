/*
 * Tracks the compat delegate's creation phase with two flags. beginRestore sets restoring and
 * refuses to run once endRestore has marked the delegate created, so the pair runs once per
 * instance. saveState adds nothing.
 */
package unnamed;

import android.os.Bundle;

/**
 * The activity's compat delegate as seen by the saved-state code: MainActivityCallback brackets the
 * taking of the "androidx:appcompat" part between beginRestore and endRestore while the activity is
 * created. The delegate keeps no state of its own (the activity is a plain platform activity with
 * no support action bar or view factory), so it saves nothing; it only tracks where creation is.
 */
public final class SavedStateSession {
    public boolean restoring;
    public boolean created;

    public void beginRestore() {
        if (this.created) {
            throw new IllegalStateException("The delegate of this activity was already created");
        }
        this.restoring = true;
    }

    public void endRestore() {
        this.restoring = false;
        this.created = true;
    }

    /** Nothing to add: the delegate holds no state across recreation. */
    public void saveState(Bundle outState) {
        // Only touches outState to throw NullPointerException when it is null; no keys are added.
        outState.getClass();
    }
}
