/*
 * Callback that finishes an overlay lyrics lookup. deliver first drops results for keys that are
 * stale. A usable LyricsProviderResult is pushed into the service's lyricsRenderer, followed by a
 * message and a refresh. Anything else ends in plain error text, playbackMode set to UNAVAILABLE,
 * and a refresh of the floating overlay.
 */
package unnamed;

import com.fensavio.airlyrics.R;
import com.fensavio.airlyrics.floating.FloatingLyricsService;

/**
 * Shows the outcome of the overlay's lyrics lookup for track, unless a newer lookup has replaced
 * it (its key is no longer the service's currentLyrics). Lyrics go to the renderer; no lyrics or
 * a failure show a message and mark the lyrics unavailable.
 */
public final class ErrorCallback implements LookupCallback {
    public final FloatingLyricsService service;
    public final CurrentTrack track;

    public ErrorCallback(FloatingLyricsService service, CurrentTrack track) {
        this.service = service;
        this.track = track;
    }

    @Override
    public final void deliver(String key, ResultHolder result) {
        FloatingLyricsService service = this.service;
        // A null key, or one that no longer equals currentLyrics, belongs to a replaced lookup and
        // is ignored, so a slow old answer cannot overwrite newer lyrics.
        if (key == null || !key.equals(service.currentLyrics)) {
            return;
        }
        Object outcome = result.value;
        if (outcome instanceof LyricsProviderResult) {
            LyricsProviderResult lyrics = (LyricsProviderResult) outcome;
            LyricsState2 state = service.lyricsRenderer.updateLyrics(lyrics.plainLrc, lyrics.translatedLrc,
                    lyrics.wordByWordLines, LyricsUiUtils.formatTrackTitle(this.track));
            // Only an AVAILABLE state shows lyrics. Any other state falls through to the error
            // path below, as if nothing had been found.
            if (state == LyricsState2.AVAILABLE) {
                FloatingLyricsUtils.applyLyricsMessage(service, LyricsUiUtils.buildTrackKey(this.track));
                LyricsUiUtils.refreshLyrics(service);
                return;
            }
        }
        // Only a LyricsException gets its provider-specific message. Every other outcome shows the
        // generic lyrics-not-found text.
        Throwable failure = Results.exceptionOrNull(outcome);
        String message = failure instanceof LyricsException
                ? UiHelper.getLookupErrorMessage(service, (LyricsException) failure)
                : service.getString(R.string.ui_lyrics_not_found);
        service.lyricsRenderer.setPlainText(message);
        // playbackMode is set before refreshFloatingLyrics, so the refresh already sees the lyrics
        // as unavailable.
        service.playbackMode = LyricsStatus.UNAVAILABLE;
        FloatingLyricsUtils.refreshFloatingLyrics(service);
    }
}
