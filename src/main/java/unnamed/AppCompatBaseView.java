/*
 * Adds nothing to TextView. It forwards the context and the XML attributes, the constructor used
 * when a view is inflated from a layout.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Base text view of the app's custom text widgets.
 */
public class AppCompatBaseView extends TextView {
    public AppCompatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
