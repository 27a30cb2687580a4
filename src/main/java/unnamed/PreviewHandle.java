/*
 * Bundles the floating page's preview views with two callbacks: a line-range mapper that applies
 * only while the preview is expanded, and the toggle that switches that state.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live preview line at the top of the floating page: the row with the preview text and the
 * expand toggle. lineRangeView limits the text to the lines of the chosen line range while the
 * preview is expanded (collapsed, it keeps its two lines); toggleUpdater shows the expanded or
 * collapsed state.
 */
public final class PreviewHandle {
    public final LinearLayout row;
    public final TextView previewText;
    /** The view the switch-animation preview plays on (the preview text). */
    public final TextView view;
    public final ItemMapper lineRangeView;
    public final PreviewToggle toggleUpdater;

    public PreviewHandle(LinearLayout row, TextView previewText, TextView view, LyricViewUpdater lineRangeView, PreviewToggle toggleUpdater) {
        this.row = row;
        this.previewText = previewText;
        this.view = view;
        // expanded is read on every call, so toggling changes later results without rebuilding the
        // handle. While collapsed, the line range is ignored and ProfileOpCodes.typeTen is
        // returned.
        this.lineRangeView = lineRange -> toggleUpdater.expanded ? lineRangeView.map(lineRange) : ProfileOpCodes.typeTen;
        this.toggleUpdater = toggleUpdater;
    }
}
