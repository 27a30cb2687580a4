/*
 * View that draws its inherited content faded, shifted vertically and scaled, using the four
 * values set by applyState. applyState clamps the inputs and invalidates; onDraw applies them on a
 * saved canvas; detaching cancels any running animator and resets the state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public final class AlphaScaleView extends AppCompatBaseView {

    public float alpha;
    public float translationY;
    public float scaleX;
    public float scaleY;
    public ValueAnimator animator;

    public AlphaScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void applyState(float alpha, float translationY, float scaleX, float scaleY) {
        // Alpha is kept within 0..1 and scales are floored at 0, so onDraw never gets a negative
        // scale.
        this.alpha = AppUtils.coerceInFloat(alpha, 0f, 1f);
        this.translationY = translationY;
        this.scaleX = scaleX < 0 ? 0 : scaleX;
        this.scaleY = scaleY < 0 ? 0 : scaleY;
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            ValueAnimator copy = animator;
            animator = null;
            copy.cancel();
        }
        // Full alpha, no offset and scale 1 leave the view drawing normally if it is attached
        // again.
        applyState(1f, 0f, 1f, 1f);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (alpha <= 0f) {
            return;
        }
        int save = canvas.save();
        try {
            canvas.translate(0f, translationY);
            // Scaling pivots on the canvas center and happens after the vertical shift.
            canvas.scale(scaleX, scaleY, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            if (alpha >= 1f) {
                super.onDraw(canvas);
            } else {
                // Partial alpha draws through an offscreen layer; alpha 0.5 gives 127.5 before
                // rounding to the 0..255 layer alpha.
                int count = canvas.saveLayerAlpha(
                        0f,
                        0f,
                        canvas.getWidth(),
                        canvas.getHeight(),
                        LyricsUiHelpers.roundToInt(alpha * 255f));
                super.onDraw(canvas);
                canvas.restoreToCount(count);
            }
        } finally {
            canvas.restoreToCount(save);
        }
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }
}
