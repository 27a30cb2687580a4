/*
 * Corner size given as a fixed number of pixels: getSize ignores the bounds passed in and returns
 * the stored size, so the corner stays the same however large the shape is.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize {
    
    public final float size;
    
    public AbsoluteCornerSize(float size) {
	super();
	this.size = size;
    }
    
    @Override
    public float getSize(RectF rectf) {
	return size;
    }
    
    @Override
    public boolean equals(Object object) {
	boolean z = false;
	if (this != object) {
	    if (!(object instanceof AbsoluteCornerSize)) return z;
	    if (size != ((AbsoluteCornerSize)object).size) return z;
	    return this.size == ((AbsoluteCornerSize)object).size ? true : false;
	}
	
	return true;
    }
    
    @Override
    public int hashCode() {
	Float[] f = new Float[1];
	f[0] = Float.valueOf(size);
	// Arrays.hashCode over one boxed value yields 31 + Float.hashCode(size).
	return Arrays.hashCode(f);
    }
    
    @Override
    public String toString() {
	return Float.toString(size) + "px";
    }
}
