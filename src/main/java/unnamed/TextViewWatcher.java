/*
 * Holds a text view and nothing else; no watcher, filter or transformation is installed on it
 * here.
 */
package unnamed;

import android.widget.TextView;

/**
 * The emoji helper of a text view. EmojiCompat is never set up in this app, so the text view's own
 * transformation and filters stay as they are; only the view is kept.
 */
public final class TextViewWatcher {
    public final TextView textView;

    public TextViewWatcher(TextView textView) {
        // getClass() on a null view throws NullPointerException, so a null view is rejected before
        // the field is set.
        textView.getClass();
        this.textView = textView;
    }
}
