/*
 * Adds no behaviour of its own and offers only the single-argument constructor.
 */
package unnamed;

import android.content.Context;
import android.widget.Switch;

/**
 * The app's on/off switch: the platform switch, tinted by LyricsUiUtils.applySwitchColors.
 */
public class SwitchView extends Switch {
    public SwitchView(Context context) {
        super(context);
    }
}
