/*
 * A self-contained message bar driven by the shared MessageBarManager. The manager calls show and
 * dismiss through managerCallback, and those calls are posted to the main looper. showView
 * attaches the bar to targetParent and animates it in. hideView animates it out, and onViewHidden
 * frees the manager's slot, tells the callbacks and detaches the view. The bar tells the manager
 * when it has finished appearing, which starts its timeout. If its window goes away first, the
 * detach hook tells the manager the bar is gone.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.fensavio.airlyrics.R;

import java.util.ArrayList;

/**
 * A message bar at the bottom of a container (above an anchor view when one is tracked). The
 * manager decides when it shows and goes; the bar slides (animation mode 0) or fades (1) in and
 * out, tells its callbacks, and can be swiped away through its behavior.
 */
public final class MessageBar {
    /** The two theme attributes that pick the material content layout. */
    public static final int[] STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    /**
     * Used for both entry and exit, in both animation modes.
     */
    public static final int ANIMATION_DURATION_MS = 250;

    public final Context context;
    public final ViewGroup targetParent;
    public final BarLayout view;
    public final SnackbarContentLayout content;
    public final AccessibilityManager accessibilityManager;
    /**
     * The manager holds this callback only weakly, so the bar itself has to stay referenced for
     * the manager to keep reaching it.
     */
    public final MessageBarCallback managerCallback = new MessageBarCallback() {
        @Override
        public void show() {
            // Posted on the main looper: the bar's own view is not attached yet, so a post on it
            // would wait for an attach that only showView does.
            MessageBarManager.getInstance().handler.post(MessageBar.this::showView);
        }

        @Override
        public void dismiss(int event) {
            // Posted, so a dismiss requested from inside a manager call runs after that call has
            // released the lock.
            MessageBarManager.getInstance().handler.post(() -> hideView(event));
        }
    };
    public int duration;
    public AnchorTracker anchorTracker;
    public DismissBehavior behavior;
    public ArrayList callbacks;
    public int anchorMargin;

    public MessageBar(Context context, ViewGroup targetParent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.context = context;
        this.targetParent = targetParent;
        this.content = content;
        this.view = new BarLayout(context);
        this.view.addView(content);
        // Lets a bar whose screen closes without a dismiss still free the manager's slot.
        this.view.onDetached = this::onViewDetached;
        this.accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** Dismisses the bar by hand (event 3). */
    public void dismiss() {
        // The manager ignores this when the bar is neither current nor waiting.
        MessageBarManager.getInstance().dismiss(managerCallback, 3);
    }

    /** Moves the bar so its bottom edge sits on the anchor's top. */
    public void updateAnchorMargin(View anchor) {
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int[] parentLocation = new int[2];
        targetParent.getLocationInWindow(parentLocation);
        // Parent top plus parent height gives the parent's bottom edge. With the parent at 100, a
        // height of 1000 and the anchor at 900, the margin is 200. An anchor below the parent's
        // bottom gives 0.
        int margin = Math.max(0, parentLocation[1] + targetParent.getHeight() - anchorLocation[1]);
        if (margin != anchorMargin) {
            anchorMargin = margin;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The margin can only be applied to margin layout parameters. Otherwise anchorMargin
            // is still recorded but the view is not moved.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = margin;
                view.requestLayout();
            }
        }
    }

