package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.core.widget.NestedScrollView;

/**
 * Dispatches nested scroll steps from a {@link NestedScrollView} to its nested scrolling parents.
 */
public final class NestedScrollingChildHelper {

    /**
     * A null parent for a type means no nested scroll is active for it, and dispatch returns
     * false.
     */
    public ViewParent nonTouchParent;

    public ViewParent touchParent;

    public final NestedScrollView scrollView;

    /**
     * A scratch array allocated lazily and reused when the caller passes no consumed array. It is
     * zeroed on each such dispatch, so its contents must not be kept.
     */
    public int[] consumedOffset;

    /**
     * While false, dispatch returns false and leaves offsetInWindow untouched.
     */
    public boolean nestedScrollingEnabled;

    /**
     * @param view The view whose nested scroll steps are dispatched to its ancestors.
     */
    public NestedScrollingChildHelper(final NestedScrollView view) {
        scrollView = view;
    }

    /**
     * Dispatch one step of a nested scrolling operation to the parent for the given type.
     *
     * @param dxConsumed Horizontal distance in pixels consumed by the target's own scrolling operation.
     * @param dyConsumed Vertical distance in pixels consumed by the target's own scrolling operation.
     * @param dxUnconsumed Horizontal scroll distance in pixels not consumed by the target's own scrolling operation.
     * @param dyUnconsumed Vertical scroll distance in pixels not consumed by the target's own scrolling operation.
     * @param offsetInWindow Optional. If not null, on return this will contain the change of the view's
     *                       location in window during the dispatch.
     * @param type 0 for touch scrolling, 1 for non-touch scrolling.
     * @param consumed Optional. If not null, receives the distance consumed by the parent;
     *                 otherwise a reused internal array is filled.
     * @return {@code true} if the event was dispatched, {@code false} otherwise.
     */
    public boolean dispatchNestedScroll(
            final int dxConsumed,
            final int dyConsumed,
            final int dxUnconsumed,
            final int dyUnconsumed,
            final int[] offsetInWindow,
            final int type,
            final int[] consumed
    ) {
        if (nestedScrollingEnabled) {
            final ViewParent parent = getParentForType(type);
            if (parent != null) {
                // The bitwise OR is zero only when all four deltas are zero. In that case nothing
                // is sent to the parent.
                if ((dxConsumed | dyConsumed | dxUnconsumed | dyUnconsumed) != 0) {
                    final View materialTextField = scrollView;
                    int x2 = 0;
                    int y2 = 0;
                    if (offsetInWindow != null) {
                        // The window position is recorded before dispatch so that movement caused
                        // by the parent's scrolling can be reported as a difference afterwards.
                        materialTextField.getLocationInWindow(offsetInWindow);
                        x2 = offsetInWindow[0];
                        y2 = offsetInWindow[1];
                    }
                    int[] consumedReference = consumed;
                    if (consumedReference == null) {
                        consumedReference = consumedOffset;
                        if (consumedReference == null) {
                            consumedReference = new int[2];
                            consumedOffset = consumedReference;
                        }
                        // Only the internal array is zeroed. A caller-supplied consumed array is
                        // added to as given.
                        consumedReference[0] = 0;
                        consumedReference[1] = 0;
                    }
                    // This parent type receives the consumed array and reports its own consumption
                    // into it.
                    if (parent instanceof NestedScrollingCallbacks3) {
                        ((NestedScrollingCallbacks3) parent).onNestedScroll(
                                materialTextField,
                                dxConsumed,
                                dyConsumed,
                                dxUnconsumed,
                                dyUnconsumed,
                                type,
                                consumedReference
                        );
                    } else {
                        // Parents without a consumed array are assumed to consume everything left over.
                        consumedReference[0] += dxUnconsumed;
                        consumedReference[1] += dyUnconsumed;
                        if (parent instanceof NestedScrollingCallbacks) {
                            ((NestedScrollingCallbacks) parent).onNestedScroll(
                                    materialTextField,
                                    dxConsumed,
                                    dyConsumed,
                                    dxUnconsumed,
                                    dyUnconsumed,
                                    type
                            );
                        } else if (type == 0) {
                            // Plain ViewParents only receive touch scrolling.
                            try {
                                // A ViewParent lacking this method throws AbstractMethodError. The
                                // error is logged, not rethrown, and dispatch still returns true.
                                parent.onNestedScroll(
                                        materialTextField,
                                        dxConsumed,
                                        dyConsumed,
                                        dxUnconsumed,
                                        dyUnconsumed
                                );
                            } catch (final AbstractMethodError error) {
                                final StringBuilder theMessage = new StringBuilder(
                                        /* prefix= */ "ViewParent "
                                );
                                theMessage.append(parent);
                                theMessage.append(" does not implement interface ");
                                theMessage.append("method onNestedScroll");
                                Log.e(/* tag= */ "ViewParentCompat", theMessage.toString(), error);
                            }
                        }
                    }
                    if (offsetInWindow != null) {
                        materialTextField.getLocationInWindow(offsetInWindow);
                        // For example, a view at y 300 before and y 260 after yields
                        // offsetInWindow[1] = -40.
                        offsetInWindow[0] -= x2;
                        offsetInWindow[1] -= y2;
                    }
                    return true;
                }
                // Only the all-zero path zeroes offsetInWindow. When disabled or without a parent,
                // it keeps its prior contents.
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Type 0 is touch and type 1 is non-touch. Any other value yields null, so dispatch returns
     * false.
     */
    public ViewParent getParentForType(final int type) {
        switch (type) {
            case 0: // touch
                return touchParent;
            case 1: // non-touch
                return nonTouchParent;
            default:
                return null;
        }
    }
}
