/*
 * Applies background tints to one view from two sources: a tint list looked up for the background
 * resource id (internalTint), and a tint list or mode set directly by callers (appliedTint).
 * loadFromAttributes and onSetBackgroundResource feed the resource side, while
 * setBackgroundTintList and setBackgroundTintMode feed the caller side. Each change ends in
 * applySupportBackgroundTint, which decides which state is drawn onto the current background
 * drawable. tmpTint is scratch space reused between those calls.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.WeakHashMap;

public final class BackgroundTintHelper {

  @NotNull
  public final View view;

  @NotNull
  public final DrawableTintManager tintManager;

  /**
   * -1 means no background resource is known; resetBackgroundTint puts it back to that value.
   */
  public int backgroundResId = -1;

  @Nullable
  public TintState internalTint;

  @Nullable
  public TintState appliedTint;

  @Nullable
  public TintState tmpTint;

  public BackgroundTintHelper(@NotNull View view) {
    this.view = view;
    this.tintManager = DrawableTintManager.get();
  }

  /**
   * Reads up to three entries of the background styleable and skips any that are absent: index 0
   * is the resource id, index 1 the tint list and index 2 the tint mode. The wrapper is recycled
   * in finally, even when a read throws.
   */
  public final void loadFromAttributes(@Nullable AttributeSet attrs, int defStyleAttrs) {
    Context context = this.view.getContext();
    int[] attributes = Styleables.VIEW_BACKGROUND;
    LyricsStore wrapper = LyricsStore.obtain(context, attrs, attributes, defStyleAttrs);
    TypedArray array = (TypedArray) wrapper.typedArray;
    View view2 = this.view;
    CompatViews.saveAttributeData(view2, view2.getContext(), attributes, attrs, (TypedArray) wrapper.typedArray, defStyleAttrs);
    try {
      if (array.hasValue(0)) {
        this.backgroundResId = array.getResourceId(0, -1);
        DrawableTintManager tintManager = this.tintManager;
        Context viewContext = this.view.getContext();
        int resId = this.backgroundResId;
        ColorStateList tintList;
        // The tint-list lookup is made while holding the manager's lock, the same way
        // onSetBackgroundResource does it.
        synchronized (tintManager) {
          tintList = tintManager.resourceManager.getTintList(viewContext, resId);
        }
        // A resource with no tint list leaves any earlier internal tint in place, unlike
        // onSetBackgroundResource, which clears it.
        if (tintList != null) {
          this.setInternalBackgroundTint(tintList);
        }
      }
      if (array.hasValue(1)) {
        this.view.setBackgroundTintList(wrapper.getColorStateList(1));
      }
      if (array.hasValue(2)) {
        this.view.setBackgroundTintMode(TintModes.parseTintMode(array.getInt(2, -1), null));
      }
    } finally {
      wrapper.recycle();
    }
  }

  public final void onSetBackgroundResource(int resId) {
    this.backgroundResId = resId;
    DrawableTintManager tintManager = this.tintManager;
    ColorStateList tintList;
    if (tintManager != null) {
      Context viewContext = this.view.getContext();
      synchronized (tintManager) {
        tintList = tintManager.resourceManager.getTintList(viewContext, resId);
      }
    } else {
      tintList = null;
    }
    this.setInternalBackgroundTint(tintList);
    this.applySupportBackgroundTint();
  }

  /**
   * Reuses the existing TintState when there is one. A null tint drops internalTint entirely, so
   * resource-derived tinting stops.
   */
  public final void setInternalBackgroundTint(@Nullable ColorStateList tint) {
    if (tint != null) {
      TintState internalTint = this.internalTint;
      if (internalTint == null) {
        internalTint = new TintState();
        this.internalTint = internalTint;
      }
      internalTint.tintList = tint;
      internalTint.hasTintList = true;
    } else {
      this.internalTint = null;
    }
    this.applySupportBackgroundTint();
  }

  /**
   * Does nothing without a background drawable. When an internal tint exists, the view's own
   * background tint list or mode wins if either is set; otherwise appliedTint is used, and
   * internalTint only when nothing was applied. Example: internal tint set, view reports a tint
   * mode, appliedTint set gives the view's mode, and appliedTint is skipped.
   */
  public final void applySupportBackgroundTint() {
    Drawable background = this.view.getBackground();
    if (background != null) {
      if (this.internalTint != null) {
        TintState tintInfo = this.tmpTint;
        if (tintInfo == null) {
          tintInfo = new TintState();
          this.tmpTint = tintInfo;
        }
        // Clears the scratch state so that values from an earlier call cannot carry over into this
        // one.
        tintInfo.tintList = null;
        tintInfo.hasTintList = false;
        tintInfo.tintMode = null;
        tintInfo.hasTintMode = false;
        WeakHashMap viewMap = CompatViews.viewMap;
        ColorStateList tintList = this.view.getBackgroundTintList();
        if (tintList != null) {
          tintInfo.hasTintList = true;
          tintInfo.tintList = tintList;
        }

        PorterDuff.Mode tintMode = this.view.getBackgroundTintMode();
        if (tintMode != null) {
          tintInfo.hasTintMode = true;
          tintInfo.tintMode = tintMode;
        }
        if (tintInfo.hasTintList || tintInfo.hasTintMode) {
          int[] drawableState = this.view.getDrawableState();
          PorterDuff.Mode defaultMode = DrawableTintManager.DEFAULT_MODE;
          TintResources.tintDrawable(background, tintInfo, drawableState);
          return;
        }
      }

      TintState appliedTint = this.appliedTint;
      if (appliedTint != null) {
        int[] drawableState = this.view.getDrawableState();
        PorterDuff.Mode defaultMode = DrawableTintManager.DEFAULT_MODE;
        TintResources.tintDrawable(background, appliedTint, drawableState);
        return;
      }
      TintState internalTint = this.internalTint;
      if (internalTint != null) {
        int[] drawableState = this.view.getDrawableState();
        PorterDuff.Mode defaultMode = DrawableTintManager.DEFAULT_MODE;
        TintResources.tintDrawable(background, internalTint, drawableState);
      }
    }
  }

  /**
   * appliedTint exists after this call, so it is chosen over internalTint even when the list given
   * is null.
   */
  public final void setBackgroundTintList(@Nullable ColorStateList tintList) {
    TintState tintInfo = this.appliedTint;
    if (tintInfo == null) {
      tintInfo = new TintState();
      this.appliedTint = tintInfo;
    }
    tintInfo.tintList = tintList;
    tintInfo.hasTintList = true;
    this.applySupportBackgroundTint();
  }

  @Nullable
  public final ColorStateList getSupportBackgroundTintList() {
    return this.appliedTint != null ? this.appliedTint.tintList : null;
  }

  public final void setBackgroundTintMode(@Nullable PorterDuff.Mode tintMode) {
    TintState tintInfo = this.appliedTint;
    if (tintInfo == null) {
      tintInfo = new TintState();
      this.appliedTint = tintInfo;
    }
    tintInfo.tintMode = tintMode;
    tintInfo.hasTintMode = true;
    this.applySupportBackgroundTint();
  }

  @Nullable
  public final PorterDuff.Mode getSupportBackgroundTintMode() {
    return this.appliedTint != null ? this.appliedTint.tintMode : null;
  }

  /**
   * Forgets the resource id and the internal tint; any tint list and mode set by callers are kept.
   */
  public final void resetBackgroundTint() {
    this.backgroundResId = -1;
    this.setInternalBackgroundTint((ColorStateList) null);
    this.applySupportBackgroundTint();
  }
}
