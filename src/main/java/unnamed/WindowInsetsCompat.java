/*
 * Wraps platform window insets behind an InsetsHolder implementation chosen by SDK level, so
 * callers read insets through one type. toCompat builds a wrapper and, for a view attached to a
 * window, passes the holder the root insets, root view and system UI visibility. Equality and
 * hashing delegate to the holder. The static subtract helper shrinks an insets value per side
 * without going below zero.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    /**
     * Set once in the static block: the shared API 30 instance from API 30 up, and the consumed
     * holder below that.
     */
    public static WindowInsetsCompat EMPTY;
    public final InsetsHolder impl;

    static {
        int i = Build.VERSION.SDK_INT;
        if (i >= 34) {
            EMPTY = WindowInsetsImpl30.INSTANCE_30;
        } else if (i >= 30) {
            EMPTY = WindowInsetsImpl30.INSTANCE_30;
        } else {
            EMPTY = InsetsHolder.CONSUMED;
        }
    }

    public WindowInsetsCompat() {
        // Uses the base InsetsHolder rather than an SDK-specific one.
        this.impl = new InsetsHolder(this);
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        // API 30 and newer all use WindowInsetsImpl30; 29 uses the gesture variant, 28 the base
        // variant and older levels the platform holder.
        int i = Build.VERSION.SDK_INT;
        if (i >= 35) {
            this.impl = new WindowInsetsImpl30(this, windowInsets);
            return;
        }
        if (i >= 34) {
            this.impl = new WindowInsetsImpl30(this, windowInsets);
            return;
        }
        if (i >= 31) {
            this.impl = new WindowInsetsImpl30(this, windowInsets);
            return;
        }
        if (i >= 30) {
            this.impl = new WindowInsetsImpl30(this, windowInsets);
            return;
        }
        if (i >= 29) {
            this.impl = new GestureInsetsCompat(this, windowInsets);
            return;
        }
        if (i >= 28) {
            this.impl = new WindowInsetsBase(this, windowInsets);
            return;
        }
        this.impl = new PlatformInsetsHolder(this, windowInsets);
    }

    /**
     * Each side becomes max(0, side - amount); e.g. a left of 10 minus 15 gives 0. If no side
     * changes, the same object is returned; otherwise a new one comes from InsetsCompat.of.
     */
    public static InsetsCompat subtract(InsetsCompat insetsCompat, int i, int i2, int i3, int i4) {
        int left = Math.max(0, insetsCompat.left - i);
        int top = Math.max(0, insetsCompat.top - i2);
        int right = Math.max(0, insetsCompat.right - i3);
        int bottom = Math.max(0, insetsCompat.bottom - i4);
        return (left == insetsCompat.left && top == insetsCompat.top && right == insetsCompat.right && bottom == insetsCompat.bottom) ? insetsCompat : InsetsCompat.of(left, top, right, bottom);
    }

    public static WindowInsetsCompat toCompat(WindowInsets windowInsets, View view) {
        // requireNonNull makes a null WindowInsets throw before any holder is built.
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(Objects.requireNonNull(windowInsets));
        // Root state is filled in only for an attached view; otherwise the wrapper carries the
        // window insets alone.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap insetsCache = CompatViews.insetsCache;
            WindowInsetsCompat rootInsets = CompatViews.getRootInsets(view);
            InsetsHolder holder = windowInsetsCompat.impl;
            holder.setRootWindowInsets(rootInsets);
            View rootView = view.getRootView();
            holder.onViewAttached(rootView);
            holder.storeRootView(rootView);
            holder.updateRootViewState();
            holder.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return windowInsetsCompat;
    }

    /**
     * All four side getters read the waterfall insets, not the system bar insets.
     */
    public final int getBottom() {
        return this.impl.getWaterfallInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getWaterfallInsets().left;
    }

    public final int getRight() {
        return this.impl.getWaterfallInsets().right;
    }

    public final int getTop() {
        return this.impl.getWaterfallInsets().top;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        return Objects.equals(this.impl, ((WindowInsetsCompat) obj).impl);
    }

    public final WindowInsets toWindowInsets() {
        InsetsHolder holder = this.impl;
        // Only the platform holder yields WindowInsets; every other holder gives null.
        if (holder instanceof PlatformInsetsHolder) {
            return ((PlatformInsetsHolder) holder).platformInsets;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        InsetsHolder holder = this.impl;
        if (holder == null) {
            return 0;
        }
        // Uses the holder's hash, which matches equals comparing holders with Objects.equals.
        return holder.hashCode();
    }
}
