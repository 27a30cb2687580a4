/*
 * Saves a view's expanded flag alongside the superclass state. The flag is written as one byte
 * after the superclass data, and the Parcel constructor reads it back in that same order, so the
 * two must stay aligned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ToggleSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ToggleSavedState> CREATOR = new SavedStateCreator((byte) 1);

    public boolean expanded;

    public ToggleSavedState(Parcelable pcin) {
        super(pcin);
    }

    public ToggleSavedState(Parcel pcin) {
        super(pcin);
        expanded = pcin.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (expanded ? 1 : 0));
    }
}
