/*
 * A plain mutable holder; unset fields keep Java's zero and false.
 */
package unnamed;

/**
 * A list layout as declared in XML: orientation (1 vertical), span count, and whether items run
 * reversed or stack from the end.
 */
public final class StyleAttrs {
    public int orientation;
    public int spanCount;
    public boolean reverseLayout;
    public boolean stackFromEnd;
}
