/*
 * A checked exception that carries the provider id, its display name and an ErrorKind alongside
 * the usual message and cause, all fixed at construction.
 */
package unnamed;

/**
 * A provider lookup error. provider is the source id ("lrclib", "netease", ...), fallbackProvider
 * its display name, used when the id is blank, and reason picks the message shown to the user
 * (UiHelper.getLookupErrorMessage).
 */
public final class LyricsException extends Exception {
    public final String provider;
    public final String fallbackProvider;
    public final ErrorKind reason;

    public LyricsException(String provider, String fallbackProvider, ErrorKind reason, String message, Throwable cause) {
        // The message and cause go to Exception unchanged, and either may be null.
        super(message, cause);
        this.provider = provider;
        this.fallbackProvider = fallbackProvider;
        this.reason = reason;
    }
}
