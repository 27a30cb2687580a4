/*
 * Item click listener for two kinds of dropdown, chosen by a byte tag. Kind 0 serves a
 * SpinnerDropdown: it moves the spinner's selection, fires its item click and closes the dropdown.
 * Any other kind serves a ViewState: it writes the chosen item's text into the view, forwards the
 * click to the view's own listener and closes its popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final byte kind;
    public final Object target;

    public ItemClickHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                SpinnerDropdown dropdown = (SpinnerDropdown) target;
                AdapterView spinner = dropdown.spinner;
                // The selection changes first; performItemClick is called only when the spinner
                // has a click listener, and it passes the adapter's id for that position.
                spinner.setSelection(position);
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, dropdown.adapter.getItemId(position));
                }
                dropdown.dismiss();
                return;
            default:
                ViewState viewState = (ViewState) target;
                SpinnerHolder spinnerHolder = viewState.popup;
                // For a non-negative position, the adapter item is used. For a negative position,
                // the popup list's selected item is used while the popup is showing, and null
                // otherwise. convertSelection turns that item into the text passed to setText.
                viewState.setText(ViewState.convertSelection(viewState, position < 0 ? !spinnerHolder.popupWindow.isShowing() ? null : spinnerHolder.listView.getSelectedItem() : viewState.getAdapter().getItem(position)), false);
                AdapterView.OnItemClickListener onItemClickListener = viewState.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // When the view is missing or the position is negative, view, position and id
                    // are taken from the popup list while it is showing, and are null, -1 and
                    // Long.MIN_VALUE when it is not.
                    if (view == null || position < 0) {
                        view = !spinnerHolder.popupWindow.isShowing() ? null : spinnerHolder.listView.getSelectedView();
                        position = !spinnerHolder.popupWindow.isShowing() ? -1 : spinnerHolder.listView.getSelectedItemPosition();
                        id = !spinnerHolder.popupWindow.isShowing() ? Long.MIN_VALUE : spinnerHolder.listView.getSelectedItemId();
                    }
                    // The forwarded click names the popup's list view as the parent, not the
                    // incoming adapter view.
                    onItemClickListener.onItemClick(spinnerHolder.listView, view, position, id);
                }
                spinnerHolder.dismiss();
                return;
        }
    }
}
