/*
 * Immutable pair of flags, one for overlay permission becoming granted and one for a usage-access
 * change; equality, hashing and toString cover both fields in that order.
 */
package unnamed;

public final class ForegroundChanges {
    public final boolean overlayBecameGranted;
    public final boolean usageAccessChanged;

    public ForegroundChanges(boolean overlayBecameGranted, boolean usageAccessChanged) {
        this.overlayBecameGranted = overlayBecameGranted;
        this.usageAccessChanged = usageAccessChanged;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ForegroundChanges)) {
            return false;
        }
        ForegroundChanges other = (ForegroundChanges) o;
        if (overlayBecameGranted != other.overlayBecameGranted) {
            return false;
        }
        return usageAccessChanged == other.usageAccessChanged;
    }

    @Override
    public final int hashCode() {
        // Field order matters: (true, false) hashes to 1231 * 31 + 1237 = 39398, while (false,
        // true) gives 1237 * 31 + 1231 = 39578.
        int result = Boolean.hashCode(overlayBecameGranted) * 31;
        return Boolean.hashCode(usageAccessChanged) + result;
    }

    @Override
    public final String toString() {
        return "ForegroundChanges(overlayBecameGranted=" + overlayBecameGranted + ", usageAccessChanged=" + usageAccessChanged + ")";
    }
}
