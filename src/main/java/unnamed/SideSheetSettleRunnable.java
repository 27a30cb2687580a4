/*
 * When run, fetches the sheet view from behavior.p and passes it, the stored state and false to
 * behavior.t; a null or cleared reference skips the call.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetSettleRunnable implements Runnable {
    public final byte state;
    public final SideSheetBehavior behavior;

    public SideSheetSettleRunnable(SideSheetBehavior behavior, int i) {
        this.behavior = behavior;
        // Narrowed to byte, so 200 would wrap to -56.
        this.state = (byte) i;
    }

    @Override
    public final void run() {
        Reference ref = behavior.p;
        View sheet = ref != null ? (View) ref.get() : null;
        if (sheet != null) {
            behavior.t(sheet, this.state, false);
        }
    }
}
