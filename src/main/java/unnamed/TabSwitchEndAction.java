/*
 * Carries what the fade-in needs from the click handler: the token value at click time and the
 * shared counter. When run, it swaps in the text of the chosen format, scrolls back to the top and
 * animates the view back to full opacity and its resting place.
 */
package unnamed;

import android.widget.TextView;

/**
 * Second half of switching the lyrics format guide tab: once the old text has faded out, the new
 * one slides in from the side of the chosen tab. A newer click (a newer token) makes this one do
 * nothing.
 */
public final class TabSwitchEndAction implements Runnable {
    public final int token;
    public final Counter transitionToken;
    public final TextView contentView;
    public final LyricsFormat format;
    public final String lrcText;
    public final String ttmlText;
    public final ScrollContainer scrollView;
    public final float direction;
    public final float distance;

    public TabSwitchEndAction(int token, Counter transitionToken, TextView contentView, LyricsFormat format, String lrcText,
                              String ttmlText, ScrollContainer scrollView, float direction, float distance) {
        this.token = token;
        this.transitionToken = transitionToken;
        this.contentView = contentView;
        this.format = format;
        this.lrcText = lrcText;
        this.ttmlText = ttmlText;
        this.scrollView = scrollView;
        this.direction = direction;
        this.distance = distance;
    }

    @Override
    public final void run() {
        // If the counter no longer equals this token, a newer switch owns the view and this run
        // must not overwrite its text.
        if (this.transitionToken.element != this.token) {
            return;
        }
        TextView content = this.contentView;
        content.setText(this.format == LyricsFormat.TTML ? this.ttmlText : this.lrcText);
        this.scrollView.scrollTo(0, 0);
        // Starts offset by direction × distance, so -1 × 40 places it 40 pixels to the left, then
        // slides to 0 over 140 ms.
        content.setTranslationX(this.direction * this.distance);
        content.animate().alpha(1.0F).translationX(0.0F).setDuration(140L).start();
    }
}
