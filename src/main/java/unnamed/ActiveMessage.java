/*
 * Keeps ToastPresenter's state for the bar on screen. The bar, duration and stickiness are fixed
 * at creation, while active, shown and dismissRequested change as the bar appears, is dragged and
 * is dismissed.
 */
package unnamed;

/**
 * The message bar ToastPresenter is showing, with its requested duration. A sticky bar is shown
 * without a timeout and hidden by the presenter itself once it has been on screen for that
 * duration.
 */
public final class ActiveMessage {
    public final MessageBar bar;
    public final int duration;
    public final boolean sticky;
    /**
     * True until the bar is dismissed.
     */
    public boolean active = true;
    /**
     * Set when a dismiss was asked for while the bar was being dragged; honoured once the drag
     * ends.
     */
    public boolean dismissRequested;
    /**
     * True once the bar has appeared on screen.
     */
    public boolean shown;

    public ActiveMessage(MessageBar bar, int duration, boolean sticky) {
        this.bar = bar;
        this.duration = duration;
        this.sticky = sticky;
    }
}
