/*
 * Attach and detach hook for the saved lyrics page. On attach it posts the focus action when the
 * search is open and reapplies the filter to the list. On detach it hides the soft keyboard using
 * the detaching view's window token.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * When the saved lyrics page appears with its search open (restored state), the field gets the
 * focus once it is attached; when the page goes, the keyboard is closed.
 */
public final class SearchAttachListener implements View.OnAttachStateChangeListener {
    public final EditText field;
    public final SearchFocusAction focusAction;
    public final LinearLayout list;
    public final SearchFilter filter;

    public SearchAttachListener(EditText field, SearchFocusAction focusAction, LinearLayout list, SearchFilter filter) {
        this.field = field;
        this.focusAction = focusAction;
        this.list = list;
        this.filter = filter;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (this.focusAction.searchOpen.enabled) {
            // Posted rather than run at once, so focus is requested after the attach callback has
            // returned.
            this.field.post(this.focusAction);
        }
        // The restored query is applied to whatever list is already loaded.
        this.filter.map(this.list);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        InputMethodManager input = (InputMethodManager) this.field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is left alone.
        if (input != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
