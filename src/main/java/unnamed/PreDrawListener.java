/*
 * Runs an action once, just before the view's next draw, and then detaches itself. Both the
 * pre-draw callback and detachment unregister the listener from the view tree and from
 * attach-state callbacks, but only the pre-draw path runs the action. The stored observer is
 * refreshed on attach, and when it is no longer alive the view's current observer is used instead.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    // The target view
    public final View view;

    // The ViewTreeObserver
    public ViewTreeObserver observer;

    // The action to run when predraw
    public final Runnable action;

    public PreDrawListener(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        // A stored observer may have died since registration, so removal falls back to the view's
        // current observer.
        if (observer.isAlive()) observer.removeOnPreDrawListener(this);
        else view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
        action.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Attaching can give the view a new observer, so the stored one is replaced for later
        // removal.
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Detaching unregisters without running the action.
        if (observer.isAlive()) observer.removeOnPreDrawListener(this);
        else view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
    }
}
