/*
 * Draws a fading accent ring over the logo whenever play() is called. A 700 ms decelerating
 * animator feeds progress from 0 to 1, and each update stores the value and invalidates the view.
 * onDraw then strokes a circle that grows from 110 dp to 130 dp while its alpha falls from 255 to
 * 0. A negative progress means idle, so nothing is drawn before the first play or after the
 * animation ends.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.DecelerateInterpolator;

/**
 * Drawn over the ABOUT logo: after a tap, an accent ring grows out of the logo and fades.
 */
public final class AboutOverlayView extends android.view.View implements ValueAnimator.AnimatorUpdateListener {
    public final SettingsUi ui;
    public final Paint paint;
    public ValueAnimator animator;
    /**
     * 0 at the start of the ring animation, 1 at its end; below 0 nothing is drawn.
     */
    public float progress = -1.0F;

    public AboutOverlayView(SettingsUi ui) {
        super(ui);
        this.ui = ui;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ui.dpToPx(3));
        paint.setColor(UiHelper.getColorScheme(ui).accent);
        this.paint = paint;
        // Touches go through to the logo underneath.
        setClickable(false);
    }

    public final void play() {
        // Cancelling the running animator first means a quick second tap restarts the ring at the
        // logo's edge, instead of two animators writing progress at once.
        ValueAnimator previous = this.animator;
        if (previous != null) {
            previous.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(700L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this);
        this.animator = animator;
        animator.start();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Reaching 1 resets progress to -1, so the last frame clears the ring instead of leaving
        // an invisible circle drawn.
        this.progress = value >= 1.0F ? -1.0F : value;
        invalidate();
    }

    /**
     * Its natural height is the logo frame's 260 dp, so matching its wrap-content parent does not
     * stretch the frame to the whole page.
     */
    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        // The width takes whatever the parent allows, with 0 as the default minimum. Only the
        // height gets the 260 dp preference.
        setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize(this.ui.dpToPx(260), heightSpec));
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progress = this.progress;
        if (progress < 0.0F) {
            return;
        }
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        // The ring starts at the logo's edge (110 dp) and grows by 20 dp while fading out.
        float radius = this.ui.dpToPx(110) + this.ui.dpToPx(20) * progress;
        // Example: at progress 0.5 the alpha is (int) (255 * 0.5) = 127 and the radius is 110 dp
        // plus 10 dp. At progress 0 the ring is fully opaque at the logo's edge.
        this.paint.setAlpha((int) (255 * (1.0F - progress)));
        canvas.drawCircle(cx, cy, radius, this.paint);
    }
}
