/*
 * Immutable value holding four overlay flags: visible, desiredVisible, locked and clickThrough.
 * Equality, hashing and the text form all use all four.
 */
package unnamed;

public final class FloatingUiSnapshot {

	public final boolean visible;
	public final boolean desiredVisible;
	public final boolean locked;
	public final boolean clickThrough;

	public FloatingUiSnapshot(boolean visible, boolean desiredVisible, boolean locked, boolean clickThrough) {
		this.visible = visible;
		this.desiredVisible = desiredVisible;
		this.locked = locked;
		this.clickThrough = clickThrough;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof FloatingUiSnapshot)) {
			return false;
		} else {
			FloatingUiSnapshot snapshot = (FloatingUiSnapshot)other;
			// Fields are compared in declaration order, and the first mismatch returns false;
			// snapshots with the same four flags are equal.
			if(this.visible != snapshot.visible) {
				return false;
			} else if(this.desiredVisible != snapshot.desiredVisible) {
				return false;
			} else if(this.locked != snapshot.locked) {
				return false;
			} else {
				return this.clickThrough == snapshot.clickThrough;
			}
		}
	}

	@Override
	public final int hashCode() {
		// Chains the four flags in the same order through CommonUtils.hashCombineBoolean with
		// multiplier 31, so equal snapshots get equal hashes.
		int hash = CommonUtils.hashCombineBoolean(CommonUtils.hashCombineBoolean(Boolean.hashCode(this.visible) * 31, 31, this.desiredVisible), 31, this.locked);
		return Boolean.hashCode(this.clickThrough) + hash;
	}

	@Override
	public final String toString() {
		return "FloatingUiSnapshot(visible=" + this.visible + ", desiredVisible=" + this.desiredVisible + ", locked=" + this.locked + ", clickThrough=" + this.clickThrough + ')';
	}
}
