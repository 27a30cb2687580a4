/*
 * Runs each card's refresher in order, first then second. It returns ProfileOpCodes.typeTen, the
 * value that ContextKey names as kotlin.Unit.
 */
package unnamed;

/**
 * Refreshes the LYRICS page's cards together (viewRefs.thirdSlot); cards no longer on screen are
 * skipped.
 */
public final class CombinedRefresher implements LazyValue {
    public final RefreshableCard first;
    public final RefreshableCard second;
    public final byte kind;

    public CombinedRefresher(RefreshableCard first, RefreshableCard second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object compute() {
        RefreshableCard[] cards = {this.first, this.second};
        for (RefreshableCard card : cards) {
            // isAttachedToWindow is false once a card's view has been taken off the window, so a
            // detached card is never refreshed.
            if (card.card.isAttachedToWindow()) {
                card.refresher.compute();
            }
        }
        return ProfileOpCodes.typeTen;
    }
}
