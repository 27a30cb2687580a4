/*
 * Applies window insets to three parts of a screen: a spacer view's height takes the part of the
 * top inset the view overlaps, the owner's container layout gets side padding, and a frame layout
 * grows by the bottom inset and is padded by the side and bottom insets plus base padding given at
 * construction. The incoming insets are returned unchanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class BottomInsetsListener implements OnApplyWindowInsetsListener {
    public final View spacerView;
    public final MainScreenBuilder owner;
    public final FrameLayout container;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final int titleMinHeight;

    public BottomInsetsListener(View view, MainScreenBuilder mainScreenBuilder, FrameLayout frameLayout, int i, int i2, int i3, int i4, int i5) {
        this.spacerView = view;
        this.owner = mainScreenBuilder;
        this.container = frameLayout;
        this.paddingLeft = i;
        this.paddingTop = i2;
        this.paddingRight = i3;
        this.paddingBottom = i4;
        this.titleMinHeight = i5;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        view.getClass();
        InsetsCompat insets = windowInsetsCompat.impl.getInsets(647);
        insets.getClass();
        int i = insets.bottom;
        int i2 = insets.right;
        int i3 = insets.left;
        int i4 = insets.top;
        // The top inset is reduced by the view's on-screen y, both clamped at zero, so the spacer
        // covers only the part still overlapped; e.g. top 80 with the view at y=24 gives a 56 px
        // spacer, and y=100 gives 0.
        if (i4 <= 0) {
            i4 = 0;
        } else {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            int i5 = iArr[1];
            if (i5 < 0) {
                i5 = 0;
            }
            i4 -= i5;
            if (i4 < 0) {
                i4 = 0;
            }
        }
        View view2 = this.spacerView;
        ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
        layoutParams.getClass();
        // The cast requires the spacer's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) layoutParams;
        layoutParams2.height = i4;
        view2.setLayoutParams(layoutParams2);
        // Side padding is applied only when the host returns a container layout, and its top and
        // bottom padding are forced to 0.
        View containerLayout = this.owner.host.getLanguageContext().getContainerLayout();
        if (containerLayout != null) {
            containerLayout.setPadding(i3, 0, i2, 0);
        }
        View view3 = this.container;
        ViewGroup.LayoutParams layoutParams3 = view3.getLayoutParams();
        layoutParams3.getClass();
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) layoutParams3;
        // Height is the fixed minimum plus the bottom inset, e.g. 56 + 48 = 104, so the padding
        // added next does not shrink the space left for content.
        layoutParams4.height = this.titleMinHeight + i;
        view3.setLayoutParams(layoutParams4);
        view3.setPadding(i3 + this.paddingLeft, this.paddingTop, i2 + this.paddingRight, i + this.paddingBottom);
        return windowInsetsCompat;
    }
}
