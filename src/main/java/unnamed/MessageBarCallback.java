/*
 * The interface that the message-bar manager uses to drive a single bar.
 */
package unnamed;

/**
 * How the message-bar manager drives one bar: show it, or dismiss it with an event
 * (0 swipe, 1 action, 2 timeout, 3 manual, 4 replaced by the next bar).
 */
public interface MessageBarCallback {
    void show();

    void dismiss(int event);
}
