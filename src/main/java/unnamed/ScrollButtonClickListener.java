/*
 * Click handler shared by both jump buttons: kind selects the first or last row of the ListView,
 * and both buttons are hidden afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

/**
 * The app chooser's jump buttons: 0 jumps to the top of the list, 1 to its bottom; both buttons
 * then hide.
 */
public final class ScrollButtonClickListener implements View.OnClickListener {
    public final ScrollButtonController controller;
    public final byte kind;

    public ScrollButtonClickListener(ScrollButtonController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ListView list = this.controller.listView;
        int count = list.getCount();
        // An empty list skips setSelection, where count - 1 would be -1, but still hides the
        // buttons; with 50 rows, kind 1 selects row 49.
        if (count > 0) {
            list.setSelection(this.kind == 0 ? 0 : count - 1);
        }
        this.controller.hideAllButtons();
    }
}
