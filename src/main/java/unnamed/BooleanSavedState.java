/*
 * Saved view state that adds one boolean flag, written after the base state as an int and read
 * back in the same order by the parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanSavedState extends BaseSavedState {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new SavedStateCreator((byte) 3);
    public boolean enabled;

    public BooleanSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        if (loader == null) {
            BooleanSavedState.class.getClassLoader();
        }
        // Any stored value other than 1 reads as false.
        enabled = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(enabled ? 1 : 0);
    }

    public BooleanSavedState(Parcelable superState) {
        super(superState);
    }
}
