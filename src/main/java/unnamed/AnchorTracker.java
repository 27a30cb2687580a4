/*
 * Connects the anchor's attach and detach events and its global layout passes to
 * MessageBar.updateAnchorMargin. The tracker registers itself as a layout listener on attach and
 * unregisters on detach, so a detached view's observer does not hold it.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a message bar just above its anchor view: every layout pass of the anchor moves the bar,
 * and the layout listener lives only while the anchor is attached.
 */
public final class AnchorTracker implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
    public final MessageBar bar;
    public final View anchor;

    public AnchorTracker(MessageBar bar, View anchor) {
        this.bar = bar;
        this.anchor = anchor;
    }

    @Override
    public void onGlobalLayout() {
        bar.updateAnchorMargin(anchor);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /** Stops following the anchor. */
    public void release() {
        // Removes both listeners, so after release neither a layout pass nor a new attach reaches
        // the bar.
        anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        anchor.removeOnAttachStateChangeListener(this);
    }
}
