/*
 * Answers window-inset queries from one platform WindowInsets object. It maps most inset types
 * onto the system window insets and finds the IME from the gap between the system window and
 * stable bottoms. Stable insets are read once and cached, and setStableInsets replaces the cache.
 * The root view, root insets and system UI flags are only stored here.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

/**
 * Insets backed by the platform's WindowInsets (the levels below 28 use it as it is). Types are
 * the compat bits (1 status bars, 2 navigation bars, 4 caption bar, 8 IME, 16/32 gestures, 64
 * tappable, 128 display cutout); below API 30 the bars, caption and cutout all come from the
 * system window insets, the only per-side insets the platform reports there.
 */
public class PlatformInsetsHolder extends InsetsHolder {
    public final WindowInsets platformInsets;
    /**
     * Null until getStableInsetsCompat first reads it or setStableInsets sets it.
     */
    public InsetsCompat stableInsets;
    public WindowInsetsCompat rootWindowInsets;
    /**
     * Stays NONE until onViewAttached finds the root view visible.
     */
    public InsetsCompat rootViewVisibleInsets = InsetsCompat.NONE;
    public View rootView;
    public int systemUiVisibility;

    public PlatformInsetsHolder(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public boolean isRound() {
        return platformInsets.isRound();
    }

    @Override
    public boolean isConsumed() {
        return platformInsets.isConsumed();
    }

    public InsetsCompat getSystemWindowInsets() {
        // Built anew on every call from the four platform getters.
        return InsetsCompat.of(platformInsets.getSystemWindowInsetLeft(), platformInsets.getSystemWindowInsetTop(), platformInsets.getSystemWindowInsetRight(), platformInsets.getSystemWindowInsetBottom());
    }

    /** The system window insets stand for every inset kind the app asks about. */
    @Override
    public InsetsCompat getWaterfallInsets() {
        return getSystemWindowInsets();
    }

    @Override
    public InsetsCompat getInsets(int typeMask) {
        InsetsCompat result = InsetsCompat.NONE;
        // Bits 1, 2, 4, 128, 256 and 512 map to system window insets. The gesture and tappable
        // bits 16, 32 and 64 add nothing here, so getInsets(16) returns NONE.
        if ((typeMask & (1 | 2 | 4 | 128 | 256 | 512)) != 0) {
            result = InsetsCompat.max(result, getSystemWindowInsets());
        }
        if ((typeMask & 8) != 0) {
            // The IME shows as a bottom system-window inset beyond the navigation bar.
            InsetsCompat system = getSystemWindowInsets();
            InsetsCompat stable = getStableInsetsCompat();
            // Example: a system bottom of 900 and a stable bottom of 120 mean the keyboard covers
            // the bottom, so a bottom inset of 900 is merged in; equal bottoms of 120 add nothing.
            if (system.bottom > stable.bottom) {
                result = InsetsCompat.max(result, InsetsCompat.of(0, 0, 0, system.bottom));
            }
        }
        return result;
    }

    public InsetsCompat getStableInsetsCompat() {
        // Read from the platform once; later calls return the cache, including a value set by
        // setStableInsets.
        if (stableInsets == null) {
            stableInsets = InsetsCompat.of(platformInsets.getStableInsetLeft(), platformInsets.getStableInsetTop(), platformInsets.getStableInsetRight(), platformInsets.getStableInsetBottom());
        }
        return stableInsets;
    }

    /** These insets with the system window insets consumed. */
    @Override
    public WindowInsetsCompat getSystemInsets() {
        return new WindowInsetsCompat(platformInsets.consumeSystemWindowInsets());
    }

    /** These insets with the stable insets consumed. */
    @Override
    public WindowInsetsCompat getStableInsets() {
        return new WindowInsetsCompat(platformInsets.consumeStableInsets());
    }

    /**
     * Gesture and tappable insets both fall back to the system window insets.
     */
    public InsetsCompat getMandatoryGestureInsets() {
        return getSystemWindowInsets();
    }

    public InsetsCompat getTappableElementInsets() {
        return getSystemWindowInsets();
    }

    /** These insets made smaller by the given amounts on each side, never below zero. */
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // Only the system window insets shrink; replaceSystemWindowInsets carries the platform's
        // other insets over unchanged.
        InsetsCompat system = WindowInsetsCompat.subtract(getSystemWindowInsets(), left, top, right, bottom);
        return new WindowInsetsCompat(platformInsets.replaceSystemWindowInsets(system.left, system.top, system.right, system.bottom));
    }

    public void consumeStableInsets(InsetsCompat insets) {
        this.stableInsets = insets;
    }

    @Override
    public void setStableInsets(InsetsCompat insets) {
        consumeStableInsets(insets);
    }

    @Override
    public void setRootWindowInsets(WindowInsetsCompat rootInsets) {
        this.rootWindowInsets = rootInsets;
    }

    /** Remembers how much of the root view the system covers, for the visible insets. */
    @Override
    public void onViewAttached(View rootView) {
        Rect visible = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, and the previous
        // value is then kept.
        if (rootView.getGlobalVisibleRect(visible)) {
            // Left and top are the visible rect's global offsets; right and bottom are how far the
            // view extends past that rect, clamped at zero. Example: a width of 1080 and a visible
            // right of 1000 give a right inset of 80.
            rootViewVisibleInsets = InsetsCompat.of(visible.left, visible.top, Math.max(0, rootView.getWidth() - visible.right), Math.max(0, rootView.getHeight() - visible.bottom));
        }
    }

    @Override
    public void storeRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void setSystemUiVisibility(int visibility) {
        this.systemUiVisibility = visibility;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // Holders equal by the superclass must also have the same visible root-view insets;
        // hashCode leaves that field out.
        return obj instanceof PlatformInsetsHolder && java.util.Objects.equals(rootViewVisibleInsets, ((PlatformInsetsHolder) obj).rootViewVisibleInsets);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
