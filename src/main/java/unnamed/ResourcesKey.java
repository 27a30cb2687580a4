/*
 * Equality key combining resources with an optional theme, so equal pairs hit the same cache
 * entry.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Key of the colour-state-list cache: the resources and the theme, compared by value.
 */
public final class ResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourcesKey)) {
            return false;
        }
        ResourcesKey key = (ResourcesKey) other;
        // resources must not be null here. A null theme equals only another null theme.
        return resources.equals(key.resources) && Objects.equals(theme, key.theme);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys share a hash code.
        return Objects.hash(resources, theme);
    }
}
