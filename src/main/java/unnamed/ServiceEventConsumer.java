/*
 * Routes two kinds of value to the same action. Mode 0 receives a Configuration, any other mode
 * receives an Intent, and both refresh the host activity's controller.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ServiceEventConsumer implements ValueConsumer {

	public final byte mode;
	public final HostActivity activity;

	public ServiceEventConsumer(HostActivity activity, byte mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void accept(Object value) {
		switch(this.mode) {
			case 0:
				Configuration configuration = (Configuration)value;
				this.activity.controller.refresh();
				break;
			default:
				Intent intent = (Intent)value;
				this.activity.controller.refresh();
		}

	}
}
