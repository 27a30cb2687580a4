/*
 * When a letter's first animation ends, starts two endless animations on that one letter view: a
 * small vertical bob and a slight rotation wobble. Their timing comes from the letter's index, and
 * both are added to the container's shared animator list. Nothing starts if the container is no
 * longer attached to a window.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class AnimateDotsListener extends AnimatorListenerAdapter {
    public final AnimatedLetterLayout container;
    public final int index;
    public final TextView view;

    public AnimateDotsListener(AnimatedLetterLayout container, TextView view, int index) {
        this.container = container;
        this.view = view;
        this.index = index;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        ArrayList arrayList = this.container.animators;
        // A detached container gets no new infinite animators, so none are started for a view that
        // is not on screen.
        if (!this.container.isAttachedToWindow()) {
            return;
        }
        // Alternate the direction per letter and stagger timing by index
        float f = this.index % 2 == 0 ? 1.0f : -1.0f;
        long index = this.index;
        TextView textView = this.view;
        // The keyframes run 0 → -3 → 0 pixels for even indices, so the letter moves up, and 0 → 3
        // → 0 for odd indices, so it moves down.
        ObjectAnimator duration = ObjectAnimator.ofFloat(textView, LinearLayout.TRANSLATION_Y, 0.0f, 0.0f - (3.0f * f), 0.0f);
        // For example, index 2 gives 80*2+1800 = 1960 ms with a start delay of 80 ms, and the
        // rotation gets 1720 ms with a 90 ms delay, so letters drift out of step with each other.
        duration.setDuration(80L * index + 1800L);
        // A repeat count of -1 means infinite, and repeat mode 1 is RESTART, so each cycle starts
        // again from its first keyframe.
        duration.setRepeatCount(-1);
        duration.setRepeatMode(1);
        duration.setInterpolator(new DecelerateInterpolator());
        duration.setStartDelay(40L * index);
        duration.start();
        arrayList.add(duration);
        // The rotation keyframes are relative to the view's current rotation and swing by 2
        // degrees in the same direction sign as the bob.
        ObjectAnimator duration2 = ObjectAnimator.ofFloat(textView, LinearLayout.ROTATION, textView.getRotation(), textView.getRotation() + (f * 2.0f), textView.getRotation());
        duration2.setDuration(60L * index + 1600L);
        duration2.setRepeatCount(-1);
        duration2.setRepeatMode(1);
        duration2.setInterpolator(new DecelerateInterpolator());
        duration2.setStartDelay(index * 45L);
        duration2.start();
        arrayList.add(duration2);
    }
}
