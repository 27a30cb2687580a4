/*
 * Reacts to changes in the accessibility touch exploration setting for a view driven by a Material
 * hide-on-scroll behaviour. When exploration turns on and the behaviour's j field equals 1, it
 * calls the behaviour's one-letter method on the stored view. The kind byte chooses which
 * behaviour class the stored ViewBehavior is cast to.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final byte kind;
    public final ViewBehavior behavior;
    public final View view;

    public TouchExplorationListener(ViewBehavior viewBehavior, View view, byte kind) {
        this.kind = kind;
        this.behavior = viewBehavior;
        this.view = view;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        View view = this.view;
        ViewBehavior viewBehavior = this.behavior;
        // Kind 0 expects HideBottomViewOnScrollBehavior and any other kind
        // HideViewOnScrollBehavior; a mismatch throws ClassCastException. Exploration turning off,
        // or j holding any other value, leaves the view untouched.
        switch (this.kind) {
            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) viewBehavior;
                if (enabled && hideBottomViewOnScrollBehavior.j == 1) {
                    hideBottomViewOnScrollBehavior.r(view);
                    break;
                }
                break;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) viewBehavior;
                if (enabled && hideViewOnScrollBehavior.j == 1) {
                    hideViewOnScrollBehavior.s(view);
                    break;
                }
                break;
        }
    }
}
