/*
 * Holds the attribute array used to obtain a list layout's styled attributes, and the class itself
 * is never instantiated.
 */
package unnamed;

import com.fensavio.airlyrics.R;

/**
 * Attributes of a list layout in XML, in the index order FloatingLyricsUtils.readStyleAttributes
 * reads them: 0 orientation, 9 reverseLayout, 10 spanCount, 11 stackFromEnd.
 */
public final class LayoutStyleable {
    /**
     * The order is fixed because readers look values up by index, so inserting or moving an entry
     * shifts every later index.
     */
    public static final int[] ATTRS = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};

    private LayoutStyleable() {
    }
}
