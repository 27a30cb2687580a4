/*
 * A false return means the view was left in place.
 */
package unnamed;

import android.view.View;

/**
 * The accessibility "dismiss" action of a swipe-dismissable view; true when it dismissed it.
 */
public interface SwipeDismissCallback {
    boolean onSwipeDismiss(View view);
}
