/*
 * Keeps an animated drawable tinted from the font store's tint list. At start it applies the
 * single color for the current drawable state, and at end the full list again; without a tint list
 * nothing is applied.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

/**
 * An animation callback that ensures that the animated vector drawable has a tint applied when
 * running animations.
 */
public final class TintAnimationCallback extends Animatable2.AnimationCallback {
    public final FontState state;

    public TintAnimationCallback(FontState state) {
        this.state = state;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        ColorStateList tintList = state.fontStore.tintList;
        if (tintList != null) {
            drawable.setTintList(tintList);
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        FontStore store = state.fontStore;
        ColorStateList tintList = store.tintList;
        if (tintList != null) {
            // Falls back to the list's default color when no state matches.
            drawable.setTint(
                    tintList.getColorForState(store.drawableState, tintList.getDefaultColor()));
        }
    }
}
