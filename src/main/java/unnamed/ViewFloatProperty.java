/*
 * Gets and sets one float property of a View, chosen by a type code, through the setValue and
 * getValue overrides of LyricsUiUtils.
 */
package unnamed;

import android.view.View;

public final class ViewFloatProperty extends LyricsUiUtils {

    // Selects the view property: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, else rotationY.
    public final byte type;

    public ViewFloatProperty(byte type) {
        this.type = type;
    }

    /**
     * Casts the target to View, so any other Target throws ClassCastException; every code above 4
     * or below 0 writes rotationY.
     */
    @Override
    public final void setValue(Target target, float value) {
        switch (type) {
            case 0:
                ((View) target).setAlpha(value);
                break;
            case 1:
                ((View) target).setScaleX(value);
                break;
            case 2:
                ((View) target).setScaleY(value);
                break;
            case 3:
                ((View) target).setRotation(value);
                break;
            case 4:
                ((View) target).setRotationX(value);
                break;
            default:
                ((View) target).setRotationY(value);
                break;
        }
    }

    /**
     * Uses the same codes as setValue, so an instance reads back the property it writes; e.g. type
     * 2 reads getScaleY.
     */
    @Override
    public final float getValue(Target target) {
        switch (type) {
            case 0:
                return ((View) target).getAlpha();
            case 1:
                return ((View) target).getScaleX();
            case 2:
                return ((View) target).getScaleY();
            case 3:
                return ((View) target).getRotation();
            case 4:
                return ((View) target).getRotationX();
            default:
                return ((View) target).getRotationY();
        }
    }
}
