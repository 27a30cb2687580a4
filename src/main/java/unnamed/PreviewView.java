/*
 * Draws a rounded highlight pill centred on a thumb rectangle whose position and size sit in
 * public fields: a translucent glow in the accent colour and, inset within it, a solid fill of the
 * same colour. Nothing is drawn until hasPosition is true, and changing the accent repaints the
 * view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public final class PreviewView extends View {
    public int accentColor;
    public ValueAnimator animator;
    public float posX;
    public float posY;
    public float thumbWidth;
    public float thumbHeight;
    public float scrollOffset;
    public boolean hasPosition;
    public final Paint fillPaint;
    public final Paint glowPaint;
    public final RectF bounds;

    public PreviewView(SettingsUi context, int accentColor) {
        super(context, null, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the glow uses alpha 54 of 255, roughly 21 percent
        // opacity.
        Paint fillPaint = new Paint(1);
        fillPaint.setColor(this.accentColor);
        this.fillPaint = fillPaint;
        Paint glowPaint = new Paint(1);
        glowPaint.setColor(this.accentColor);
        glowPaint.setAlpha(54);
        this.glowPaint = glowPaint;
        this.bounds = new RectF();
        this.setAccentColor(accentColor);
    }

    public final boolean getHasPosition() {
        return this.hasPosition;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        if (!this.hasPosition) {
            return;
        }
        float x = this.posX + this.thumbWidth / 2.0F;
        float y = this.posY + this.thumbHeight / 2.0F;
        // Sizes are in density-independent units: 8 dp here and 2 dp for the inner inset, so at
        // density 2 the margin is 16 px.
        float margin = this.getResources().getDisplayMetrics().density * 8.0F;
        float minRadius = 1.0F;
        // scrollOffset widens the pill on both sides beyond half the thumb width, while the corner
        // radius is half the thumb height and never below 1 px.
        float halfWidth = this.thumbWidth / 2.0F + this.scrollOffset;
        float halfHeight = this.thumbHeight / 2.0F;
        float radius = halfHeight;
        if (radius < 1.0F) {
            radius = 1.0F;
        }
        RectF bounds = this.bounds;
        bounds.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        // keep the highlight inside the view's horizontal margins
        if (bounds.left < margin) {
            bounds.offset(margin - bounds.left, 0.0F);
        }
        // If the view is narrower than the pill plus both margins, this second shift wins and the
        // pill ends at the right margin; e.g. view width 100 and margin 16 move a pill spanning
        // 10..120 first to 16..126 and then to -26..84.
        if (bounds.right > ((float) this.getWidth()) - margin) {
            bounds.offset(((float) this.getWidth()) - margin - bounds.right, 0.0F);
        }
        canvas.drawRoundRect(bounds, radius, radius, this.glowPaint);
        float inset = this.getResources().getDisplayMetrics().density * 2.0F;
        bounds.inset(inset, inset);
        // The fill's radius shrinks by the inset so it stays concentric with the glow, and after
        // the clamp both radius arguments equal innerRadius; e.g. a 10 px thumb height at density
        // 2 gives radius 5, inset 4 and innerRadius 1.
        float innerRadius = radius - inset;
        if (innerRadius < 1.0F) {
            innerRadius = 1.0F;
        }
        if (!(innerRadius < 1.0F)) {
            minRadius = innerRadius;
        }
        canvas.drawRoundRect(bounds, innerRadius, minRadius, this.fillPaint);
    }

    public final void setAccentColor(int accentColor) {
        // An unchanged colour skips the invalidate; the glow alpha is set again because setColor
        // replaces the paint's alpha with the colour's own.
        if (this.accentColor == accentColor) {
            return;
        }
        this.accentColor = accentColor;
        this.fillPaint.setColor(accentColor);
        this.glowPaint.setColor(accentColor);
        this.glowPaint.setAlpha(54);
        this.invalidate();
    }
}
