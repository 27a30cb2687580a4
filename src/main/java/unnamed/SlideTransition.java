/*
 * Supplies slide animations along one of three sides chosen by direction. Direction 0 moves along
 * Y, direction 1 moves along X with the distance negated, and any other value moves along X
 * unchanged. The drag range for each direction is the view's measured size on that axis plus the
 * margin on the matching side. The ordered child count is 1, 2 or 0 for the same three cases.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public final class SlideTransition extends LyricsUiUtils {
    public final byte direction;

    public SlideTransition(byte b) {
        this.direction = b;
    }

    @Override // unnamed.LyricsUiUtils
    public final ViewPropertyAnimator createAnimator(View view, int i) {
        switch (this.direction) {
            case 0:
                return view.animate().translationY(i);
            case 1:
                // Negating makes a positive distance slide left; for example, i = 120 animates
                // translationX to -120.
                return view.animate().translationX(-i);
            default:
                return view.animate().translationX(i);
        }
    }

    @Override // unnamed.LyricsUiUtils
    public final int getViewHorizontalDragRange(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.direction) {
            case 0:
                // For example, a view measured 200 pixels tall with a 16-pixel bottom margin gives
                // 216.
                return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
            case 1:
                return view.getMeasuredWidth() + marginLayoutParams.leftMargin;
            default:
                return view.getMeasuredWidth() + marginLayoutParams.rightMargin;
        }
    }

    @Override // unnamed.LyricsUiUtils
    public final int getOrderedChildCount() {
        switch (this.direction) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }
}
