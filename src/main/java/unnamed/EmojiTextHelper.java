/*
 * Routes the text-view hooks through a TextViewHelper, checking EmojiCompatHolder.instance again
 * on every call rather than caching it, so behavior changes as soon as the holder is filled. Until
 * then, transformations and input filters come back unchanged and enable requests are dropped,
 * while the locked flag is still recorded in the helper.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

// Delegates to the wrapped helper only once EmojiCompatHolder has an instance.
public final class EmojiTextHelper extends FloatingLyricsUtils {

    public final TextViewHelper helper;

    public EmojiTextHelper(TextView textView) {
        super(0);
        helper = new TextViewHelper(textView);
    }

    @Override
    public final void setOverlayEnabled(boolean enabled) {
        boolean initialized = (EmojiCompatHolder.instance != null);
        if (!initialized) {
            return;
        }
        helper.setOverlayEnabled(enabled);
    }

    @Override
    public final void setOverlayLocked(boolean locked) {
        // Unlike setOverlayEnabled, a request made before initialization is not lost: it is
        // written straight into helper.visible, the field isOverlayVisible reports.
        boolean initialized = (EmojiCompatHolder.instance != null);
        if (!initialized) {
            helper.visible = locked;
        } else {
            helper.setOverlayLocked(locked);
        }
    }

    @Override
    public final TransformationMethod applyTransformation(TransformationMethod method) {
        boolean initialized = (EmojiCompatHolder.instance != null);
        if (!initialized) {
            return method;
        }
        return helper.applyTransformation(method);
    }

    @Override
    public final InputFilter[] applyInputFilters(InputFilter[] inputFilters) {
        boolean initialized = (EmojiCompatHolder.instance != null);
        if (!initialized) {
            return inputFilters;
        }
        return helper.applyInputFilters(inputFilters);
    }

    /**
     * Reads helper.visible with no initialization check, so it reflects a value stored by
     * setOverlayLocked even before EmojiCompat is ready.
     */
    @Override
    public final boolean isOverlayVisible() {
        return helper.visible;
    }
}
