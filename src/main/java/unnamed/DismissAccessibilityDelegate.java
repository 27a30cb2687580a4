/*
 * Accessibility delegate that adds a dismiss action to a view's node and, when an accessibility
 * service performs that action, tells the host sheet to dismiss.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public final class DismissAccessibilityDelegate extends d0 {
    public final DismissHost host;

    public DismissAccessibilityDelegate(DismissHost host) {
        this.host = host;
    }

    @Override
    public final void b(View view, NodeInfoWrapper nodeInfoWrapper) {
        AccessibilityNodeInfo nodeInfo = nodeInfoWrapper.nodeInfo;
        // Default node initialization runs first, so the dismiss action and dismissable flag are
        // added on top of it.
        this.a.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        // 1048576 is the dismiss accessibility action
        nodeInfo.addAction(1048576);
        nodeInfo.setDismissable(true);
    }

    @Override
    public final boolean c(View view, int action, Bundle arguments) {
        // Only the dismiss action is handled here: the host is cast to SheetController, dismiss(3)
        // is called, and true reports the action as done. Any other action goes to the superclass.
        if (action == 1048576) {
            ((SheetController) this.host).dismiss(3);
            return true;
        }
        return super.c(view, action, arguments);
    }
}
