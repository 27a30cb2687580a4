/*
 * Defers one call on a LoState: when run, action 0 attaches the stored StateTarget and any other
 * action value detaches it.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {

	public final byte action;
	public final LoState target;
	public final StateTarget argument;

	public DispatchRunnable(LoState target, StateTarget value, byte action) {
		this.action = action;
		this.target = target;
		this.argument = value;
	}

	@Override
	public final void run() {
		switch(this.action) {
			case 0:
				this.target.attach(this.argument);
				break;
			default:
				this.target.detach(this.argument);
				break;
		}
	}
}
