/*
 * Drives drag gestures for either a Material BottomSheetBehavior or a SideSheetBehavior, chosen by
 * the type byte, so one callback class serves both sheet kinds. Each override switches on type and
 * casts behavior to the matching class. Capture decides whether a touched view may be dragged, and
 * the two clamp methods pin one axis and bound the other. Position changes are forwarded to the
 * behavior, and release picks a target state from velocity and position and passes it back. A
 * behavior of the wrong class for type fails those casts with ClassCastException.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;

public final class SheetDragCallback extends LyricsUiUtils {
    // 0 = bottom sheet, any other value = side sheet
    public final byte type;
    /**
     * Cast to BottomSheetBehavior or SideSheetBehavior on each use, according to type.
     */
    public final ViewBehavior behavior;

    public SheetDragCallback(ViewBehavior behavior, byte type) {
        this.type = type;
        this.behavior = behavior;
    }

    @Override
    public int getOrientation() {
        switch (this.type) {
            case 0:
                // For the bottom sheet this value comes from X when J is set and from H otherwise;
                // clampViewPositionVertical uses it as the largest allowed top.
                return ((BottomSheetBehavior) this.behavior).J ? ((BottomSheetBehavior) this.behavior).X : ((BottomSheetBehavior) this.behavior).H;
            default:
                return super.getOrientation();
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Drag state 1 is passed on as F(1) for the bottom sheet only while L is set, and as r(1)
        // for the side sheet only while g is set; every other state is ignored.
        switch (this.type) {
            case 0:
                if (state == 1 && ((BottomSheetBehavior) this.behavior).L) {
                    ((BottomSheetBehavior) this.behavior).F(1);
                    return;
                }
                return;
            default:
                if (state == 1 && ((SideSheetBehavior) this.behavior).g) {
                    ((SideSheetBehavior) this.behavior).r(1);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPositionChanged(View view, int left, int top) {
        ViewGroup.LayoutParams layoutParams;
        switch (this.type) {
            // The bottom sheet receives only the new top through v; the horizontal left is not
            // used.
            case 0:
                ((BottomSheetBehavior) this.behavior).v(top);
                return;
            default:
                // The side sheet keeps a sibling view behind the weak reference q.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference reference = sideSheetBehavior.q;
                View siblingView = null;
                if (reference != null) {
                    siblingView = (View) reference.get();
                }
                // When the sibling is still alive and has layout params, a.Y rewrites those params
                // from the dragged view's left and right edges and sets them back on the sibling,
                // which requests a new layout; params that are not MarginLayoutParams fail the
                // cast.
                if (siblingView != null && (layoutParams = siblingView.getLayoutParams()) != null) {
                    sideSheetBehavior.a.Y((ViewGroup.MarginLayoutParams) layoutParams, view.getLeft(), view.getRight());
                    siblingView.setLayoutParams(layoutParams);
                }
                // When u has any entry, a.b receives the new left.
                Set set = sideSheetBehavior.u;
                if (!set.isEmpty()) {
                    sideSheetBehavior.a.b(left);
                    Iterator it = set.iterator();
                    if (it.hasNext()) {
                        it.next().getClass();
                        ErrorLog.unreachable();
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int targetState;
        switch (this.type) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                // Upward release (negative yVelocity): target 3 when b is set; otherwise 6 while
                // the top is still below F, else 3. Example: F = 400 and top = 500 give 6.
                if (yVelocity < 0.0f) {
                    if (bottomSheetBehavior.b) {
                        targetState = 3;
                    } else {
                        int top = view.getTop();
                        SystemClock.uptimeMillis();
                        targetState = top > bottomSheetBehavior.F ? 6 : 3;
                    }
                } else {
                    // Downward release where J is set and G accepts the view. A mostly vertical
                    // release faster than d goes straight to 5. Otherwise the target is 5 if the
                    // top is past the midpoint of X and y(), else whichever of y() or F is nearer:
                    // 3 for y() (always 3 when b is set), 6 for F. Example: X = 2000, y() = 0, top
                    // = 1200 is past 1000, so 5.
                    if (bottomSheetBehavior.J && bottomSheetBehavior.G(view, yVelocity)) {
                        if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > bottomSheetBehavior.d)) {
                            if (view.getTop() > (bottomSheetBehavior.X + bottomSheetBehavior.y()) / 2) {
                                targetState = 5;
                            } else if (bottomSheetBehavior.b || Math.abs(view.getTop() - bottomSheetBehavior.y()) < Math.abs(view.getTop() - bottomSheetBehavior.F)) {
                                targetState = 3;
                            } else {
                                targetState = 6;
                            }
                        } else {
                            targetState = 5;
                        }
                    } else if (yVelocity == 0.0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                        // No vertical velocity, or a mostly sideways release, snaps by distance.
                        // With b set: 3 if the top is nearer E than H, else 4. Without b, a top
                        // above F gives 3 when it is nearer 0 than H, else 6; otherwise 6 if
                        // nearer F than H, else 4. Example: F = 400, H = 800, top = 500: 100 <
                        // 300, so 6.
                        int top = view.getTop();
                        if (bottomSheetBehavior.b) {
                            if (Math.abs(top - bottomSheetBehavior.E) < Math.abs(top - bottomSheetBehavior.H)) {
                                targetState = 3;
                            } else {
                                targetState = 4;
                            }
                        } else {
                            int threshold = bottomSheetBehavior.F;
                            if (top < threshold) {
                                if (top < Math.abs(top - bottomSheetBehavior.H)) {
                                    targetState = 3;
                                } else {
                                    targetState = 6;
                                }
                            } else if (Math.abs(top - threshold) < Math.abs(top - bottomSheetBehavior.H)) {
                                targetState = 6;
                            } else {
                                targetState = 4;
                            }
                        }
                    } else {
                        // The remaining case is a mostly vertical downward release that G did not
                        // take: 6 when b is unset and the top is nearer F than H, otherwise 4.
                        if (!bottomSheetBehavior.b && Math.abs(view.getTop() - bottomSheetBehavior.F) < Math.abs(view.getTop() - bottomSheetBehavior.H)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    }
                }
                bottomSheetBehavior.H(view, targetState, true);
                return;
            default:
                // Side-sheet release: 3 when a.C accepts the horizontal velocity. Else, if a.T
                // accepts the view, 5 when a.E or a.D agrees and 3 otherwise. Else, with no
                // horizontal velocity or a mostly vertical release, 5 when the left edge is at
                // least as close to a.n() as to a.m(), and 3 otherwise. A mostly horizontal
                // release gives 5.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                if (sideSheetBehavior.a.C(xVelocity)) {
                    targetState = 3;
                } else if (sideSheetBehavior.a.T(view, xVelocity)) {
                    if (sideSheetBehavior.a.E(xVelocity, yVelocity) || sideSheetBehavior.a.D(view)) {
                        targetState = 5;
                    } else {
                        targetState = 3;
                    }
                } else if (xVelocity == 0.0f || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    if (Math.abs(view.getLeft() - sideSheetBehavior.a.m()) >= Math.abs(view.getLeft() - sideSheetBehavior.a.n())) {
                        targetState = 5;
                    } else {
                        targetState = 3;
                    }
                } else {
                    targetState = 5;
                }
                sideSheetBehavior.t(view, targetState, true);
                return;
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        switch (this.type) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                // Bottom-sheet capture is refused while P is 1 or f0 is set.
                if (bottomSheetBehavior.P == 1) {
                    return false;
                }
                if (bottomSheetBehavior.f0) {
                    return false;
                }
                // While P is 3 and the same pointer c0 is down, a scrolling child that can still
                // scroll up keeps the gesture. That child is taken from e0 when e is set, and
                // otherwise from the first weak reference in Z.
                if (bottomSheetBehavior.P == 3 && bottomSheetBehavior.c0 == pointerId) {
                    View scrollingChild;
                    if (bottomSheetBehavior.e) {
                        Reference reference = bottomSheetBehavior.e0;
                        if (reference != null) {
                            scrollingChild = (View) reference.get();
                        } else {
                            scrollingChild = null;
                        }
                    } else if (!bottomSheetBehavior.Z.isEmpty()) {
                        scrollingChild = (View) ((WeakReference) bottomSheetBehavior.Z.get(0)).get();
                    } else {
                        scrollingChild = null;
                    }
                    if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                        return false;
                    }
                }
                SystemClock.uptimeMillis();
                // Otherwise capture succeeds only for the exact view held in Y; a null or cleared
                // reference refuses it.
                Reference capturedReference = bottomSheetBehavior.Y;
                if (capturedReference != null && capturedReference.get() == view) {
                    return true;
                }
                return false;
            default:
                // The side sheet refuses while h is 1 and otherwise captures only the view held by
                // p.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                if (sideSheetBehavior.h == 1) {
                    return false;
                }
                Reference sheetReference = sideSheetBehavior.p;
                if (sheetReference == null || sheetReference.get() != view) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        int clamped;
        switch (this.type) {
            case 0:
                // Returning the current left pins the bottom sheet horizontally.
                return view.getLeft();
            default:
                // The side sheet's left is clamped into [a.q(), a.p()]; with bounds 100 and 500, a
                // left of 20 becomes 100 and 600 becomes 500.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                int min = sideSheetBehavior.a.q();
                int max = sideSheetBehavior.a.p();
                if (left < min) {
                    clamped = min;
                } else {
                    clamped = left > max ? max : left;
                }
                return clamped;
        }
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        switch (this.type) {
            case 0:
                // The top is kept between y() and getOrientation(); with 0 and 800, a top of -50
                // becomes 0 and 900 becomes 800. The side sheet's top is pinned.
                int y = ((BottomSheetBehavior) this.behavior).y();
                int orientation = getOrientation();
                if (top < y) {
                    top = y;
                } else if (top > orientation) {
                    top = orientation;
                }
                return top;
            default:
                return view.getTop();
        }
    }

    @Override
    public int getViewDragRange(View view) {
        switch (this.type) {
            case 1:
                // The side-sheet range is l + o; only type 1 selects it, so any other type,
                // including 0, takes the superclass value.
                return ((SideSheetBehavior) this.behavior).l + ((SideSheetBehavior) this.behavior).o;
            default:
                return super.getViewDragRange(view);
        }
    }
}
