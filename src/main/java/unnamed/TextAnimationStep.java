/*
 * Runnable steps of a text animation. Step 0 waits 900 ms and runs step 1, which fades the text
 * out over 240 ms and then runs step 2 to clear it. Step 3 hides the view, and any other step pops
 * it to 1.14 scale.
 */
package unnamed;

import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

public final class TextAnimationStep implements Runnable {
    
    public final byte step;
     
    public final TextView view;
    
    public TextAnimationStep(TextView textview, byte step) {
	super();
	this.view = textview;
	this.step = step;
    }
    
    @Override
    public void run() {
	switch (step) {
	    case 0: {
		view.postDelayed(new TextAnimationStep(view, (byte) 1),
		    900L);
		return;
	    }
	    case 1: {
		view.animate()
		    .alpha(0.0f)
		    .setDuration(240L)
		    .withEndAction(new TextAnimationStep(view, (byte) 2))
		    .start();
		return;
	    }
	    case 2: {
		view.setText("");
		return;
	    }
	    case 3: {
		// 8 is View.GONE.
		view.setVisibility(8);
		return;
	    }
	    default: {
		view.animate()
		    .scaleX(1.14f)
		    .scaleY(1.14f)
		    .setDuration(180L)
		    .setInterpolator(new OvershootInterpolator(1.45f))
		    .start();
		return;
	    }
	}
    }
}
