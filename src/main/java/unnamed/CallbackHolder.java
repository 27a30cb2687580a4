/*
 * Pairs a LifecycleSource owner with a list of callbacks that starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackHolder {
    public final ArrayList callbacks = new ArrayList();
    public final LifecycleSource owner;

    public CallbackHolder(LifecycleSource lifecycleSource) {
        this.owner = lifecycleSource;
    }
}
