/*
 * Pairs a card view with the lazy value that refreshes it; both references are fixed at
 * construction.
 */
package unnamed;

import android.view.View;

/**
 * A card of the LYRICS page and what refreshes its content.
 */
public final class RefreshableCard {
    public final View card;
    public final LazyValue refresher;

    public RefreshableCard(View card, LazyValue refresher) {
        this.card = card;
        this.refresher = refresher;
    }
}