    public void showView() {
        // The bar is added only once, with margins that onAttachedToWindow fills in, so showing it
        // again reuses the attached view.
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            targetParent.addView(view, params);
            if (anchorTracker != null) {
                // Placed above the anchor right after it is added, before it becomes visible.
                updateAnchorMargin(anchorTracker.anchor);
            }
        }
        if (behavior != null) {
            // Attaches the swipe-to-dismiss behavior each time the bar is shown.
            behavior.attach(view);
        }
        view.setVisibility(View.VISIBLE);
        // Fade mode starts from transparent at once. Slide mode has to wait for layout to know how
        // far below to start.
        if (view.animationMode == 1) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).withEndAction(this::onViewShown).start();
        } else {
            // Posting waits for the first layout, so getHeight is the real height and the bar
            // starts just out of sight below.
            view.post(() -> {
                view.setTranslationY(view.getHeight());
                view.animate().translationY(0f).setDuration(ANIMATION_DURATION_MS).withEndAction(this::onViewShown).start();
            });
        }
    }

    public void hideView(int event) {
        if (view.getParent() == null || event == 0 || !view.isAttachedToWindow()) {
            // A swiped bar is already off screen; a detached one (its window is gone) has
            // nothing left to animate.
            onViewHidden(event);
            return;
        }
        if (view.animationMode == 1) {
            // Both exit paths end in onViewHidden with the same event, so callers see one
            // dismissal however the bar leaves.
            view.animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction(() -> onViewHidden(event)).start();
        } else {
            view.animate().translationY(view.getHeight()).setDuration(ANIMATION_DURATION_MS).withEndAction(() -> onViewHidden(event)).start();
        }
    }

    private void onViewShown() {
        // The manager is told first, so the timeout is already running when the bar's own
        // callbacks hear that it is shown.
        MessageBarManager.getInstance().onShown(managerCallback);
        if (callbacks != null) {
            for (Object callback : new ArrayList(callbacks)) {
                ((BarCallback) callback).onShown(this);
            }
        }
    }

    /**
     * The bar left the window with its screen (the activity was closed) while the manager still
     * counts it as shown: it is gone, so the manager can show the next bar.
     */
    private void onViewDetached() {
        // A bar that was already dismissed is no longer current, so a detach caused by its own
        // removal does not report it twice.
        if (MessageBarManager.getInstance().isCurrent(managerCallback)) {
            // Posted because detaching can happen during layout or while a view is being removed,
            // and onViewHidden removes the view itself.
            MessageBarManager.getInstance().handler.post(() -> onViewHidden(3));
        }
    }

    private void onViewHidden(int event) {
        // Freeing the slot first lets a waiting bar be scheduled. Its showView is posted, so it
        // runs after this cleanup finishes.
        MessageBarManager.getInstance().onDismissed(managerCallback);
        if (callbacks != null) {
            for (Object callback : new ArrayList(callbacks)) {
                ((BarCallback) callback).onDismissed(this, event);
            }
        }
        if (anchorTracker != null) {
            anchorTracker.release();
        }
        // Checked because a bar that never got attached, or was already removed, has no parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    /** Told when the bar has appeared and when it has gone (with the dismiss event). */
    public interface BarCallback {
        void onShown(MessageBar bar);

        void onDismissed(MessageBar bar, int event);
    }

    /** The bar's container view. */
    public static final class BarLayout extends FrameLayout {
        public int animationMode;
        public Runnable onDetached;

        /**
         * Clickable so touches on the bar are not passed through to the views behind it.
         */
        public BarLayout(Context context) {
            super(context);
            setClickable(true);
            // A rounded card with margins, like the material bar; its colour comes from the
            // background tint the presenter sets.
            float density = context.getResources().getDisplayMetrics().density;
            android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
            background.setCornerRadius(12 * density);
            background.setColor(0xFFFFFFFF);
            setBackground(background);
            setElevation(6 * density);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Runs on attach, once the parent's layout parameters exist. It sets 12 dp side
            // margins.
            if (getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
                int margin = (int) (12 * getResources().getDisplayMetrics().density);
                android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) getLayoutParams();
                params.leftMargin = margin;
                params.rightMargin = margin;
                // Keeps a larger bottom margin that the anchor logic has set, and otherwise raises
                // it to 12 dp.
                params.bottomMargin = Math.max(params.bottomMargin, margin);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Runs after the framework's own detach handling.
            if (onDetached != null) {
                onDetached.run();
            }
        }

        public void setAnimationMode(int animationMode) {
            this.animationMode = animationMode;
        }
    }
}
