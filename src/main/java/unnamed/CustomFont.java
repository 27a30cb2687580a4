/*
 * A value result whose equality and hash come only from name, so two imports with the same cleaned
 * name compare equal; name must be non-null, as both methods dereference it.
 */
package unnamed;

/**
 * Successful font import: the cleaned display name of the file now stored as
 * floating_fonts/custom_font.
 */
public final class CustomFont extends FontImportOutcome {
    public final String name;

    public CustomFont(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof CustomFont && this.name.equals(((CustomFont) other).name));
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }
}
