/*
 * Runs a snapshot of ActionHandler callbacks in list order, either executing every one or
 * cancelling every one, depending on the stored event code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CallbackNotifier implements Runnable {

	public final byte event;
	public final ArrayList callbacks;

	public CallbackNotifier(List callbackList, int event, Throwable error) {
		LyricsUiUtils.checkNotNull(callbackList, "initCallbacks cannot be null");
		// Copying here means later changes to the caller's list do not change which callbacks run;
		// the event is narrowed to a byte, so 257 would become 1.
		this.callbacks = new ArrayList(callbackList);
		this.event = (byte) event;
	}

	@Override
	public final void run() {
		ArrayList callbacks = this.callbacks;
		int size = callbacks.size();
		byte event = this.event;
		int index = 0;
		if (event != 1) {
			while (index < size) {
				((ActionHandler)callbacks.get(index)).onCancel();
				++index;
			}
		} else {
			while (index < size) {
				((ActionHandler)callbacks.get(index)).execute();
				++index;
			}
		}

	}
}
