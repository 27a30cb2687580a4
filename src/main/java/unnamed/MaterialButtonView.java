/*
 * A button that can be told to re-read its drawable state when something it cannot observe has
 * changed.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose look follows its state; refreshState() re-reads the drawable state after a
 * change that the view does not notice itself.
 */
public class MaterialButtonView extends Button {
    public MaterialButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshState() {
        refreshDrawableState();
    }
}
