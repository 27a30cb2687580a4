/*
 * Handles snackbar messages posted to a Handler, each carrying a SnackbarRecord as obj. Message 0
 * shows the snackbar: on first show it attaches the layout to its parent and sets up the swipe
 * behavior and anchor offset, then animates in or marks the start as pending until laid out.
 * Message 1 dismisses with arg1 as the dismiss event; it skips animation when the accessibility
 * check hits or the layout is not visible, and otherwise fades or slides out. Other codes return
 * false, leaving the message to the Handler.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;

public final class SnackbarHandlerCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                SnackbarRecord record = (SnackbarRecord) message.obj;
                SnackbarLayout layout = record.snackbarLayout;
                ViewGroup parent = record.parent;
                // Setup runs only while the layout has no parent; a repeated show of an attached
                // layout goes straight to the animation step.
                if (layout.getParent() == null) {
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    if (layoutParams instanceof InsetsLayoutParams) {
                        InsetsLayoutParams params = (InsetsLayoutParams) layoutParams;
                        BaseTransientBottomBar$Behavior baseTransientBottomBar$Behavior = record.behavior;
                        // A record without its own behavior gets a fresh one, which still receives
                        // the delegate callback and a SwipeListener for this record.
                        if (baseTransientBottomBar$Behavior == null) {
                            baseTransientBottomBar$Behavior = new BaseTransientBottomBar$Behavior();
                        }
                        SwipeBehaviorDelegate layoutParams2 = baseTransientBottomBar$Behavior.i;
                        layoutParams2.getClass();
                        layoutParams2.delegate = record.delegateCallback;

                        baseTransientBottomBar$Behavior.b = new SwipeListener(record);
                        ViewBehavior existingBehavior = params.behavior;
                        boolean behaviorAttached = true;
                        // Only a different behavior replaces the current one, and the old one is
                        // detached first. Reassigning the same behavior leaves params untouched.
                        if (existingBehavior != baseTransientBottomBar$Behavior) {
                            if (existingBehavior != null) {
                                existingBehavior.detach();
                            }
                            params.behavior = baseTransientBottomBar$Behavior;
                            params.behaviorAttached = behaviorAttached;
                        }
                        // Without an anchor, the snackbar uses bottom gravity.
                        if (record.getAnchorView() == null) {
                            params.gravity = Gravity.BOTTOM;
                        }
                    }

                    // adding is true only for the duration of addView.
                    layout.adding = true;
                    parent.addView(layout);
                    layout.adding = false;

                    // Distance from the anchor view's top to the parent's bottom edge
                    int anchorOffset = 0;
                    if (record.getAnchorView() != null) {
                        int[] anchorViewLocation = new int[2];
                        record.getAnchorView().getLocationOnScreen(anchorViewLocation);
                        int anchorViewY = anchorViewLocation[1];
                        int[] parentViewLocation = new int[2];
                        parent.getLocationOnScreen(parentViewLocation);
                        int parentViewY = parentViewLocation[1];
                        // Example: a parent top at y 100 with height 1000 and an anchor top at y
                        // 900 give 100 + 1000 - 900 = 200; with no anchor the offset stays 0.
                        anchorOffset = parentViewY + parent.getHeight() - anchorViewY;
                    }
                    record.anchorOffset = anchorOffset;

                    record.showLayout();

                    // INVISIBLE keeps the layout in place without drawing it before the entry
                    // animation.
                    layout.setVisibility(View.INVISIBLE);
                }
                if (layout.isLaidOut()) {
                    record.animateIn();
                } else {
                    // The layout has not been laid out yet, so the entry animation is deferred via
                    // layoutPending.
                    record.layoutPending = true;
                }
                return true;
            case 1:
                SnackbarRecord record2 = (SnackbarRecord) message.obj;
                int dismissEvent = message.arg1;
                SnackbarLayout layout2 = record2.snackbarLayout;
                AccessibilityManager systemService = record2.accessibilityManager;
                if (systemService != null) {
                    List<AccessibilityServiceInfo> list = systemService.getEnabledAccessibilityServiceList(1);
                    // A null list, or any enabled service of the queried feedback type, dismisses
                    // at once without animation.
                    if (list == null || !list.isEmpty()) {
                        record2.dismissImmediately();
                        return true;
                    }
                }
                // A layout that is not VISIBLE (0) has nothing to animate, so it is dismissed at
                // once.
                if (layout2.getVisibility() != 0) {
                    record2.dismissImmediately();
                    return true;
                } else if (layout2.getAnimationMode() == 1) {
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    valueAnimator.setInterpolator(record2.fadeInterpolator);
                    valueAnimator.addUpdateListener(new AnimationUpdateListener(record2, (byte) 0));
                    valueAnimator.setDuration(record2.fadeDuration);
                    // The dismiss event is handed to the end listener, so it is available when the
                    // animation ends.
                    valueAnimator.addListener(new AnimationEndListener(record2, dismissEvent, (byte) 0));
                    valueAnimator.start();
                    return true;
                } else {
                    ValueAnimator valueAnimator2 = new ValueAnimator();
                    View content = record2.snackbarLayout;
                    // The slide distance is the height plus any bottom margin: 120 px with a 16 px
                    // margin animates from 0 to 136.
                    int height = content.getHeight();
                    ViewGroup.LayoutParams layoutParams3 = content.getLayoutParams();
                    if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
                        height += ((ViewGroup.MarginLayoutParams) layoutParams3).bottomMargin;
                    }
                    valueAnimator2.setIntValues(0, height);
                    valueAnimator2.setInterpolator(record2.slideInterpolator);
                    valueAnimator2.setDuration(record2.slideDuration);
                    valueAnimator2.addListener(new AnimationEndListener(record2, dismissEvent, (byte) 2));
                    valueAnimator2.addUpdateListener(new AnimationUpdateListener(record2, (byte) 3));
                    valueAnimator2.start();
                    return true;
                }
            default:
                return false;
        }
    }
}
