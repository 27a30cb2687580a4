/*
 * Finds its message and action children once inflation is done and exposes them through getters.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The content of a status message bar: the message and its optional action, side by side. It
 * stands in for material's SnackbarContentLayout, which cannot be built here: it reads
 * com.google.android.material.R and androidx.interpolator, neither of which the build serves.
 * Inflated from R.layout.design_layout_snackbar_include / mtrl_layout_snackbar_include.
 */
public final class SnackbarContentLayout extends LinearLayout {
    private TextView messageView;
    private Button actionView;

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // The layout holds the message first and the action after it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Button is checked first because a Button is also a TextView; otherwise the action
            // could be taken as the message.
            if (child instanceof Button) {
                this.actionView = (Button) child;
            } else if (child instanceof TextView && this.messageView == null) {
                this.messageView = (TextView) child;
            }
        }
    }

    /**
     * Returns null when the inflated layout had no plain TextView.
     */
    public final TextView getMessageView() {
        return this.messageView;
    }

    public final Button getActionView() {
        return this.actionView;
    }
}
