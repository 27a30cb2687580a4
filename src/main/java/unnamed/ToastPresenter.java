/*
 * Every status message goes through show. show hands the text, the duration and a kind 0 Fallback
 * to SnackbarTask; that Fallback is what prints a system toast through popup. The named helpers
 * only choose the text source (a string resource or ready text) and a duration. current holds the
 * bar on screen so clearCurrent and dismiss(ActiveMessage) can take it down, and dismiss() clears
 * everything through TaskRunner kind 9.
 */
package unnamed;

import android.widget.Toast;

import com.fensavio.airlyrics.app.MainActivity;

/**
 * Shows the in-app status messages as a message bar over the main screen's bottom bar; while no
 * anchor view is attached it falls back to a system toast. Nothing is shown while status popups
 * are muted.
 */
public final class ToastPresenter {
    /**
     * Message bar durations as the bar reads them: -1 short, 0 long.
     */
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public final MainActivity activity;
    /**
     * Gives the view the bar is anchored to, or null while the page is not built.
     */
    public final LazyValue viewProvider;
    /**
     * The fallback toasts; dismissed together with the bar.
     */
    public final ToastHelper popup;
    /**
     * False while status popups are muted.
     */
    public final LazyValue enabled;
    /**
     * Gives the colours of the current theme.
     */
    public final LazyValue palette;
    /**
     * True when animations are on: the bar then runs its own entry animation and timeout.
     */
    public final LazyValue stickyMode;
    public ActiveMessage current;

    public ToastPresenter(MainActivity activity, LazyValue viewProvider, ToastHelper popup, LazyValue enabled, LazyValue palette) {
        this.activity = activity;
        this.viewProvider = viewProvider;
        this.popup = popup;
        this.enabled = enabled;
        this.palette = palette;
        // stickyMode is a kind 1 Fallback that reads ValueAnimator.areAnimatorsEnabled on every
        // compute, so a change to the system animation setting is seen at the next message.
        this.stickyMode = new Fallback(this, null, 0, (byte) 1);
    }

    /**
     * showMessage and showInfo both use the short duration; warnings, errors and lookup errors use
     * the long one.
     */
    public final void showMessage(int resId) {
        show(this.activity.getText(resId), LENGTH_SHORT);
    }

    public final void showInfo(int resId) {
        show(this.activity.getText(resId), LENGTH_SHORT);
    }

    public final void showWarning(int resId) {
        show(this.activity.getText(resId), LENGTH_LONG);
    }

    public final void showError(int resId) {
        show(this.activity.getText(resId), LENGTH_LONG);
    }

    public final void showLookupError(String message) {
        show(message, LENGTH_LONG);
    }

    public final void showFontImported(String message) {
        show(message, LENGTH_SHORT);
    }

    /**
     * Builds the bar for text; without an anchor the text goes to a system toast instead.
     */
    public final void show(CharSequence text, int duration) {
        // A new Fallback is made per call so it carries this call's text and duration.
        new SnackbarTask(this, new Fallback(this, text, duration, (byte) 0), text, duration).compute();
    }

    /**
     * Dismisses the bar on screen, if any, and forgets it.
     */
    public final void clearCurrent() {
        ActiveMessage message = this.current;
        // current is cleared even when the held message is no longer active, so an inactive bar is
        // not kept.
        this.current = null;
        if (message != null && message.active) {
            message.bar.dismiss();
        }
    }

    public final void dismiss(ActiveMessage message) {
        // current is only forgotten when it is this message, so dismissing an older bar leaves a
        // newer one tracked.
        if (this.current == message) {
            this.current = null;
        }
        // An inactive message is not dismissed again.
        if (message.active) {
            message.bar.dismiss();
        }
    }

    /**
     * Removes every status message: the bar and the fallback toast.
     */
    public final void dismiss() {
        new TaskRunner(this, (byte) 9).compute();
    }

    /**
     * Kind 0 shows the text as a system toast (no anchor view); kind 1 answers stickyMode.
     */
    static final class Fallback implements LazyValue {
        public final ToastPresenter presenter;
        public final CharSequence text;
        public final int duration;
        public final byte kind;

        Fallback(ToastPresenter presenter, CharSequence text, int duration, byte kind) {
            this.presenter = presenter;
            this.text = text;
            this.duration = duration;
            this.kind = kind;
        }

        @Override
        public final Object compute() {
            if (this.kind == 1) {
                return android.animation.ValueAnimator.areAnimatorsEnabled();
            }
            // The bar's durations map onto Toast's: LENGTH_LONG (0) becomes Toast.LENGTH_LONG, and
            // anything else, such as -1, becomes Toast.LENGTH_SHORT. popup.show still applies its
            // own enabled check.
            this.presenter.popup.show(this.text, this.duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            return ProfileOpCodes.typeTen;
        }
    }
}
