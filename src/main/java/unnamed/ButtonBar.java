/*
 * Horizontal row of equal-width buttons for the settings screen, sized in dp through the
 * SettingsUi context. Animation state is held in the animator, the pre-draw listener and a token,
 * and cancelAnimations clears all three. Detaching from the window always cancels and snaps the
 * children back to their resting place.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class ButtonBar extends LinearLayout {

    public AnimatorSet animator;
    public LyricsSourceLayoutPass preDrawListener;
    public long animationToken;
    public final SettingsUi context;

    public ButtonBar(SettingsUi context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClipChildren(false);
        setClipToPadding(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = context.dpToPx(8);
        setLayoutParams(params);
    }

    @Override
    public final void onDetachedFromWindow() {
        cancelAnimations(true);
        super.onDetachedFromWindow();
    }

    public final void layoutItems(ArrayList<LyricsSourceButton> items) {
        int size = items.size();
        for (int index = 0; index < size; index++) {
            View button = items.get(index);
            // Zero width with weight 1 splits the row equally; each button is 48dp tall, and all
            // but the first get a 6dp start gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, context.dpToPx(48), 1f);
            params.setMarginStart(index == 0 ? 0 : context.dpToPx(6));
            button.setLayoutParams(params);
        }
    }

    public final void cancelAnimations(boolean snapVisual) {
        // Bumping the token makes any value captured before this call stale.
        animationToken++;
        LyricsSourceLayoutPass listener = preDrawListener;
        // The observer is only touched while alive, since a dead ViewTreeObserver throws on
        // removal.
        if (listener != null && getViewTreeObserver().isAlive()) {
            getViewTreeObserver().removeOnPreDrawListener(listener);
        }
        preDrawListener = null;
        // Listeners are removed before cancel so that the cancel and end callbacks do not fire.
        if (animator != null) {
            animator.removeAllListeners();
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        if (snapVisual) {
            resetChildTranslations();
        }
    }

    public final void resetChildTranslations() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setTranslationX(0f);
        }
    }
}
