/*
 * Click handler for one chip that restyles the whole row before running that chip's action, so the
 * action sees the row already updated.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Tap on a chip of a chip row: restyles every chip of the row (chipRefs holds the chip and view
 * pairs) so only the tapped one shows as selected, then runs the chip's action.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final byte kind;
    public final ChipItem chip;
    public final View chipView;
    public final List chipRefs;
    public final SettingsUi ui;

    public ChipClickListener(ChipItem chip, View chipView, List chipRefs, SettingsUi ui, byte kind) {
        this.kind = kind;
        this.chip = chip;
        this.chipView = chipView;
        this.chipRefs = chipRefs;
        this.ui = ui;
    }

    @Override
    public final void onClick(View view) {
        for (Object obj : this.chipRefs) {
            ValuePair pair = (ValuePair) obj;
            ChipItem other = (ChipItem) pair.first;
            // The selected chip is found by comparing views by identity, so the tapped chip's
            // entry must hold the same view this listener was built with.
            this.ui.styleToggleChip((TextView) pair.second, other.label, pair.second == this.chipView);
        }
        this.chip.action.compute();
    }
}
