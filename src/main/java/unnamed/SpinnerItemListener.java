/*
 * Listens to a spinner's selection and, whenever a real item is chosen, makes the owner's popup
 * list show its selection again if a popup exists; clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    public final SpinnerHolder owner;

    public SpinnerItemListener(SpinnerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // -1 is AdapterView.INVALID_POSITION, so no real item is selected and nothing changes.
        if (position != -1) {
            ListPopup popup = this.owner.popup;
            if (popup != null) {
                popup.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
