/*
 * Holds a lyrics source and its provider as final fields, stored as passed in.
 */
package unnamed;

/**
 * One source-to-provider pair of LyricsFetcher.PROVIDERS.
 */
public final class ProviderEntry {
    public final LyricsSource source;
    public final LyricsProvider provider;

    public ProviderEntry(LyricsSource source, LyricsProvider provider) {
        this.source = source;
        this.provider = provider;
    }
}
