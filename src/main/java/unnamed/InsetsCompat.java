/*
 * Immutable left, top, right and bottom insets held as ints, with conversions to and from
 * android.graphics.Insets. max and fromInsets both build through of, which returns the shared NONE
 * instance for all-zero values. equals compares values, so a zero instance made with the public
 * constructor still equals NONE.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {

    public static final InsetsCompat NONE = new InsetsCompat(0, 0, 0, 0);
    public final int left;

    public final int top;

    public final int right;

    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value per side, e.g. (1,5,0,2) and (3,0,0,4) give (3,5,0,4); two zero
     * insets give NONE.
     */
    public static InsetsCompat max(InsetsCompat insets, InsetsCompat other) {

        int left = Math.max(insets.left, other.left);
        int top = Math.max(insets.top, other.top);
        int right = Math.max(insets.right, other.right);
        int bottom = Math.max(insets.bottom, other.bottom);
        return of(left, top, right, bottom);
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {

        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return NONE;
        }
        return new InsetsCompat(left, top, right, bottom);
    }

    public static InsetsCompat fromInsets(Insets insets) {
        int left = insets.left;
        int top = insets.top;
        int right = insets.right;
        int bottom = insets.bottom;
        return of(left, top, right, bottom);
    }

    /**
     * Passes the four sides to PlatformCompat.createInsets in left, top, right, bottom order.
     */
    public final Insets toInsets() {
        return PlatformCompat.createInsets(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // Requires the exact class, so an object of another type is unequal even if it has the
        // same four fields.
        if (InsetsCompat.class != obj.getClass()) {
            return false;
        }
        InsetsCompat other = (InsetsCompat) obj;

        if (bottom != other.bottom) {
            return false;
        }

        if (left != other.left) {
            return false;
        }

        if (right != other.right) {
            return false;
        }

        if (top != other.top) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {

        // Base-31 polynomial over the sides in left, top, right, bottom order: (1,2,3,4) gives
        // 29791 + 1922 + 93 + 4 = 31810. Large values wrap in int arithmetic.
        return left * 31 * 31 * 31 + top * 31 * 31 + right * 31 + bottom;
    }

    @Override
    public final String toString() {
        String sb = "Insets{left=" +
                left +
                ", top=" +
                top +
                ", right=" +
                right +
                ", bottom=" +
                bottom +
                '}';

        return sb;
    }
}
