/*
 * Switches a form into or out of a busy state: the shared flag takes the busy value, and the input
 * plus every holder whose value is a View are disabled and dimmed together, or enabled and
 * restored.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * Puts the saved-lyrics list controls into or out of the busy state while an entry is being
 * deleted: the shared flag makes further taps wait, and the search field and the controls held by
 * the five holders are disabled and dimmed.
 */
public abstract class SearchFormHelper {

    public static void updateSearchState(FlagHolder state, EditText input, LyricViewHolder first, LyricViewHolder second,
                                         LyricViewHolder third, LyricViewHolder fourth, LyricViewHolder fifth, boolean busy) {
        state.enabled = busy;
        setBusy(input, busy);
        LyricViewHolder[] holders = {first, second, third, fourth, fifth};
        for (LyricViewHolder holder : holders) {
            // Holders that do not hold a View yet, such as a null value, are skipped rather than
            // failing.
            if (holder.value instanceof View) {
                setBusy((View) holder.value, busy);
            }
        }
    }

    private static void setBusy(View view, boolean busy) {
        view.setEnabled(!busy);
        // Busy views are drawn at half opacity; leaving the busy state restores full opacity.
        view.setAlpha(busy ? 0.5f : 1.0f);
    }
}
