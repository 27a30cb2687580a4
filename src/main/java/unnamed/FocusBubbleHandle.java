/*
 * Bundles a bubble's LinearLayout with the ContentRebuilder and BubbleStateTracker that act on it,
 * as a value with equality, hashing and a readable text form.
 */
package unnamed;

import android.widget.LinearLayout;

public final class FocusBubbleHandle {

	public final LinearLayout view;
	public final ContentRebuilder contentBuilder;
	public final BubbleStateTracker resetAction;

	public FocusBubbleHandle(LinearLayout view, ContentRebuilder contentBuilder, BubbleStateTracker resetAction) {
		this.view = view;
		this.contentBuilder = contentBuilder;
		this.resetAction = resetAction;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof FocusBubbleHandle)) {
			return false;
		} else {
			FocusBubbleHandle handle = (FocusBubbleHandle)other;
			// The view is compared with equals, but the rebuilder and the tracker by identity, so
			// only the very same instances match.
			if(!this.view.equals(handle.view)) {
				return false;
			} else if(this.contentBuilder != handle.contentBuilder) {
				return false;
			} else {
				return this.resetAction == handle.resetAction;
			}
		}
	}

	@Override
	public final int hashCode() {
		int viewHash = this.view.hashCode();
		// Computed as ((view * 31) + builder) * 31 + tracker. All three fields must be non-null,
		// because each one's hashCode is called.
		return this.resetAction.hashCode() + (viewHash * 31 + this.contentBuilder.hashCode()) * 31;
	}

	@Override
	public final String toString() {
		return "FloatingFocusBubbleHandle(view=" + this.view + ", rebuildContent=" + this.contentBuilder + ", updateResetAction=" + this.resetAction + ')';
	}
}
