/*
 * An immutable value of four grant flags with value equality, so two snapshots of the same grants
 * are equal.
 */
package unnamed;

/**
 * The four permission grants the main screen shows: overlay, posting notifications, notification
 * listener access and usage access.
 */
public final class LyricsFlags {
    public final boolean overlayGranted;
    public final boolean notificationsGranted;
    public final boolean notificationAccessGranted;
    public final boolean usageAccessGranted;

    public LyricsFlags(boolean overlayGranted, boolean notificationsGranted, boolean notificationAccessGranted, boolean usageAccessGranted) {
        this.overlayGranted = overlayGranted;
        this.notificationsGranted = notificationsGranted;
        this.notificationAccessGranted = notificationAccessGranted;
        this.usageAccessGranted = usageAccessGranted;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LyricsFlags)) {
            return false;
        }
        LyricsFlags flags = (LyricsFlags) other;
        // Equal only when all four flags match. Any other type, including null, is unequal.
        return overlayGranted == flags.overlayGranted && notificationsGranted == flags.notificationsGranted
                && notificationAccessGranted == flags.notificationAccessGranted && usageAccessGranted == flags.usageAccessGranted;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, each step multiplying by 31, so equal
        // flags always give equal hashes.
        int hash = Boolean.hashCode(overlayGranted) * 31 + Boolean.hashCode(notificationsGranted);
        hash = hash * 31 + Boolean.hashCode(notificationAccessGranted);
        return hash * 31 + Boolean.hashCode(usageAccessGranted);
    }

    @Override
    public final String toString() {
        // Names every field, as in LyricsFlags(overlayGranted=true, notificationsGranted=false,
        // ...).
        return "LyricsFlags(overlayGranted=" + overlayGranted + ", notificationsGranted=" + notificationsGranted
                + ", notificationAccessGranted=" + notificationAccessGranted + ", usageAccessGranted=" + usageAccessGranted + ")";
    }
}
