/*
 * Global-layout callback whose kind picks the target type and the reaction. Kind 0 refreshes a
 * dropdown's text layout once, 1 repositions or dismisses an anchored popup, 2 updates or
 * dismisses a popup host's entries, and any other kind does the same for a dropdown popup. The
 * last three cases keep a popup in step with its anchor on every layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte kind;
    public final Object target;

    public LayoutListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0: 
                TextDropdownView view = (TextDropdownView) target;
                // Layout is only refreshed while the popup is closed. The listener is removed
                // either way, so this case acts on a single layout pass.
                if (!view.getInternalPopup().isShowing()) {
                    view.layoutHelper.updateLayout(view.getTextDirection(), view.getTextAlignment());
                }
                ViewTreeObserver observer = view.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;

            case 1: 
                AnchoredPopup popup = (AnchoredPopup) target;
                View anchor = popup.anchorView;
                // When getGlobalVisibleRect returns false the anchor has no visible area, so the
                // popup is dismissed.
                if (anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(popup.visibleRect)) {
                    popup.reposition();
                    popup.show();
                } else {
                    popup.dismiss();
                }
                return;

            case 2: 
                PopupHost host = (PopupHost) target;
                ArrayList list = host.entries;
                // Skipped when the host is hidden, has no entries, or its first entry's popup is
                // already dismissing. A hidden or null anchor dismisses the whole host.
                if (host.isShowing() && list.size() > 0 && !((PopupEntry) list.get(0)).popup.dismissing) {
                    View anchor2 = host.anchor;
                    if (anchor2 != null && anchor2.isShown()) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ((PopupEntry) list.get(i)).popup.update();
                        }
                        return;
                    }
                    host.dismiss();
                }
                return;

            default: 
                DropdownPopup popupWindow = (DropdownPopup) target;
                SpinnerHolder holder = popupWindow.holder;
                if (popupWindow.isShowing() && !holder.dismissing) {
                    View anchor3 = popupWindow.anchor;
                    if (anchor3 != null && anchor3.isShown()) {
                        holder.update();
                        return;
                    }
                    popupWindow.dismiss();
                }
                return;
        }
    }
}
