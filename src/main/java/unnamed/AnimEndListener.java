/*
 * Animation end callback shared by three targets, chosen by kind: the two scroll hide behaviors
 * and a progress animation state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class AnimEndListener extends AnimatorListenerAdapter {
    
    /**
     * 0 and 1 select the behavior branches; any other value selects the progress branch.
     */
    public final byte kind;
    public final Object target;
    public final View view;
    
    public AnimEndListener(Object target, View view, byte kind) {
	super();
	this.kind = kind;
	this.target = target;
	this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animator animator) {
	switch (kind) {
	    case 0: {
		HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
		// Clears k on the behavior; when j is 1, a still visible view is made INVISIBLE.
		behavior.k = null;
		if (behavior.j == 1 && view.getVisibility() == View.VISIBLE) {
		    view.setVisibility(View.INVISIBLE);
		}
		return;
	    }
	    case 1: {
		HideViewOnScrollBehavior behavior = (HideViewOnScrollBehavior) target;
		behavior.k = null;
		if (behavior.j == 1 && view.getVisibility() == View.VISIBLE) {
		    view.setVisibility(View.INVISIBLE);
		}
		return;
	    }
	    default: {
		ProgressAnimState progressAnimState = (ProgressAnimState) target;
		// The progress snaps to its end fraction 1 and that state is applied to the view.
		progressAnimState.progress.setFraction(1.0f);
		AnimHelper.apply(view, progressAnimState);
		return;
	    }
	}
    }
}
