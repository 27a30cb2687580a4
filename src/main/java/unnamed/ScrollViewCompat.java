package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollViewCompat {

    public ScrollViewCompat() {
    }

    /**
     * Sets the frame content velocity, ignoring platforms that lack the method.
     */
    public static void setScrollVelocity(NestedScrollView nestedScrollview, float velocity) {
        // LinkageError covers the method missing at run time. The velocity is then dropped and the
        // scroll view keeps working.
        try {
            nestedScrollview.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
            // Method not available on this platform
        }
    }
}
