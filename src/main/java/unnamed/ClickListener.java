/*
 * One listener type serves two builders: each constructor stores its target and view, and onClick
 * switches on kind to cast target back to its type.
 */
package unnamed;

import android.view.View;

/**
 * Taps of the settings builders. Kind 8 is a floating-page tile: its onClick gets the tile's card,
 * next to which the tile's panel opens. Kind 7 runs an action (a colour preset chip); bounce adds
 * the short press bounce first.
 */
public final class ClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object target;
    public final View view;
    public final boolean bounce;

    public ClickListener(FloatingSettingTile tile, View card, byte kind) {
        this.kind = kind;
        this.target = tile;
        this.view = card;
        this.bounce = false;
    }

    public ClickListener(LazyValue action, View chip, byte kind, boolean bounce) {
        this.kind = kind;
        this.target = action;
        this.view = chip;
        this.bounce = bounce;
    }

    @Override
    public final void onClick(View clicked) {
        // Kind 8 hands the stored card, not the clicked view, to the tile's onClick mapper and
        // never bounces.
        if (this.kind == 8) {
            ((FloatingSettingTile) this.target).onClick.map(this.view);
            return;
        }
        // The bounce flag comes only from the action constructor; tile listeners always store
        // false.
        if (this.bounce) {
            LyricsUiHelpers.animateBounce(this.view);
        }
        ((LazyValue) this.target).compute();
    }
}
