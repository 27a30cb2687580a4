package unnamed;

import android.database.DataSetObserver;

/** Observes adapter data changes. */
public final class PopupDataObserver extends DataSetObserver {
    public final PopupPanel popup;

    /** Creates a new data observer. */
    public PopupDataObserver(PopupPanel popup) {
        this.popup = popup;
    }

    /** Called when data set changes. Updates popup content while it is showing. */
    @Override
    public void onChanged() {
        // Changes are ignored while the popup is hidden.
        if (popup.window.isShowing()) {
            popup.refresh();
        }
    }

    /** Called when data set is invalidated. Dismisses popup. */
    @Override
    public void onInvalidated() {
        // Dismisses even when the popup is not showing.
        popup.dismiss();
    }
}
