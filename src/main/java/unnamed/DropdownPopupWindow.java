/*
 * A PopupWindow that adds nothing of its own; the four-argument constructor hands attributes and
 * default styles straight to the platform.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;

/**
 * The popup window behind dropdown lists.
 */
public class DropdownPopupWindow extends PopupWindow {
    public DropdownPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
