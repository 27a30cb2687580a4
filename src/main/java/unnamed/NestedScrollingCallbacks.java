/*
 * Declares the nested-scrolling parent callbacks: accepting and starting a scroll, pre-scroll and
 * scroll deltas with a consumed array, and stopping. Each callback carries an int type.
 */
package unnamed;

import android.view.View;

public interface NestedScrollingCallbacks {
    void onNestedScrollAccepted(View child, View target, int axes, int type);

    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onStopNestedScroll(View target, int type);
}
