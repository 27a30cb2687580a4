/*
 * Saved state that keeps a SparseArray of int keys to Parcelables after the superclass's state.
 * writeToParcel writes the count, then the key array, then the value array, and the Parcel
 * constructor reads them back in the same order. CREATOR is a SavedStateCreator with kind 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableState extends i {
    public static final Parcelable.Creator<SparseParcelableState> CREATOR = new SavedStateCreator((byte) 2);
    public SparseArray sparseItems;

    public SparseParcelableState(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SparseArray sparseArray = this.sparseItems;
        // A null array is written as size 0, so restoring it yields an empty, non-null
        // SparseArray.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.sparseItems.keyAt(index);
            values[index] = (Parcelable) this.sparseItems.valueAt(index);
        }
        // Keys and values are written as two parallel arrays in the SparseArray's own index order,
        // so index i of each belongs to the same entry.
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }

    public SparseParcelableState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count written first sizes the key array; readIntArray requires the array length to
        // match what was written.
        int size = parcel.readInt();
        int[] keys = new int[size];
        parcel.readIntArray(keys);
        // The class loader is used to instantiate each stored Parcelable.
        Parcelable[] values = parcel.readParcelableArray(classLoader);
        this.sparseItems = new SparseArray(size);
        for (int index = 0; index < size; index++) {
            // keyAt returns keys in ascending order, so append restores them in order; for
            // example, keys {3, 7} come back as 3 then 7.
            this.sparseItems.append(keys[index], values[index]);
        }
    }
}
