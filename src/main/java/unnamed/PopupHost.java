/*
 * Shared state of one cascading menu.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading popup menu: the open levels, outermost first, and the handler for delayed submenu
 * changes.
 */
public final class PopupHost {
    /**
     * The last entry is the deepest open level.
     */
    public final ArrayList<PopupEntry> entries = new ArrayList<>();
    /**
     * Bound to the main looper, so posted actions run on the UI thread whichever thread built the
     * host.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
}
