/*
 * Shows a top or bottom button over a list while the user scrolls toward an end that can still be
 * reached, and fades the button out after idling. onScroll compares the first visible item and its
 * top offset with the previous call to find the direction. showButton slides one button in and
 * hides the other, and scheduleHide keeps a single delayed hide runnable posted on the list.
 */
package unnamed;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

public final class ScrollButtonController implements AbsListView.OnScrollListener {
    public final ImageView bottomButton;
    /**
     * The button currently shown, or null; showButton and hideAllButtons keep at most one set.
     */
    public ImageView activeButton;
    /**
     * False until the first onScroll, which only records a baseline.
     */
    public boolean hasScrollBaseline;
    public final DeferredRunnable hideRunnable;
    public final ListView listView;
    public int lastFirstVisibleItem;
    public int lastTopOffset;
    /**
     * 18 dp in pixels: how far a button slides while it fades.
     */
    public final float slideDistance;
    public final ImageView topButton;

    public ScrollButtonController(final AppFilterController controller, final ListView listView, final ImageView topButton, final ImageView bottomButton) {
        this.listView = listView;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
        this.slideDistance = controller.host.getLanguageContext().dpToPx(18);
        this.hideRunnable = new DeferredRunnable(this, (byte)7);
        listView.setOnScrollListener((AbsListView.OnScrollListener)this);
        topButton.setOnClickListener(new ScrollButtonClickListener(this, (byte)0));
        bottomButton.setOnClickListener(new ScrollButtonClickListener(this, (byte)1));
    }

    /**
     * Does nothing unless the button is visible (0 is View.VISIBLE). Otherwise it fades the button
     * to alpha 0 over 150 ms while sliding it up for the top button or down for the bottom one.
     */
    public final void hideButton(final ImageView button) {
        if (button.getVisibility() != 0) {
            return;
        }
        // Cancelling first stops a running show animation before the hide animation starts.
        button.animate().cancel();
        float translationY;
        if (button == this.topButton) {
            translationY = -this.slideDistance;
        }
        else {
            translationY = this.slideDistance;
        }
        button.animate().alpha(0.0f).translationY(translationY).setDuration(150L).setInterpolator(new AccelerateInterpolator()).withLayer().withEndAction((Runnable)new AnimationTask(this, button, (byte)6)).start();
    }

    public final void hideAllButtons() {
        // Removing the pending hide first stops it from running again after this explicit hide.
        this.listView.removeCallbacks((Runnable)this.hideRunnable);
        this.activeButton = null;
        this.hideButton(this.topButton);
        this.hideButton(this.bottomButton);
    }

    /**
     * Restarts the 1400 ms hide countdown, but only while a button is active; each call pushes the
     * hide later.
     */
    public final void scheduleHide() {
        if (this.activeButton == null) {
            return;
        }
        final ListView listView = this.listView;
        final DeferredRunnable hideRunnable = this.hideRunnable;
        listView.removeCallbacks((Runnable)hideRunnable);
        listView.postDelayed((Runnable)hideRunnable, 1400L);
    }

    /**
     * Showing the same button again only restarts the countdown. Otherwise the previous button is
     * hidden. If the new one is not visible, it is placed transparent and offset by slideDistance,
     * then animated to alpha 0.62 and its resting position over 260 ms.
     */
    public final void showButton(final ImageView activeButton) {
        final ImageView previousButton = this.activeButton;
        if (previousButton == activeButton) {
            this.scheduleHide();
            return;
        }
        this.activeButton = activeButton;
        if (previousButton != null) {
            this.hideButton(previousButton);
        }
        // The pending hide is removed before the animation and posted again by scheduleHide
        // afterwards.
        this.listView.removeCallbacks((Runnable)this.hideRunnable);
        activeButton.animate().cancel();
        if (activeButton.getVisibility() != 0) {
            activeButton.setVisibility(0);
            activeButton.setAlpha(0.0f);
            float translationY;
            if (activeButton == this.topButton) {
                translationY = -this.slideDistance;
            }
            else {
                translationY = this.slideDistance;
            }
            activeButton.setTranslationY(translationY);
        }
        activeButton.animate().alpha(0.62f).translationY(0.0f).setDuration(260L).setInterpolator(new DecelerateInterpolator()).withLayer().start();
        this.scheduleHide();
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        absListView.getClass();
        final View child = absListView.getChildAt(0);
        int top;
        if (child != null) {
            top = child.getTop();
        }
        else {
            top = 0;
        }
        // The first call only stores a baseline, so it never shows or hides a button.
        if (!this.hasScrollBaseline) {
            this.hasScrollBaseline = true;
            this.lastFirstVisibleItem = firstVisibleItem;
            this.lastTopOffset = top;
            return;
        }
        final int lastFirstVisibleItem = this.lastFirstVisibleItem;
        int scrollingDown;
        // Down means a later first item, or the same item whose top moved up. For example, item 3
        // moving from top -10 to -40 counts as down.
        if (firstVisibleItem > lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top < this.lastTopOffset)) {
            scrollingDown = 1;
        }
        else {
            scrollingDown = 0;
        }
        int scrollingUp;
        if (firstVisibleItem < lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top > this.lastTopOffset)) {
            scrollingUp = 1;
        }
        else {
            scrollingUp = 0;
        }
        this.lastFirstVisibleItem = firstVisibleItem;
        this.lastTopOffset = top;
        // When every item fits on screen there is nothing to scroll to, so both buttons hide.
        if (totalItemCount <= visibleItemCount) {
            this.hideAllButtons();
            return;
        }
        // canScrollVertically(1) lets the bottom button appear only while more content lies below.
        if (scrollingDown != 0 && absListView.canScrollVertically(1)) {
            this.showButton(this.bottomButton);
            return;
        }
        if (scrollingUp != 0 && absListView.canScrollVertically(-1)) {
            this.showButton(this.topButton);
            return;
        }
        // No movement, such as a repeat call with the same position, leaves the buttons as they
        // are.
        if (scrollingDown == 0 && scrollingUp == 0) {
            return;
        }
        // Scrolling toward an end that is already reached hides all buttons.
        this.hideAllButtons();
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // 0 is SCROLL_STATE_IDLE, so the hide countdown starts once scrolling stops.
        if (scrollState == 0) {
            this.scheduleHide();
        }
    }
}
