/*
 * One click handler for the preview toggle. It reads the current expanded state, inverts it,
 * persists the new value and then updates the preview row if one exists. The store is written
 * before the handle is consulted, so the saved preference changes even when no preview is built
 * yet.
 */
package unnamed;

import android.view.View;

/**
 * The 36 dp toggle next to the live preview: flips the expanded state, stores it (the style menu
 * writes preview_expanded) and shows it on the preview row.
 */
public final class HandleClickListener implements View.OnClickListener {
    public final byte kind;
    public final PreviewToggle state;
    public final FloatingStyleMenu store;
    public final LyricViewHolder toggleViewRef;
    public final LyricViewHolder handleRef;

    public HandleClickListener(PreviewToggle state, FloatingStyleMenu store, LyricViewHolder toggleViewRef, LyricViewHolder handleRef, byte kind) {
        this.kind = kind;
        this.state = state;
        this.store = store;
        this.toggleViewRef = toggleViewRef;
        this.handleRef = handleRef;
    }

    @Override
    public final void onClick(View view) {
        // The new state is the opposite of the current one: a collapsed preview (false) becomes
        // expanded (true).
        boolean expanded = !this.state.getState();
        this.store.map(expanded);
        Object handle = this.handleRef.value;
        // The handle reference may still be empty if the preview row has not been built; then only
        // the stored state changes.
        if (handle != null) {
            ((PreviewHandle) handle).toggleUpdater.invoke(expanded);
        }
    }
}
