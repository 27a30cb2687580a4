/*
 * A mutable holder of view references, typed as Object; rows is a LinkedHashMap, so the rows
 * iterate in the order they were added.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Views of the floating page whose texts follow the floating window's state. rebuild clears them
 * when the page goes away.
 */
public final class SummaryViewRefs {
    /**
     * Summary value views by row title.
     */
    public final LinkedHashMap rows = new LinkedHashMap();
    /**
     * Shows the overlay status summary (display control row).
     */
    public Object mediaTimerText;
    public Object dragLockText;
    public Object clickThroughText;
    public Object trailingView;
}
