/*
 * ScrollView whose measured height is capped at maxHeight by rewriting the height spec before the
 * platform measure runs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to maxHeight, then scrolls.
 */
public final class ScrollContainer extends ScrollView {
    public final int maxHeight;

    public ScrollContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        // Unbounded parents get maxHeight; bounded ones get the smaller of their size and
        // maxHeight, always as AT_MOST, so short content stays short. For example, EXACTLY 900
        // with maxHeight 600 measures at most 600.
        int limit = mode == View.MeasureSpec.UNSPECIFIED ? this.maxHeight : Math.min(size, this.maxHeight);
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
    }
}
