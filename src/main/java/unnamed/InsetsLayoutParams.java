/*
 * Only the width and height constructor is offered; behavior starts null and behaviorAttached
 * starts false.
 */
package unnamed;

import android.widget.FrameLayout;

/**
 * Layout params of a child of an insets-aware container: frame params plus the behavior attached
 * to the child (null when none) and whether it has been attached yet.
 */
public class InsetsLayoutParams extends FrameLayout.LayoutParams {
    public Object behavior;
    public boolean behaviorAttached;

    public InsetsLayoutParams(int width, int height) {
        super(width, height);
    }
}
