/*
 * Immutable pair of the name used for a read file and its text.
 */
package unnamed;

/**
 * FloatingLyricsUtils.resolveProfileSource read the file: its name in the lyrics folder and its
 * text.
 */
public final class ResolvedSource extends Coroutines {
    public final String sanitizedName;
    public final String data;

    public ResolvedSource(String sanitizedName, String data) {
        this.sanitizedName = sanitizedName;
        this.data = data;
    }
}
