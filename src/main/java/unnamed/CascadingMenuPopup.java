/*
 * Builds a menu popup for an anchor view on first use, caches it, and shows it, choosing between
 * two popup implementations by the display's smallest side. ensurePopup creates and configures the
 * popup once; showAt reuses it; onDismissed clears the cache so the next show builds a fresh
 * popup. Settings such as gravity and forceShowIcon therefore only reach a popup when it is next
 * built.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.fensavio.airlyrics.R;

public class CascadingMenuPopup {
    public final Context context;
    /**
     * 8388611 is Gravity.START, so the popup aligns to the start edge unless changed before the
     * popup is built.
     */
    public int gravity = 8388611;
    public final MenuAdapterItem menu;
    public final boolean overflowOnly;
    public final int popupStyleRes;
    public View anchorView;
    public MenuPopup popup;
    public boolean forceShowIcon = false;
    public PopupWindow.OnDismissListener dismissListener;

    public CascadingMenuPopup(Context context, MenuAdapterItem menu, View anchorView, boolean overflowOnly, int popupStyleRes, int ignored) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleRes = popupStyleRes;
    }

    public final MenuPopup ensurePopup() {
        MenuPopup popupHost;
        if (this.popup == null) {
            Display defaultDisplay = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // Compares the smaller side of the real display size with the threshold dimension, so
            // the choice does not change with orientation; screens at or above it get PopupHost,
            // smaller ones CascadedPopup.
            if (Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                popupHost = new PopupHost(this.context, this.anchorView, this.popupStyleRes, this.overflowOnly);
            } else {
                popupHost = new CascadedPopup(this.context, this.menu, this.anchorView, this.popupStyleRes, this.overflowOnly);
            }
            popupHost.setMenu(this.menu);
            // Instance field initializers run before the constructor body, so layoutChangeListener
            // is already set here even though it is declared last.
            popupHost.setOnDismissListener(this.layoutChangeListener);
            popupHost.setAnchorView(this.anchorView);
            popupHost.setPresenterCallback(this.presenterCallback);
            popupHost.setForceShowIcon(this.forceShowIcon);
            popupHost.setGravity(this.gravity);
            this.popup = popupHost;
        }
        return this.popup;
    }

    public final boolean isPopupShowing() {
        MenuPopup menuPopup = this.popup;
        return menuPopup != null && menuPopup.isShowing();
    }

    public void onDismissed() {
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void showAt(int i, int i2, boolean z, boolean z2) {
        MenuPopup ensurePopup = ensurePopup();
        ensurePopup.setOverlapAnchor(z2);
        if (z) {
            // After resolving start/end against the anchor's layout direction, a horizontal
            // gravity of RIGHT (value 5) shifts the x offset left by the anchor width.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                i -= this.anchorView.getWidth();
            }
            ensurePopup.setHorizontalOffset(i);
            ensurePopup.setVerticalOffset(i2);
            // The epicenter is a 48 dp square centered on the given point; at density 2.0 the
            // half-size is 48 px, so point (100, 200) gives the rect left 52, top 152, right 148,
            // bottom 248.
            int i3 = (int) ((this.context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            Rect rect2 = new Rect();
            rect2.left = i - i3;
            rect2.right = i + i3;
            rect2.top = i2 - i3;
            rect2.bottom = i2 + i3;
            ensurePopup.epicenter = rect2;
        }
        ensurePopup.show();
    }

    public final LayoutChangeHandler layoutChangeListener = new LayoutChangeHandler(this);
    public MenuItemListener presenterCallback;
}
