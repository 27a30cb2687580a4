/*
 * Mutable holder for one panel's containers, views and slots, filled in and read by other code;
 * entries keeps its keys in insertion order.
 */
package unnamed;

import android.widget.FrameLayout;

import java.util.LinkedHashMap;

public final class PanelHolder {
    public final LinkedHashMap entries = new LinkedHashMap();
    public LazyValue firstSlot;
    public PreviewView primaryView;
    public ViewModelHolder secondSlot;
    public SummaryViewRefs summaryViews;
    public LazyValue thirdSlot;
    public FrameLayout firstContainer;
    public FrameLayout secondContainer;
}
