/*
 * Forwards animation settings to a view's ViewPropertyAnimator while holding the view only weakly,
 * so the wrapper does not keep it alive. Once the view is collected, every call does nothing.
 * View.animate returns the same animator for a given view, so successive calls build up one
 * animation.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void setAlpha(float alpha) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
    }

    public final void cancelAnimation() {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setDuration2(long duration) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    /**
     * A non-null callback is wrapped, together with the view, in an AnimatorEndListener; null
     * clears any listener already set.
     */
    public final void setListener2(Callback listener) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            if (listener != null) {
                view.animate().setListener(new AnimatorEndListener(listener, view));
                return;
            }
            view.animate().setListener(null);
        }
    }

    public final void setTranslationY(float translationY) {
        View view = (View)this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
    }
}
