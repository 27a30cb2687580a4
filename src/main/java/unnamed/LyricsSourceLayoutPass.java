package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs once before the first frame after the source buttons were reordered: every button starts
 * at its old x (by translation) and slides into its new place. A newer reorder or a cancel (a
 * changed animation token) makes a pending pass do nothing.
 */
public final class LyricsSourceLayoutPass implements ViewTreeObserver.OnPreDrawListener {
    public final ButtonBar grid;
    public final long animationToken;
    public final List buttons;
    public final Map previousXByButton;

    public LyricsSourceLayoutPass(ButtonBar grid, long animationToken, List buttons, Map previousXByButton) {
        this.grid = grid;
        this.animationToken = animationToken;
        this.buttons = buttons;
        this.previousXByButton = previousXByButton;
    }

    @Override
    public final boolean onPreDraw() {
        ButtonBar grid = this.grid;
        if (grid.getViewTreeObserver().isAlive()) {
            grid.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        if (grid.preDrawListener == this) {
            grid.preDrawListener = null;
        }
        if (grid.animationToken != this.animationToken) {
            return true;
        }
        ArrayList<Animator> moves = new ArrayList<>();
        for (Object obj : this.buttons) {
            View button = (View) obj;
            Float oldX = (Float) this.previousXByButton.get(button);
            if (oldX == null) {
                continue;
            }
            float offset = oldX - button.getLeft();
            if (offset == 0.0f) {
                continue;
            }
            button.setTranslationX(offset);
            moves.add(ObjectAnimator.ofFloat(button, View.TRANSLATION_X, offset, 0.0f));
        }
        if (moves.isEmpty()) {
            return true;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moves);
        set.setDuration(240L);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimationEndListener(grid, this.animationToken));
        grid.animator = set;
        set.start();
        return true;
    }
}
