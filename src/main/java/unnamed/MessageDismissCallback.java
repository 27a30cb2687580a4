/*
 * Connects a ToastPresenter message to the life of its bar through a shared holder. onShown marks
 * the message as shown and, for sticky messages, settles the view and schedules this object as a
 * runnable. run dismisses the message through the presenter if it is still active. onDismissed
 * marks it inactive and clears the presenter's current message when it was this one.
 */
package unnamed;

/**
 * Follows one message bar of ToastPresenter: once shown, a sticky bar slides in and is hidden by
 * the presenter after its requested duration; once dismissed, the presenter forgets it.
 */
public final class MessageDismissCallback implements MessageBar.BarCallback, Runnable {
    public final LyricViewHolder shownRef;
    public final ToastPresenter presenter;

    public MessageDismissCallback(LyricViewHolder shownRef, ToastPresenter presenter) {
        this.shownRef = shownRef;
        this.presenter = presenter;
    }

    @Override
    public final void onShown(MessageBar bar) {
        // The holder can be empty, and then every hook does nothing.
        ActiveMessage message = (ActiveMessage) this.shownRef.value;
        if (message == null) {
            return;
        }
        message.shown = true;
        if (message.sticky) {
            // Animates the view to full opacity and to its resting position and scale.
            bar.view.animate().alpha(1.0F).translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(180L).start();
            // Short and long as the message bar counts them (1.5 s and 2.75 s); a positive
            // duration is in milliseconds.
            int duration = message.duration;
            // Any other duration value is taken as milliseconds.
            long visibleMs = duration == ToastPresenter.LENGTH_SHORT ? 1500L : duration == ToastPresenter.LENGTH_LONG ? 2750L : duration;
            // Posted on the bar's view, so the runnable is not run if the view is detached before
            // the time is up.
            bar.view.postDelayed(this, visibleMs);
        }
    }

    @Override
    public final void onDismissed(MessageBar bar, int event) {
        ActiveMessage message = (ActiveMessage) this.shownRef.value;
        if (message == null) {
            return;
        }
        message.active = false;
        // Compared by identity, so a newer message that has already replaced this one is left in
        // place.
        if (this.presenter.current == message) {
            this.presenter.current = null;
        }
    }

    /**
     * The sticky bar's time is up.
     */
    @Override
    public final void run() {
        ActiveMessage message = (ActiveMessage) this.shownRef.value;
        // Checks active so that a bar already dismissed another way is not dismissed again.
        if (message != null && message.active) {
            this.presenter.dismiss(message);
        }
    }
}
