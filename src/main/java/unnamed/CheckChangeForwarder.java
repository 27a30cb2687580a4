/*
 * Forwards a compound button's checked state to a handler as a boxed Boolean, then runs a
 * follow-up action; the handler always runs before the action.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckChangeForwarder implements CompoundButton.OnCheckedChangeListener {
    public final UiActionHandler callback;
    public final ClearPendingAction listener;

    public CheckChangeForwarder(UiActionHandler handler, ClearPendingAction action) {
        this.callback = handler;
        this.listener = action;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null button throws NullPointerException here, before either callback runs.
        buttonView.getClass();
        Boolean checkedState = isChecked;
        this.callback.map(checkedState);
        this.listener.compute();
    }
}
