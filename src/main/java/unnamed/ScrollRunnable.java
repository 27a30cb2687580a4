/*
 * Runnable that, when run, scrolls a ScrollView to a fixed vertical position with x 0; the offset
 * is absolute, not relative.
 */
package unnamed;

import android.widget.ScrollView;

public final class ScrollRunnable implements Runnable {
    
    public final ScrollView scrollView;
    
    public final int scrollY;
    
    public ScrollRunnable(ScrollView scrollview, int scrollY) {
	super();
	this.scrollView = scrollview;
	this.scrollY = scrollY;
    }
    
    @Override
    public void run() {
	ScrollView scrollview = scrollView;
	scrollview.scrollTo(0, scrollY);
    }
}
