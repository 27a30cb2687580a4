/*
 * Immutable snapshot of a quick control's state: four flags and an optional feedback message, with
 * value equality, hashing and a readable toString over all five fields.
 */
package unnamed;

public final class QuickControlState {

    public final boolean visible;

    public final boolean desiredVisible;

    public final boolean locked;

    public final boolean clickThrough;

    public final String feedback;

    public QuickControlState(final boolean visible, final boolean desiredVisible,
            final boolean locked, final boolean clickThrough, final String feedback) {
        this.visible = visible;
        this.desiredVisible = desiredVisible;
        this.locked = locked;
        this.clickThrough = clickThrough;
        this.feedback = feedback;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuickControlState)) {
            return false;
        }
        // Fields are checked in declaration order, the flags before the feedback text.
        final QuickControlState other = (QuickControlState) obj;
        if (this.visible != other.visible) {
            return false;
        }
        if (this.desiredVisible != other.desiredVisible) {
            return false;
        }
        if (this.locked != other.locked) {
            return false;
        }
        if (this.clickThrough != other.clickThrough) {
            return false;
        }
        if (!LyricsUiHelpers.objectsEqual(this.feedback, other.feedback)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash multiplies by 31 at each step: visible starts it, the other three flags are
        // folded in through hashCombineBoolean, and the feedback's hash is added last.
        int result = Boolean.hashCode(this.visible) * 31;
        result = CommonUtils.hashCombineBoolean(result, 31, this.desiredVisible);
        result = CommonUtils.hashCombineBoolean(result, 31, this.locked);
        result = CommonUtils.hashCombineBoolean(result, 31, this.clickThrough);
        // A null feedback adds 0 instead of calling hashCode on it.
        result = result + (this.feedback == null ? 0 : this.feedback.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "QuickControlState(visible=" + this.visible + ", desiredVisible=" + this.desiredVisible + ", locked=" + this.locked + ", clickThrough=" + this.clickThrough + ", feedback=" + this.feedback + ")";
    }
}
