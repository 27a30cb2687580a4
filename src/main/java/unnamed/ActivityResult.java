/*
 * Parcelable value that pairs an activity result code with an optional Intent. writeToParcel
 * stores the code, then a 1 or 0 presence flag, and then the Intent only when one is present.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {

	public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelableCreator((byte) 0);
	public final int resultCode;
	public final Intent data;

	public ActivityResult(Intent data, int resultCode) {
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
		String resultCodeString;
		// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, so they print by name; any other
		// code prints as a number, e.g. 5 gives ActivityResult{resultCode=5, data=null}.
		if (resultCode != -1) {
			if (resultCode != 0) {
				resultCodeString = String.valueOf(resultCode);
			} else {
				resultCodeString = "RESULT_CANCELED";
			}
		} else {
			resultCodeString = "RESULT_OK";
		}
		sb.append(resultCodeString);
		sb.append(", data=");
		sb.append(this.data);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A null parcel fails here with a NullPointerException before anything is written.
		parcel.getClass();
		parcel.writeInt(resultCode);
		boolean hasData = data != null;
		parcel.writeInt(hasData ? 1 : 0);
		if (hasData) {
			data.writeToParcel(parcel, i);
		}
	}
}
