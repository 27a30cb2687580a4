/*
 * A result holding the sanitized name that matched no file; the name is set once and never
 * changes.
 */
package unnamed;

/**
 * FloatingLyricsUtils.resolveProfileSource found no file of that name in the lyrics folder.
 */
public final class UnresolvedSource extends Coroutines {
    public final String sanitizedName;

    public UnresolvedSource(String sanitizedName) {
        this.sanitizedName = sanitizedName;
    }
}
