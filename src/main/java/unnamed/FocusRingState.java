/*
 * Holds the shareable settings behind a FocusRingDrawable as an Android Drawable.ConstantState, so
 * the framework can create new drawables that start from the same settings. The constructor first
 * gives each field a default (Integer.MIN_VALUE, NaN, null, or FocusRingDrawable.q for the state
 * set), then, when a source state is given, copies every field over those defaults. Both
 * newDrawable overloads hand this state to a new FocusRingDrawable. getChangingConfigurations
 * merges the flags of the optional delegate state with its own.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {

    /**
     * Optional wrapped state; only its changing-configuration flags are read here, and a copy
     * shares it by reference.
     */
    public Drawable.ConstantState delegate;
    public int changingConfigurations;

    public boolean autoMirrored;

    public int minWidth;

    public boolean hasStateList;

    public int minHeight;

    public int paddingStart;

    public int paddingTop;

    public int paddingEnd;

    public float alphaFloat;

    public int strokeColorInt;

    public float strokeWidthFloat;

    public int cornerInt;

    public float cornerFloat;

    public int elevationInt;

    public float elevationFloat;

    public int tintInt;

    public float tintFloat;

    public int insetInt;

    public int width;

    public int height;

    /**
     * Ring shape, which may be a ShapeModel, a StateListShape or another ShapeSource; the copy
     * constructor handles each case differently.
     */
    public ShapeSource tint;

    public Rect bounds;

    /**
     * A copy gets its own array, so changing one state's set leaves the other's unchanged.
     */
    public int[] stateSet;

    /**
     * Passes this object itself, not a copy, to the new drawable along with the given resources.
     */
    @Override
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources);
    }

    /**
     * A null argument gives a state holding only the defaults; otherwise the delegate and any tint
     * that is neither a ShapeModel nor a StateListShape are shared, and the rest is copied.
     */
    public FocusRingState(FocusRingState focusRingState) {
        this.changingConfigurations = 0;
        this.autoMirrored = false;
        this.minWidth = Integer.MIN_VALUE;
        this.hasStateList = false;
        this.minHeight = Integer.MIN_VALUE;
        this.paddingStart = Integer.MIN_VALUE;
        this.paddingTop = Integer.MIN_VALUE;
        this.paddingEnd = Integer.MIN_VALUE;
        this.alphaFloat = Float.NaN;
        this.strokeColorInt = Integer.MIN_VALUE;
        this.strokeWidthFloat = Float.NaN;
        this.cornerInt = Integer.MIN_VALUE;
        this.cornerFloat = Float.NaN;
        this.elevationInt = Integer.MIN_VALUE;
        this.elevationFloat = Float.NaN;
        this.tintInt = Integer.MIN_VALUE;
        this.tintFloat = Float.NaN;
        this.insetInt = Integer.MIN_VALUE;
        this.tint = null;
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
        this.bounds = null;
        this.stateSet = FocusRingDrawable.q;
        if (focusRingState != null) {
            this.delegate = focusRingState.delegate;
            this.changingConfigurations = focusRingState.changingConfigurations;
            this.autoMirrored = focusRingState.autoMirrored;
            this.minWidth = focusRingState.minWidth;
            this.hasStateList = focusRingState.hasStateList;
            this.minHeight = focusRingState.minHeight;
            this.paddingStart = focusRingState.paddingStart;
            this.paddingTop = focusRingState.paddingTop;
            this.paddingEnd = focusRingState.paddingEnd;
            this.alphaFloat = focusRingState.alphaFloat;
            this.strokeColorInt = focusRingState.strokeColorInt;
            this.strokeWidthFloat = focusRingState.strokeWidthFloat;
            this.cornerInt = focusRingState.cornerInt;
            this.cornerFloat = focusRingState.cornerFloat;
            this.elevationInt = focusRingState.elevationInt;
            this.elevationFloat = focusRingState.elevationFloat;
            this.tintInt = focusRingState.tintInt;
            this.tintFloat = focusRingState.tintFloat;
            this.insetInt = focusRingState.insetInt;
            this.width = focusRingState.width;
            this.height = focusRingState.height;
            ShapeSource otherTint = focusRingState.tint;
            // Shapes are deep-copied so the new state does not share mutable data.
            if (otherTint instanceof ShapeModel) {
                // Passes the ShapeModel through toBuilder().build() instead of assigning it
                // directly.
                this.tint = ((ShapeModel) otherTint).toBuilder().build();
            } else if (otherTint instanceof StateListShape) {
                StateListShape stateListShape = (StateListShape) otherTint;
                StateListShapeBuilder builder = new StateListShapeBuilder();
                int count = stateListShape.stateCount;
                builder.stateCount = count;
                builder.defaultShape = stateListShape.defaultShape;
                int[][] stateSets = stateListShape.stateSets;
                // The outer arrays keep the source lengths, but only the first stateCount entries
                // are filled; e.g. stateCount 2 with arrays of length 5 copies indices 0 and 1 and
                // leaves 2 to 4 null. The inner int[] sets are copied by reference.
                builder.stateSets = new int[stateSets.length][];
                builder.shapes = new ShapeModel[stateListShape.shapes.length];
                System.arraycopy(stateSets, 0, builder.stateSets, 0, count);
                System.arraycopy(stateListShape.shapes, 0, builder.shapes, 0, builder.stateCount);
                // A state list with zero states is dropped, leaving tint null instead of an empty
                // StateListShape.
                this.tint = builder.stateCount != 0 ? new StateListShape(builder) : null;
            } else {
                // Any other ShapeSource, including null, is shared as is.
                this.tint = otherTint;
            }
            // Bounds get a new Rect, so moving one state's bounds does not move the other's.
            if (focusRingState.bounds != null) {
                this.bounds = new Rect(focusRingState.bounds);
            }
            int[] otherStateSet = focusRingState.stateSet;
            this.stateSet = Arrays.copyOf(otherStateSet, otherStateSet.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        Drawable.ConstantState constantState = this.delegate;

        int delegateConfigurations;
        if (constantState != null) {
            delegateConfigurations = constantState.getChangingConfigurations();
        } else {
            delegateConfigurations = 0;
        }
        // ORs both flag sets, e.g. delegate 0x4 and own 0x200 give 0x204; without a delegate only
        // the own flags are returned.
        return delegateConfigurations | this.changingConfigurations;
    }

    /**
     * Same as the other overload, but the drawable gets null for its Resources.
     */
    @Override
    public final Drawable newDrawable() {
        return new FocusRingDrawable(this, (Resources) null);
    }
}
