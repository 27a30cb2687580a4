/*
 * Builds and maintains the layered background of a MaterialButtonView. The background is a
 * RippleDrawable whose content is an InsetDrawable around a two-layer LayerDrawable, with a
 * transparent surface-colour stroke shape under the main tinted shape, and whose mask is a
 * separate shape drawable. The public fields hold the style values. rebuildBackground turns them
 * into a fresh drawable tree and installs it on the view, while updateShapeAppearance and
 * updateTintColors push later changes into the existing tree. Those updaters find their targets
 * through getMaterialShapeDrawable, so they have nothing to update until rebuildBackground has
 * run. updateContentPadding changes the insets and shifts the view's padding by the same amounts.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.fensavio.airlyrics.R;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

public final class MaterialButtonHelper {
    /**
     * When true, updateContentPadding still stores the new insets and adjusts the padding but
     * skips rebuilding the background.
     */
    public boolean backgroundOverwritten = false;
    public boolean backgroundBuilt = false;
    /**
     * Chooses the stroke colour of the under-layer: the theme's colorSurface when true, 0 (fully
     * transparent) otherwise. Both rebuildBackground and updateTintColors read it.
     */
    public boolean shouldDrawSurfaceColorStroke = false;
    public int alphaLevel;
    public boolean checkable;
    public int elevation;
    /**
     * Mask layer of the current RippleDrawable; every rebuild replaces it and tints it -1, which
     * is fully opaque as a colour int.
     */
    public MaterialShapeDrawable foregroundDrawable;
    /**
     * Both rebuildBackground and updateTintColors apply this as the stroke colour of the main
     * shape drawable, not as a fill.
     */
    public ColorStateList fillColor;
    /**
     * The four insets are applied by the InsetDrawable around the shape layers.
     * updateContentPadding reads the stored old values to compute its padding deltas.
     */
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    /**
     * The ripple tree built by rebuildBackground. It is null before the first rebuild, which makes
     * getMaterialShapeDrawable return null.
     */
    public RippleDrawable rippleDrawable;
    public ColorStateList rippleColor;
    public ShapeStateList shapeAppearance;
    public ShapeAppearanceOverlay shapeAppearanceOverlay;
    public int strokeWidth;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public final MaterialButtonView view;
    public boolean enabled = true;
    public ShapeModel shapeModel;

    /**
     * The shape model given here is the base for every shape drawable the helper builds;
     * shapeAppearance, when set, is applied on top of it.
     */
    public MaterialButtonHelper(MaterialButtonView button, ShapeModel shapeAppearanceModel) {
        this.view = button;
        this.shapeModel = shapeAppearanceModel;
    }

    /**
     * Walks from ripple layer 0, the InsetDrawable content, down to its LayerDrawable and casts
     * the chosen layer. It therefore assumes exactly the tree shape that rebuildBackground
     * creates. Returns null when no ripple exists or the ripple has no layers.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean isStroke) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        LayerDrawable rippleDrawable2 = this.rippleDrawable;
        // Layer 0 holds the surface-colour stroke drawable, layer 1 the main shape drawable.
        return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable2.getDrawable(0)).getDrawable()).getDrawable(!isStroke ? 1 : 0);
    }

    /**
     * Replaces the stored insets and shifts each padding side by the new inset minus the old one,
     * so the content keeps its distance from the inset background. Example: start padding 16, old
     * insetLeft 4, new insetLeft 6 gives 16 + 6 - 4 = 18.
     */
    public final void updateContentPadding(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        MaterialButtonView materialButtonView = this.view;
        int start = materialButtonView.getPaddingStart();
        int top = materialButtonView.getPaddingTop();
        int end = materialButtonView.getPaddingEnd();
        int bottom = materialButtonView.getPaddingBottom();
        // The old insets must be read before the fields are overwritten, because they are
        // subtracted in the padding call below.
        int i = this.insetLeft;
        int i2 = this.insetTop;
        int i3 = this.insetRight;
        int i4 = this.insetBottom;
        this.insetLeft = insetLeft;
        this.insetTop = insetTop;
        this.insetRight = insetRight;
        this.insetBottom = insetBottom;
        // The rebuild reads the inset fields, so they have to be assigned before this point for
        // the new InsetDrawable to use them.
        if (!this.backgroundOverwritten) {
            rebuildBackground();
        }
        materialButtonView.setPaddingRelative((start + insetLeft) - i, (top + insetTop) - i2, (end + insetRight) - i3, (bottom + insetBottom) - i4);
    }

    /**
     * Creates three shape drawables from shapeModel, each overridden by shapeAppearance when set,
     * and nests them into a ripple tree. It installs that tree on the view, then syncs elevation
     * and drawable state on the main shape. Each call discards the previous tree and replaces both
     * foregroundDrawable and rippleDrawable.
     */
    public final void rebuildBackground() {
        // Main shape: carries the tint list and mode, an elevation overlay for this context, the
        // stroke width, and fillColor as its stroke colour.
        MaterialShapeDrawable materialShapeDrawable3 = new MaterialShapeDrawable(this.shapeModel);
        ShapeStateList shapeAppearanceModel = this.shapeAppearance;
        if (shapeAppearanceModel != null) {
            materialShapeDrawable3.setShapeAppearance(shapeAppearanceModel);
        }
        ShapeAppearanceOverlay shapeAppearanceOverlay = this.shapeAppearanceOverlay;
        if (shapeAppearanceOverlay != null) {
            materialShapeDrawable3.shapeAppearanceOverlay = shapeAppearanceOverlay;
        }
        MaterialButtonView materialButtonView = this.view;
        Context context = materialButtonView.getContext();
        materialShapeDrawable3.state.elevationOverlay = new ElevationOverlay(context);
        materialShapeDrawable3.updateElevationOverlay();
        materialShapeDrawable3.setTintList(this.tintList);
        PorterDuff.Mode tintMode = this.tintMode;
        if (tintMode != null) {
            materialShapeDrawable3.setTintMode(tintMode);
        }
        float f = this.strokeWidth;
        ColorStateList colorStateList = this.fillColor;
        materialShapeDrawable3.state.strokeWidth = f;
        materialShapeDrawable3.invalidateSelf();
        DrawableState drawableState = materialShapeDrawable3.state;
        // Compares references, so onStateChange runs only when a different ColorStateList object
        // is assigned. That call lets the drawable recompute its colours for the current state.
        if (drawableState.strokeColor != colorStateList) {
            drawableState.strokeColor = colorStateList;
            materialShapeDrawable3.onStateChange(materialShapeDrawable3.getState());
        }
        // Under-layer: tinted 0 so that only its stroke can show, using the same stroke width as
        // the main shape.
        MaterialShapeDrawable materialShapeDrawable4 = new MaterialShapeDrawable(this.shapeModel);
        ShapeStateList shapeAppearanceModel2 = this.shapeAppearance;
        if (shapeAppearanceModel2 != null) {
            materialShapeDrawable4.setShapeAppearance(shapeAppearanceModel2);
        }
        materialShapeDrawable4.setTint(0);
        float f2 = this.strokeWidth;
        // resolveColor is called only when shouldDrawSurfaceColorStroke is set; otherwise the
        // stroke colour is 0.
        int themeColor = this.shouldDrawSurfaceColorStroke ? AttrColors.resolveColor(materialButtonView, R.attr.colorSurface) : 0;
        materialShapeDrawable4.state.strokeWidth = f2;
        materialShapeDrawable4.invalidateSelf();
        ColorStateList colorStateListValueOf = ColorStateList.valueOf(themeColor);
        DrawableState drawableState2 = materialShapeDrawable4.state;
        if (drawableState2.strokeColor != colorStateListValueOf) {
            drawableState2.strokeColor = colorStateListValueOf;
            materialShapeDrawable4.onStateChange(materialShapeDrawable4.getState());
        }
        // Mask shape, also kept in foregroundDrawable. The three-argument RippleDrawable
        // constructor registers it under android.R.id.mask, and updateShapeAppearance looks it up
        // by that id.
        MaterialShapeDrawable materialShapeDrawable5 = this.foregroundDrawable = new MaterialShapeDrawable(this.shapeModel);
        ShapeStateList shapeAppearanceModel3 = this.shapeAppearance;
        if (shapeAppearanceModel3 != null) {
            materialShapeDrawable5.setShapeAppearance(shapeAppearanceModel3);
        }
        this.foregroundDrawable.setTint(-1);
        ColorStateList sanitizedRippleColor = RippleUtils.sanitizeRippleColor(this.rippleColor);
        // Layer order matters: index 0 is the surface stroke and index 1 the main shape, the same
        // indices getMaterialShapeDrawable selects.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{materialShapeDrawable4, materialShapeDrawable3});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        RippleDrawable newRippleDrawable = new RippleDrawable(sanitizedRippleColor, insetDrawable, this.foregroundDrawable);
        this.rippleDrawable = newRippleDrawable;
        ColorDrawable colorDrawable = FocusRingDrawable.p;
        // A focus ring layer is added only when the theme's focusRingsEnabled boolean attribute is
        // true, defaulting to false. The ripple becomes the ring's callback, so the ring's
        // invalidations reach it.
        if (ContextUtils.resolveBooleanAttr(context.getTheme(), R.attr.focusRingsEnabled, false)) {
            colorDrawable = FocusRingDrawable.p;
            FocusRingDrawable focusRingDrawable = new FocusRingDrawable(context, colorDrawable);
            newRippleDrawable.addLayer(focusRingDrawable);
            focusRingDrawable.setCallback(newRippleDrawable);
        }
        materialButtonView.setInternalBackground(this.rippleDrawable);
        // Elevation and drawable state are applied after setInternalBackground, to the main shape
        // read back out of the new tree.
        MaterialShapeDrawable materialShapeDrawableGetMaterialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawableGetMaterialShapeDrawable != null) {
            materialShapeDrawableGetMaterialShapeDrawable.setElevation(this.elevation);
            materialShapeDrawableGetMaterialShapeDrawable.setState(materialButtonView.getDrawableState());
        }
        // Searches the view's current background for a FocusRingDrawable in three places: the
        // background itself, the drawable inside a DrawableWrapper, or the first matching layer of
        // a LayerDrawable. RippleDrawable extends LayerDrawable, so a ripple background is scanned
        // layer by layer.
        Drawable background = materialButtonView.getBackground();
        FocusRingDrawable focusRingDrawable2 = null;
        if (background instanceof FocusRingDrawable) {
            focusRingDrawable2 = (FocusRingDrawable) background;
        } else {
            Drawable wrapped;
            if (background instanceof DrawableWrapper && (wrapped = ((DrawableWrapper) background).getDrawable()) instanceof FocusRingDrawable) {
                focusRingDrawable2 = (FocusRingDrawable) wrapped;
            } else if (background instanceof LayerDrawable) {
                LayerDrawable layers = (LayerDrawable) background;
                for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                    Drawable layer = layers.getDrawable(i);
                    if (layer instanceof FocusRingDrawable) {
                        focusRingDrawable2 = (FocusRingDrawable) layer;
                        break;
                    }
                }
            }
        }
        if (focusRingDrawable2 != null) {
            // The ring only gets a WeakReference to the main shape drawable, so it does not keep
            // that drawable reachable by itself.
            focusRingDrawable2.h = new WeakReference<>(materialShapeDrawableGetMaterialShapeDrawable);
        }
    }

    /**
     * Pushes shapeModel and, when set, shapeAppearance into the main shape, the surface stroke
     * shape and the ripple mask. Each step is skipped when its drawable cannot be found, so a call
     * before rebuildBackground changes nothing.
     */
    public final void updateShapeAppearance() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setShapeModel(this.shapeModel);
            ShapeStateList shapeAppearanceModel = this.shapeAppearance;
            if (shapeAppearanceModel != null) {
                materialShapeDrawable.setShapeAppearance(shapeAppearanceModel);
            }
        }
        MaterialShapeDrawable materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable2 != null) {
            materialShapeDrawable2.setShapeModel(this.shapeModel);
            ShapeStateList shapeAppearanceModel2 = this.shapeAppearance;
            if (shapeAppearanceModel2 != null) {
                materialShapeDrawable2.setShapeAppearance(shapeAppearanceModel2);
            }
        }
        RippleDrawable rippleDrawable = this.rippleDrawable;
        Drawable maskDrawable;
        MaterialShapeBase layer;
        // The mask is found by android.R.id.mask and is used only if it is a MaterialShapeBase.
        if (rippleDrawable != null && (maskDrawable = rippleDrawable.findDrawableByLayerId(android.R.id.mask)) instanceof MaterialShapeBase) {
            layer = (MaterialShapeBase) maskDrawable;
        } else {
            layer = null;
        }
        if (layer != null) {
            if (layer instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable materialShapeDrawable4 = (MaterialShapeDrawable) layer;
                materialShapeDrawable4.setShapeModel(this.shapeModel);
                ShapeStateList shapeAppearanceModel3 = this.shapeAppearance;
                if (shapeAppearanceModel3 != null) {
                    materialShapeDrawable4.setShapeAppearance(shapeAppearanceModel3);
                    return;
                }
                return;
            }
            // A mask that is a MaterialShapeBase but not a MaterialShapeDrawable receives
            // shapeModel converted by toShapeAppearance, without the shapeAppearance state list.
            layer.setShapeAppearanceModel(this.shapeModel.toShapeAppearance());
        }
    }

    /**
     * Reapplies strokeWidth, fillColor as the main stroke colour, and the surface-or-transparent
     * under-stroke to the existing tree without rebuilding it. The under-layer is updated only
     * inside the branch where the main drawable was found.
     */
    public final void updateTintColors() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawableGetMaterialShapeDrawable = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            float f = this.strokeWidth;
            ColorStateList colorStateList2 = this.fillColor;
            materialShapeDrawable.state.strokeWidth = f;
            materialShapeDrawable.invalidateSelf();
            DrawableState drawableState = materialShapeDrawable.state;
            if (drawableState.strokeColor != colorStateList2) {
                drawableState.strokeColor = colorStateList2;
                materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
            }
            if (materialShapeDrawableGetMaterialShapeDrawable != null) {
                float f2 = this.strokeWidth;
                int themeColor = this.shouldDrawSurfaceColorStroke ? AttrColors.resolveColor(this.view, R.attr.colorSurface) : 0;
                materialShapeDrawableGetMaterialShapeDrawable.state.strokeWidth = f2;
                materialShapeDrawableGetMaterialShapeDrawable.invalidateSelf();
                ColorStateList colorStateListValueOf = ColorStateList.valueOf(themeColor);
                DrawableState drawableState2 = materialShapeDrawableGetMaterialShapeDrawable.state;
                if (drawableState2.strokeColor != colorStateListValueOf) {
                    drawableState2.strokeColor = colorStateListValueOf;
                    materialShapeDrawableGetMaterialShapeDrawable.onStateChange(materialShapeDrawableGetMaterialShapeDrawable.getState());
                }
            }
        }
    }
}
