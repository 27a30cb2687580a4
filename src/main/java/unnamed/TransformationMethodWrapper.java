package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Wraps another transformation method and passes its result through emoji
 * processing once emoji processing has finished loading.
 */
public final class TransformationMethodWrapper implements TransformationMethod {

    public final TransformationMethod delegate;

    public TransformationMethodWrapper(TransformationMethod delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a character sequence which is a transformed version of the
     * <var>source</var>.
     */
    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // In the layout editor the source is returned untouched, and the delegate is skipped too.
        if (view.isInEditMode()) {
            return source;
        }

        if (delegate != null) {
            source = delegate.getTransformation(source, view);
        }

        // The whole text is processed, but only when the load state is 1. Otherwise the delegate's
        // result is returned unchanged, and a null source passes through.
        if (source != null && EmojiProcessor.getInstance().getLoadState() == 1) {
            EmojiProcessor emojiCompat = EmojiProcessor.getInstance();
            return emojiCompat.process(source, 0, source.length());
        }
        return source;
    }

    /**
     * This method is called when a view receives or loses focus.
     */
    @Override
    public final void onFocusChanged(View view, CharSequence sourceText,
            boolean focused, int direction, Rect previouslyFocusedRect) {
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }
}
