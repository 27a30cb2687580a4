/*
 * Value object describing one permission row, with equals, hashCode and toString over all seven
 * fields. The mask constructor fixes settingsAvailable to true and can drop purpose.
 */
package unnamed;

public final class PermissionEntry {
    public final String title;
    public final String description;
    public final String status;
    public final boolean granted;
    public final String purpose;
    public final boolean settingsAvailable;
    public final LazyValue openSettings;

    /** Bit 0x10 of {@code mask} leaves {@code purpose} unset. */
    public PermissionEntry(String title, String description, String status, boolean granted, String purpose,
                    LazyValue openSettings, int mask) {
        // Mask 0x10 (16) or 0x11 (17) gives a null purpose, while mask 0 keeps it; other bits have
        // no effect here.
        this(title, description, status, granted, (mask & 0x10) != 0 ? null : purpose, true, openSettings);
    }

    public PermissionEntry(String title, String description, String status, boolean granted, String purpose,
                    boolean settingsAvailable, LazyValue openSettings) {
        this.title = title;
        this.description = description;
        this.status = status;
        this.granted = granted;
        this.purpose = purpose;
        this.settingsAvailable = settingsAvailable;
        this.openSettings = openSettings;
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in declaration order, through LyricsUiHelpers.objectsEqual for
        // objects and == for the two booleans.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionEntry)) {
            return false;
        }
        PermissionEntry that = (PermissionEntry) other;
        return LyricsUiHelpers.objectsEqual(this.title, that.title)
                && LyricsUiHelpers.objectsEqual(this.description, that.description)
                && LyricsUiHelpers.objectsEqual(this.status, that.status)
                && this.granted == that.granted
                && LyricsUiHelpers.objectsEqual(this.purpose, that.purpose)
                && this.settingsAvailable == that.settingsAvailable
                && LyricsUiHelpers.objectsEqual(this.openSettings, that.openSettings);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31 in the same order as equals, so equal entries
        // hash alike. title and openSettings are dereferenced directly and must be non-null here.
        int result = this.title.hashCode() * 31;
        result = CommonUtils.hashCombineString(this.description, result, 31);
        result = CommonUtils.hashCombineString(this.status, result, 31);
        result = CommonUtils.hashCombineBoolean(result, 31, this.granted);
        // A null purpose contributes 0 before the multiply.
        result = (result + (this.purpose == null ? 0 : this.purpose.hashCode())) * 31;
        result = CommonUtils.hashCombineBoolean(result, 31, this.settingsAvailable);
        return this.openSettings.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order.
        return "PermissionEntry(title=" + this.title
                + ", description=" + this.description
                + ", status=" + this.status
                + ", granted=" + this.granted
                + ", purpose=" + this.purpose
                + ", settingsAvailable=" + this.settingsAvailable
                + ", openSettings=" + this.openSettings + ")";
    }
}
