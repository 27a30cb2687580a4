/*
 * An empty abstract base that only combines Android's component and context-menu callbacks with
 * four other interfaces.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.view.View;

public abstract class BaseFragmentHost implements
        ComponentCallbacks,
        View.OnCreateContextMenuListener,
        Disposable,
        Lifecycle,
        Observer,
        Continuation {
}
