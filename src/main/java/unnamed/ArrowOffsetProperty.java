/*
 * Animatable property for one slot of a drawable's cornerSizes array. Writing a new value updates
 * the slot, recomputes the attached button's corner padding and redraws the drawable.
 */
package unnamed;

import android.graphics.RectF;

public final class ArrowOffsetProperty extends LyricsUiUtils {
    
    public final int index;
    
    public ArrowOffsetProperty(int index) {
	super();
	this.index = index;
    }
    
    @Override
    public final void setValue(CornerShapeDrawable drawable, float f) {
	float[] sizes = drawable.cornerSizes;
	if (sizes != null) {
	    int i = index;
	    // Equal values and a drawable without a size array are ignored, so nothing is invalidated.
	    if (sizes[i] != f) {
		sizes[i] = f;
		ObjectRef listener = drawable.cornerListener;
		if (listener != null) {
		    float span;
		    if (sizes != null) {
			span = (sizes[3] + sizes[2] - sizes[1] - sizes[0]) / 2.0f;
		    } else {
			RectF bounds = drawable.getBoundsRect();
			ShapeModel model = drawable.drawableState.shapeSource.getModel();
			float first = model.topLeftCornerSize.getSize(bounds);
			span = (drawable.drawableState.shapeSource.getModel().bottomLeftCornerSize.getSize(bounds) + first
				- drawable.drawableState.shapeSource.getModel().bottomRightCornerSize.getSize(bounds)
				- drawable.drawableState.shapeSource.getModel().topRightCornerSize.getSize(bounds)) / 2.0f;
		    }
		    // The button's corner padding follows the corner sizes.
		    MaterialButtonView button = (MaterialButtonView) listener.element;
		    // Padding is 11% of the span, truncated: sizes {10, 10, 30, 30} give a span of
		    // (30+30-10-10)/2 = 20 and a padding of 2.
		    int padding = (int) (span * 0.11f);
		    if (button.cornerPadding != padding) {
			button.cornerPadding = padding;
			button.applyCornerPadding();
			button.invalidate();
		    }
		}
		drawable.invalidateSelf();
	    }
	}
    }
    
    @Override
    public final float getValue(CornerShapeDrawable drawable) {
	float[] sizes = drawable.cornerSizes;
	// A drawable with no size array reads as 0.
	if (sizes == null) return 0.0f;
	return sizes[index];
    }
}
