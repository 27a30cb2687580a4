/*
 * Looks up lyrics for a track, first from the local provider and then from online providers. It
 * returns the first hit after enrichWithLocalLyrics, null when nothing is found, or an ErrorResult
 * wrapping any thrown failure. PROVIDERS is built once at class load and handed to an
 * ObjectHolder, together with a callback over the settings; that holder performs both the online
 * lookup and the enrichment. Cancellation is checked through lookup between the stages.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * Provider registry and main entry point
 */
public abstract class LyricsFetcher {
    /**
     * Maps each online LyricsSource to its LyricsProvider; LinkedHashMap keeps the insertion order
     * of the three entries below.
     */
    public static final LinkedHashMap PROVIDERS;

    static {
        final LyricsSource neteaseSource = LyricsSource.NETEASE;
        final LyricsProvider neteaseProvider = LyricsProvider.NETEASE;
        LyricsSource musixmatchSource = LyricsSource.MUSIXMATCH;
        final LyricsProvider musixmatchProvider = LyricsProvider.MUSIXMATCH;
        final LyricsSource lrclibSource = LyricsSource.LRCLIB;
        final LyricsProvider lrclibProvider = LyricsProvider.LRCLIB;

        ProviderEntry[] entries = {
            new ProviderEntry(neteaseSource, neteaseProvider),
            new ProviderEntry(musixmatchSource, musixmatchProvider),
            new ProviderEntry(lrclibSource, lrclibProvider)
        };

        final LinkedHashMap map = new LinkedHashMap(
            Iterables.mapCapacity(3)
        );

        // The bound 3 matches the length of entries, so adding a provider means changing both.
        for (int index = 0; index < 3; index++) {
            final ProviderEntry md = entries[index];
            map.put(md.source, md.provider);
        }

        PROVIDERS = map;
    }

    /**
     * Public API for fetching lyrics
     */
    public static Object fetchLyrics(Context context, LyricsSettings settings, String title, String artist, String album, long durationMs, boolean skipLocal, boolean forceSave, boolean forceOnline, LyricsLookup lookup) {
        // These getClass() calls reject a null context or title up front with
        // NullPointerException.
        context.getClass();
        title.getClass();
        LyricsProvider local = LyricsProvider.LOCAL;
        SwitchedTaskCallback callback = new SwitchedTaskCallback(settings, (byte) 6);
        ObjectHolder holder = new ObjectHolder(LyricsFetcher.PROVIDERS, callback);

        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();

        PlainLyricsSearchRequest request = new PlainLyricsSearchRequest(applicationContext, title, artist, album, durationMs, lookup);
        try {
            lookup.throwIfCancelled();
            boolean wordByWord = settings.wordByWordLyricsEnabled;
            lookup.throwIfCancelled();

            // Read local lyrics first
            if (!skipLocal) {
                Object localResult = local.fetchLyrics(request);
                Coroutines.throwOnFailure(localResult);

                final LyricsProviderResult localLyrics = (LyricsProviderResult) localResult;

                if (localLyrics != null) {
                    lookup.throwIfCancelled();
                    return holder.enrichWithLocalLyrics(applicationContext, localLyrics, title, artist, durationMs, wordByWord);
                }
            }
            lookup.throwIfCancelled();

            // Try online sources
            if (forceOnline || settings.autoSearchOnline) {
                LyricsProviderResult result = holder.lookupOnlineLyrics(settings.plainLyricsSearchSources, request);
                lookup.throwIfCancelled();

                // Persist downloaded lyrics if enabled
                if (result != null && (settings.autoSaveLocal || forceSave)) {
                    ProfileOpCodes.saveDownloadedLyrics(applicationContext, title, artist, album, durationMs, result);
                }

                lookup.throwIfCancelled();
                if (result != null) {
                    return holder.enrichWithLocalLyrics(applicationContext, result, title, artist, durationMs, wordByWord);
                }
            }
            return null;
        } catch (Throwable throwable) {
            return new ErrorResult(throwable);
        }
    }
}
