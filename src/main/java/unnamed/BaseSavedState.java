/*
 * Keeps a parent Parcelable state for saved-state subclasses, writing it to a Parcel and reading
 * it back. A null parent read from a Parcel becomes the shared EMPTY_STATE marker, and passing
 * that marker to the Parcelable constructor turns it back into null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new BaseSavedStateCreator((byte) 0);
    public final Parcelable superState;

    /**
     * Leaves superState null, so writeToParcel writes a null parcelable for this state.
     */
    public BaseSavedState() {
        this.superState = null;
    }

    public BaseSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }

    public BaseSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            ErrorLog.throwIllegalArgument("superState must not be null");
            throw null;
        }
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }
}
