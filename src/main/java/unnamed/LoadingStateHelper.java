/*
 * Shows a refreshing or loading message in the settings UI, then submits a request through the
 * shared launcher with a callback built from the same views and contexts. Also builds the message
 * for a remove-confirmation dialog and shows it.
 */
package unnamed;

import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensavio.airlyrics.R;

public abstract class LoadingStateHelper {
    public static final ObjectHolder launcher = new ObjectHolder((byte) 18);

    public static void showLoadingState(final TextView textView, final SettingsUi context, final LinearLayout linearLayout, final SettingsUi activityContext, int i) {
        // Bits 16 and 32 choose the message: bit 16 clear shows the refreshing text; bits 16 and
        // 32 both set replace the layout's children with the loading text; only bit 16 set shows
        // nothing. For example, i=48 shows the loading text.
        boolean z = (i & 16) == 0;
        boolean z2 = (i & 32) == 0;
        if (z) {
            String string = context.getString(R.string.ui_refreshing);
            string.getClass();
            ViewPropertyAnimator animate = textView.animate();
            // Cancels any running text animation first so it cannot change the alpha after it is
            // reset to 1.
            animate.cancel();
            textView.setText(string);
            textView.setAlpha(1.0f);
        } else if (!z2) {
            linearLayout.removeAllViews();
            String string2 = context.getString(R.string.ui_loading);
            string2.getClass();
            linearLayout.addView(LyricsUiHelpers.createDescriptionText(activityContext, string2));
        }
        LyricsScreenBuilder saveCallback = new LyricsScreenBuilder(z, activityContext, linearLayout, textView, context);
        TaskCallable completeAction = new TaskCallable(context, (byte) 5);
        ObjectHolder objectHolder = launcher;
        objectHolder.submitRequest(activityContext, completeAction, saveCallback);
    }

    public static final void showRemoveConfirmation(SettingsUi activityContext, CurrentMediaUiInfo currentMediaUiInfo, final SettingsUi activityContext2, String str, final SplitMode splitMode, String str2) {
        // When extra text is given it follows the item's display text after a blank line;
        // otherwise the display text is the whole message.
        String message = str2 != null ? currentMediaUiInfo.displayText + "\n\n" + str2 : currentMediaUiInfo.displayText;
        String string = activityContext2.getString(R.string.ui_remove);
        string.getClass();
        UiHelper.showConfirmDialog(activityContext, str, message, string, null, new ActionTask(activityContext2, splitMode, (byte) 2), 24);
    }
}
