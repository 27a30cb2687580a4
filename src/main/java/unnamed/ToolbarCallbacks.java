/*
 * Serves several menu and window-inset callbacks for one DelegateHost, with the type byte choosing
 * the behavior. Type 2 forwards menu events straight to the host or the window callback, and any
 * other type first resolves panels or checks the host's state. onApplyWindowInsets ignores the
 * type: it sets the host's action mode view margins from the current insets, may drop the top
 * system-window inset, and then lets the view apply the result.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

public final class ToolbarCallbacks
implements WindowInsetsListener,
MenuPresenterCallback,
MenuItemListener {
    /**
     * 2 selects the direct-forwarding branches; any other value selects the default ones.
     */
    public final byte type;
    public final DelegateHost host;

    public ToolbarCallbacks(DelegateHost delegateHost, byte by) {
        this.type = by;
        this.host = delegateHost;
    }

    @Override
    public void onMenuStateChanged(MenuAdapterItem menuAdapterItem, boolean bl) {
        DelegateHost host = this.host;
        switch (this.type) {
            // Type 2 hands the item to host.handleMenuOpen and ignores the flag.
            case 2: {
                host.handleMenuOpen(menuAdapterItem);
                return;
            }
            // A submenu is handled through its parent's panel. Example: a change on a submenu item
            // whose parent owns panel P calls openPanelForMenu for P with that parent and then
            // closes P with true; a change on a top-level item closes its own panel with the given
            // flag.
            default: {
                MenuAdapterItem menuAdapterItem2 = menuAdapterItem.getParentItem();
                boolean isSubMenu = menuAdapterItem2 != menuAdapterItem;
                if (isSubMenu) {
                    menuAdapterItem = menuAdapterItem2;
                }
                State[] panels = host.panels;
                // A null panel array counts as empty, so no panel is found and nothing happens.
                int n = panels != null ? panels.length : 0;
                State state = null;
                for (int i = 0; i < n; ++i) {
                    State candidate = panels[i];
                    if (candidate != null && candidate.menuItem == menuAdapterItem) {
                        state = candidate;
                        break;
                    }
                }
                if (state != null) {
                    if (isSubMenu) {
                        host.openPanelForMenu(state.featureId, state, menuAdapterItem2);
                        host.closePanel(state, true);
                    } else {
                        host.closePanel(state, bl);
                    }
                }
                return;
            }
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        // n keeps the incoming top inset and n2 the top inset to report; they differ only when the
        // top is dropped below, and that difference triggers rebuilding the insets.
        WindowInsetsWrapper result = insets;
        int n = insets.getTop();
        int n2 = insets.getTop();
        DelegateHost delegateHost = this.host;
        View actionModeView = delegateHost.actionModeView;
        // All margin work needs an action mode view with margin layout params; without one, the
        // insets reach the final dispatch unchanged.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegateHost.actionModeView.getLayoutParams();
            boolean shown = delegateHost.actionModeView.isShown();
            boolean changed = false;
            if (shown) {
                // The two Rects are allocated once and reused on later calls: rect holds the
                // incoming insets and rect2 receives what the content parent computes.
                if (delegateHost.insetsRect == null) {
                    delegateHost.insetsRect = new Rect();
                    delegateHost.tempRect = new Rect();
                }
                Rect rect = delegateHost.insetsRect;
                Rect rect2 = delegateHost.tempRect;
                rect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                InsetsCompat insetsCompat = insets.impl.getInsets(2);
                ViewGroup contentParent = delegateHost.contentParent;
                int sdk = Build.VERSION.SDK_INT;
                changed = true;
                // API 29 and later compute through ViewApi29; older versions reach View's
                // computeFitSystemWindows by reflection.
                if (sdk >= 29) {
                    boolean initialized = ViewUtilsCompat.initialized;
                    ViewApi29.computeSystemWindowInsets(contentParent, rect, rect2);
                } else {
                    // look the hidden method up once
                    if (!ViewUtilsCompat.initialized) {
                        // The flag is set before the lookup, so a failed lookup is never retried,
                        // and later calls skip the invoke because the method stays null.
                        ViewUtilsCompat.initialized = true;
                        try {
                            if (!(ViewUtilsCompat.computeFitSystemWindowsMethod = View.class
                                    .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class))
                                    .isAccessible()) {
                                ViewUtilsCompat.computeFitSystemWindowsMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException e) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }
                    Method method = ViewUtilsCompat.computeFitSystemWindowsMethod;
                    if (method != null) {
                        try {
                            method.invoke(contentParent, rect, rect2);
                        } catch (Exception e) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                        }
                    }
                }
                int n3 = rect2.left;
                int n4 = rect2.top;
                int n5 = rect2.right;
                int n6 = rect2.bottom;
                // Margins are the inset values minus what the content parent reports, floored at
                // 0. Example: a left inset of 48 with rect2.left 0 gives a left margin of 48, and
                // a rect2.left of 60 gives 0.
                InsetsCompat margins = InsetsCompat.of(Math.max(0, insetsCompat.left - n3), Math.max(0, insetsCompat.top - n4),
                        Math.max(0, insetsCompat.right - n5), Math.max(0, insetsCompat.bottom - n6));
                int right = margins.right;
                int leftMargin = marginLayoutParams.leftMargin;
                int left = margins.left;
                // changed was set true above and is cleared when both margins already match, which
                // avoids an unneeded setLayoutParams.
                if (leftMargin == left && marginLayoutParams.rightMargin == right) {
                    changed = false;
                } else {
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                }
                ActionBarContextView contextView = delegateHost.actionModeView;
                // Passes the system-window insets left over after the margins to the context view:
                // left and right minus their margins, and the full top. Example: rect.left 48 with
                // a left margin of 48 leaves 0.
                int paddingLeft = rect.left - left;
                int paddingTop = rect.top;
                int paddingRight = rect.right - right;
                contextView.u = paddingLeft;
                contextView.v = paddingTop;
                contextView.w = paddingRight;
                contextView.k();
                // Unless the host uses an overlay action mode, a shown action mode view with a
                // positive top inset drops the reported top inset to 0.
                if (!delegateHost.hasOverlayActionMode && rect.top > 0) {
                    n2 = 0;
                }
            }
            if (changed) {
                delegateHost.actionModeView.setLayoutParams(marginLayoutParams);
            }
        }
        // Rebuilds the insets with only the top system-window inset changed, using the builder for
        // the running API level; left, right and bottom are copied from the input.
        if (n != n2) {
            int left = insets.getLeft();
            int right = insets.getRight();
            int bottom = insets.getBottom();
            int sdk = Build.VERSION.SDK_INT;
            WindowInsetsBuilder builder;
            if (sdk >= 36) {
                builder = new WindowInsetsBuilderImpl36(insets);
            } else if (sdk >= 35) {
                builder = new InsetsAnimationCallback2(insets);
            } else if (sdk >= 34) {
                builder = new WindowInsetsBuilderImpl34(insets);
            } else if (sdk >= 31) {
                builder = new WindowInsetsBuilderImpl31(insets);
            } else if (sdk >= 30) {
                builder = new WindowInsetsBuilderImpl30Api(insets);
            } else if (sdk >= 29) {
                builder = new WindowInsetsBuilderImpl30(insets);
            } else {
                builder = new WindowInsetsBuilderImpl29(insets);
            }
            builder.setSystemWindowInsets(InsetsCompat.of(left, n2, right, bottom));
            result = builder.build();
        }
        WeakHashMap tagMap = CompatViews.sTagMap;
        // The view's own onApplyWindowInsets runs last; if it returns different insets, those are
        // converted back and returned instead, and null platform insets skip this step.
        WindowInsets windowInsets = result.toWindowInsets();
        if (windowInsets != null) {
            WindowInsets applied = view.onApplyWindowInsets(windowInsets);
            if (!applied.equals(windowInsets)) {
                result = WindowInsetsWrapper.toCompat(applied, view);
            }
        }
        return result;
    }

    @Override
    public boolean onSubMenuOpened(MenuAdapterItem menuAdapterItem) {
        // Both branches return true whatever happened.
        switch (this.type) {
            case 2: {
                // Type 2 forwards every submenu opening to the window callback when one exists.
                Window.Callback callback = this.host.window.getCallback();
                if (callback != null) {
                    callback.onMenuOpened(108, menuAdapterItem);
                }
                return true;
            }
            default: {
                // The default branch forwards only for a top-level item, while the host has a
                // pending menu, a window callback exists and no menu is being prepared.
                if (menuAdapterItem != menuAdapterItem.getParentItem()) return true;
                if (!this.host.hasPendingMenu) return true;
                Window.Callback callback = this.host.window.getCallback();
                if (callback == null) return true;
                if (this.host.menuBeingPrepared) return true;
                callback.onMenuOpened(108, menuAdapterItem);
                return true;
            }
        }
    }
}
