/*
 * Base insets holder that wraps one WindowInsetsCompat and answers most queries with neutral
 * defaults: no inset amounts, empty rect lists, no cutout, not consumed and not round. Its setters
 * and lifecycle hooks do nothing. getInsets, getStableInsets and getSystemInsets all return the
 * wrapped value unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InsetsHolder {
    /**
     * Shared result of inset(), computed once when the class loads.
     */
    public static final WindowInsetsCompat CONSUMED;
    public final WindowInsetsCompat insets;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // Starts from an empty builder, choosing InsetsBuilder29 from API level 29 up. It then
        // follows the impl chain of the built value through getInsets, getStableInsets and
        // getSystemInsets to reach the final WindowInsetsCompat.
        CONSUMED = (sdkInt >= 29 ? new InsetsBuilder29() : new InsetsBuilder()).build().impl
                .getInsets().impl.getStableInsets().impl.getSystemInsets();
    }

    public InsetsHolder(WindowInsetsCompat windowInsetsCompat) {
        this.insets = windowInsetsCompat;
    }

    public void applyToView(View view) {
    }

    public boolean isConsumed() {
        return false;
    }

    public boolean isRound() {
        return false;
    }

    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Ignores all four amounts and returns CONSUMED.
        return CONSUMED;
    }

    public void onReset() {
    }

    public void onViewAttached(View view) {
    }

    public void setDisplayCutout(DisplayCutoutCompat cutoutState) {
    }

    public void setInsetsArray(InsetsCompat[] insetsArr) {
    }

    public void setRootWindowInsets(WindowInsetsCompat windowInsetsCompat) {
    }

    public void setStableInsets(InsetsCompat insetsCompat) {
    }

    public void setVisibleTypes(int types) {
    }

    /** The insets of the given compat types (bit mask); none in the base. */
    public InsetsCompat getInsets(int typeMask) {
        return InsetsCompat.NONE;
    }

    public void storeRootView(View rootView) {
    }

    public void updateRootViewState() {
    }

    public void setSystemUiVisibility(int visibility) {
    }

    public WindowInsetsCompat getInsets() {
        return this.insets;
    }

    public WindowInsetsCompat getStableInsets() {
        return this.insets;
    }

    public WindowInsetsCompat getSystemInsets() {
        return this.insets;
    }

    public List<Rect> getBoundingRectsFor(int type) {
        return Collections.EMPTY_LIST;
    }

    public List<Rect> getSafeRects(int type) {
        return Collections.EMPTY_LIST;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public InsetsCompat getImeInsets() {
        // getImeInsets, getMandatoryInsets and getSystemGestureInsets all route through
        // getWaterfallInsets, so a subclass that overrides only that method changes all four
        // results.
        return getWaterfallInsets();
    }

    public InsetsCompat getInsetsIgnoringVisibility(int type) {
        return InsetsCompat.NONE;
    }

    public InsetsCompat getMandatoryInsets() {
        return getWaterfallInsets();
    }

    public InsetsCompat getSystemGestureInsets() {
        return getWaterfallInsets();
    }

    public InsetsCompat getWaterfallInsets() {
        return InsetsCompat.NONE;
    }

    public void setBoundingRects(Rect[][] rectArr) {
    }

    public void setSafeRects(Rect[][] rectArr) {
    }

    @Override
    public int hashCode() {
        // Hashes the same five accessor results that equals compares, so equal holders hash alike
        // as long as a subclass overrides the accessors rather than these two methods.
        return Objects.hash(Boolean.valueOf(isConsumed()), Boolean.valueOf(isRound()), getWaterfallInsets(), getEmptyTail(), getDisplayCutout());
    }

    public InsetsCompat getEmptyTail() {
        return InsetsCompat.NONE;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsetsHolder)) {
            return false;
        }
        InsetsHolder other = (InsetsHolder) obj;
        // The wrapped insets field is not compared; two holders differ only through their accessor
        // results.
        if (isConsumed() != other.isConsumed() || isRound() != other.isRound() || !Objects.equals(getWaterfallInsets(), other.getWaterfallInsets()) || !Objects.equals(getEmptyTail(), other.getEmptyTail()) || !Objects.equals(getDisplayCutout(), other.getDisplayCutout())) {
            return false;
        }
        return true;
    }
}
