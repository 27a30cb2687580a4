/*
 * A Finishable that is never cancelled and always returns the FinishedState it was built with.
 */
package unnamed;

public final class FixedSource implements Finishable {

	public final FinishedState source;

	public FixedSource(FinishedState source) {
		this.source = source;
	}

	@Override
	public final boolean isCancelled() {
		return false;
	}

	@Override
	public final FinishedState getSource() {
		return this.source;
	}
}
