/*
 * Static helpers for window-insets listeners stored in view tags. dispatchApplyWindowInsets
 * invokes the listener kept under the tag_window_insets_animation_callback tag.
 * installWindowInsetsListener wraps a compat listener and sets it on the view unless compat
 * dispatch is active. computeCompatInsets splits insets into a local rect and the remainder.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import com.fensavio.airlyrics.R;

public abstract class WindowInsetsUtil {

    public static void dispatchApplyWindowInsets(WindowInsets windowInsets,
            View view) {
        View.OnApplyWindowInsetsListener listener =
                (View.OnApplyWindowInsetsListener) view.getTag(
                        R.id.tag_window_insets_animation_callback);
        // Does nothing when no listener is stored under the tag.
        if (listener != null) {
            listener.onApplyWindowInsets(view, windowInsets);
        }
    }

    public static WindowInsetsCompat computeCompatInsets(View view,
                                                        WindowInsetsCompat windowInsetsCompat,
                                                        Rect outLocalInsets) {
        WindowInsets windowInsets = windowInsetsCompat.toWindowInsets();
        if (windowInsets != null) {
            // The platform fills outLocalInsets with the part the view consumes and returns the
            // rest, which is wrapped with the view.
            return WindowInsetsCompat.toCompat(view.computeSystemWindowInsets(windowInsets,
                    outLocalInsets), view);
        } else {
            // Without platform insets the local rect is emptied and the input is returned
            // unchanged.
            outLocalInsets.setEmpty();
            return windowInsetsCompat;
        }
    }

    public static void installWindowInsetsListener(View view,
            OnApplyWindowInsetsListener listener) {
        InsetsListenerWrapper wrapper = listener != null
                ? new InsetsListenerWrapper(view, listener) : null;
        if (android.os.Build.VERSION.SDK_INT < 30) {
            // Below API 30 the wrapper is also kept in a tag, and a null listener clears that tag.
            view.setTag(R.id.tag_on_apply_window_listener, wrapper);
        }
        // While compat insets dispatch is active the platform listener is left untouched.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (wrapper != null) {
            view.setOnApplyWindowInsetsListener(wrapper);
        } else {
            // A null listener restores whatever listener is stored under the animation-callback
            // tag, which may itself be null.
            view.setOnApplyWindowInsetsListener(
                    (View.OnApplyWindowInsetsListener) view.getTag(
                            R.id.tag_window_insets_animation_callback));
        }
    }
}
