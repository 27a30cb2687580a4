/*
 * Shows one system toast at a time. show checks the enabled flag, cancels the held toast through
 * dismiss, then makes, stores and shows the new one.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short system toasts unless status popups are muted; a new toast replaces the one still
 * on screen.
 */
public final class ToastHelper {
    public final Context context;
    /**
     * Answers whether status popups may be shown (false while "toaster_muted" is set).
     */
    public final LazyValue enabled;
    public Toast toast;

    public ToastHelper(Context context, LazyValue enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    public final void show(CharSequence text, int duration) {
        // While muted, the call returns at once and leaves any toast already on screen alone.
        if (!(Boolean) this.enabled.compute()) {
            return;
        }
        // Dismissing before makeText cancels the held toast before the field is overwritten, so no
        // toast is left running without a reference.
        dismiss();
        Toast shown = Toast.makeText(this.context, text, duration);
        this.toast = shown;
        shown.show();
    }

    /**
     * Cancels the toast still held; the same cancel-and-clear as TaskRunner kind 10.
     */
    public final void dismiss() {
        new TaskRunner(this, (byte) 10).compute();
    }
}
