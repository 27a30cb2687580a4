package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

/**
 * When a touch scroll starts, runs the owner's pending popup update at once,
 * unless the popup does not need the input method.
 */
public final class PopupScrollListener implements AbsListView.OnScrollListener {

    public final SpinnerHolder owner;

    public PopupScrollListener(final SpinnerHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(final AbsListView listView, final int firstVisiblePosition, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(final AbsListView listView, final int scrollState) {
        final SpinnerHolder spinnerHolder = this.owner;
        // The popup and the pending runnable come from the owner on each call, never cached here.
        final Runnable settleRunnable = spinnerHolder.settleRunnable;
        final PopupWindow popup = spinnerHolder.popup;
        // 1: touch scroll started
        if (scrollState == 1) {
            // 2: the popup does not need the input method
            if (popup.getInputMethodMode() == 2) {
                return;
            }
            // A popup without content has nothing to update.
            if (popup.getContentView() == null) {
                return;
            }
            // The pending post is removed first, so the update runs once now instead of again
            // later.
            spinnerHolder.anchor.removeCallbacks(settleRunnable);
            settleRunnable.run();
        }
    }
}
