/*
 * Immutable value for one settings tile: title, subtitle, icon resource, enabled flag and two
 * ItemMapper callbacks. Its equality, hashing and readable toString are all built from these six
 * fields.
 */
package unnamed;

public final class FloatingSettingTile {
    public final boolean enabled;
    public final int iconRes;
    public final ItemMapper onClick;
    public final ItemMapper onSubtitleViewCreated;
    public final String subtitle;
    public final String title;

    public FloatingSettingTile(String title, String subtitle, int iconRes, boolean enabled, ItemMapper onClick, ItemMapper onSubtitleViewCreated) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onSubtitleViewCreated = onSubtitleViewCreated;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FloatingSettingTile)) {
            return false;
        } else {
            // title and onClick are dereferenced directly, so both must be non-null here.
            FloatingSettingTile tile = (FloatingSettingTile)other;
            if (!this.title.equals(tile.title)) {
                return false;
            } else if (!LyricsUiHelpers.objectsEqual(this.subtitle, tile.subtitle)) {
                return false;
            } else if (this.iconRes != tile.iconRes) {
                return false;
            } else if (this.enabled != tile.enabled) {
                return false;
            } else if (!this.onClick.equals(tile.onClick)) {
                return false;
            } else {
                return this.onSubtitleViewCreated == tile.onSubtitleViewCreated;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.title.hashCode() * 31;
        int withSubtitle = CommonUtils.hashCombineString(this.subtitle, result, 31);
        int withEnabled = CommonUtils.hashCombineBoolean(CommonUtils.hashCombineInt(this.iconRes, withSubtitle, 31), 31, this.enabled);
        int withOnClick = (this.onClick.hashCode() + withEnabled) * 31;
        return this.onSubtitleViewCreated.hashCode() + withOnClick;
    }

    @Override
    public final String toString() {
        return "FloatingSettingTile(title=" + this.title + ", subtitle=" + this.subtitle + ", iconRes=" + this.iconRes + ", enabled=" + this.enabled + ", onClick=" + this.onClick + ", onSubtitleViewCreated=" + this.onSubtitleViewCreated + ")";
    }
}
