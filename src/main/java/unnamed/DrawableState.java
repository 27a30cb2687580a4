/*
 * Holds the settings a shape drawable draws from, such as fill, stroke and tint colors, padding,
 * scale, alpha, stroke width and an optional overlay, and builds new ShapeDrawable instances over
 * this same state object. The ShapeState constructor fills in defaults, while the no-argument
 * constructor leaves every field at its Java zero or null value.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState {
    public float depth;
    public ColorStateList fillColor;
    public ColorStateList strokeColor;
    public ColorStateList tintColor;
    public PorterDuff.Mode tintMode;
    public Rect padding;
    public float scale;
    public float fraction;
    public int alpha;
    public float unscaledWidth;
    public float strokeWidth;
    public int gravity;
    public int offset;
    public Paint.Style style;
    public ShapeState shapeState;
    public OverlayProvider overlayProvider;

    public DrawableState(ShapeState shapeState) {
        this.fillColor = null;
        this.strokeColor = null;
        this.tintColor = null;
        // SRC_IN is the default tint mode used whenever a tint color is set without a mode.
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scale = 1.0f;
        this.fraction = 1.0f;
        // Alpha runs 0 to 255, so the default 255 draws fully opaque.
        this.alpha = 255;
        this.unscaledWidth = 0.0f;
        this.strokeWidth = 0.0f;
        this.gravity = 0;
        this.offset = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shapeState = shapeState;
        this.overlayProvider = null;
    }

    public final int getChangingConfigurations() {
        return 0;
    }

    public final Drawable newDrawable() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(this);
        shapeDrawable.mutated = true;
        shapeDrawable.bypassCache = true;
        return shapeDrawable;
    }

    public DrawableState() {
    }
}
