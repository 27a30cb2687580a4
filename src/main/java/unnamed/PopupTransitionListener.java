/*
 * Starts or finishes the animation of a PopupTransition, reached directly (kind 1), through a
 * TransitionHolder (kind 0) or through a DismissHolder (any other kind). Kinds 0 and 1 are show
 * transitions: start makes the content visible and finish restores full alpha. The other kind is a
 * dismissal whose finish hides and tears down the popup. Every finish unhooks the listener and
 * clears the transition's animation, which must still be set when it runs.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * Animation listener for popup transitions; {@code kind} selects which transition it finishes.
 */
public final class PopupTransitionListener extends UiHelper {
    public final byte kind;
    public final Object target;

    public PopupTransitionListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFinish() {
        switch (this.kind) {
            case 0: 
                TransitionHolder holder = (TransitionHolder) target;
                PopupTransition transition = holder.transition;
                // Alpha returns to 1, so the content is fully opaque once the show animation ends.
                transition.contentView.setAlpha(1.0f);
                transition.animation.setListener(null);
                transition.animation = null;
                return;
            case 1: 
                PopupTransition transition1 = (PopupTransition) target;
                transition1.contentView.setAlpha(1.0f);
                transition1.animation.setListener(null);
                transition1.animation = null;
                return;
            default: 
                DismissHolder holder2 = (DismissHolder) target;
                PopupTransition transition2 = (PopupTransition) holder2.transition;
                transition2.contentView.setVisibility(View.GONE);
                PopupWindow popupWindow = transition2.popupWindow;
                // A transition shown in a PopupWindow is dismissed; content hosted directly in a
                // View tree instead asks its parent to re-apply insets.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else {
                    if (transition2.contentView.getParent() instanceof View) {
                        View parent2 = (View) transition2.contentView.getParent();
                        WeakHashMap viewMap = CompatViews.viewMap;
                        parent2.requestApplyInsets();
                    }
                }
                // Anchor insets are re-requested last, after the content is reset and the
                // animation released.
                transition2.contentView.resetContent();
                transition2.animation.setListener(null);
                transition2.animation = null;
                View parent3 = transition2.anchorView;
                WeakHashMap viewMap = CompatViews.viewMap;
                parent3.requestApplyInsets();
                return;
        }
    }

    @Override
    public void onStart() {
        switch (this.kind) {
            case 0: 
                TransitionHolder holder = (TransitionHolder) target;
                PopupTransition transition = holder.transition;
                transition.contentView.setVisibility(View.VISIBLE);
                return;
            case 1: 
                PopupTransition transition1 = (PopupTransition) target;
                transition1.contentView.setVisibility(View.VISIBLE);
                // Kind 1 also asks a View parent to re-apply insets as the content appears; kind 0
                // only changes visibility.
                if (transition1.contentView.getParent() instanceof View) {
                    View parent = (View) transition1.contentView.getParent();
                    WeakHashMap viewMap = CompatViews.viewMap;
                    parent.requestApplyInsets();
                }
                return;
            // Dismissal transitions need nothing at start.
            default: 
                return;
        }
    }
}
