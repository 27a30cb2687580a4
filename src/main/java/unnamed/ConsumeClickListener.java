/*
 * The empty body is the point: setting any click listener makes the view clickable, so the tap
 * stops here.
 */
package unnamed;

import android.view.View;

/**
 * Takes clicks on the floating panel body so they do not reach the dimmed backdrop behind it,
 * which closes the panel.
 */
public final class ConsumeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
