/*
 * Runnable that keeps reposting itself on the service's main handler, in one of two modes picked
 * by kind. Kind 0 polls once a second while lyrics should show. It looks up the active media
 * session for the selected package and either pushes the track it builds to the UI or pauses
 * playback for that package. Any other kind refreshes the lyrics display and reposts itself after
 * the debounce delay while lyrics are ready. Each loop ends on its own once its condition is false
 * at the end of a run.
 */
package unnamed;

import android.media.session.MediaController;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

public final class MediaPollTask implements Runnable {
    public final byte kind;
    public final FloatingLyricsService service;

    public MediaPollTask(FloatingLyricsService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        MediaController selectedController;
        byte kind = this.kind;
        FloatingLyricsService floatingLyricsService = this.service;
        switch (kind) {
            case 0:
                if (LyricsUiUtils.shouldShowLyrics(floatingLyricsService)) {
                    CurrentTrack track = null;
                    String packageName = floatingLyricsService.selectedPackage;
                    // A null or blank package skips the session lookup and leaves track null.
                    boolean isBlankPackage = packageName == null || TextUtils2.isBlank(packageName);
                    if (!isBlankPackage) {
                        selectedController = AppHelpers.selectControllerForPackage(packageName, AppHelpers.getActiveMediaSessions(floatingLyricsService));
                        if (selectedController != null) {
                            track = AppHelpers.buildTrackInfo(selectedController);
                        }
                    }
                    // When no track was built, playback is paused for the selected package, which
                    // can be blank here; a null package leaves nothing to do.
                    if (track != null) {
                        LyricsUiUtils.updateCurrentTrack(floatingLyricsService, track);
                    } else if (floatingLyricsService.selectedPackage != null) {
                        LyricsUiUtils.pausePlayback(floatingLyricsService, floatingLyricsService.selectedPackage);
                    }
                }
                // Checked again after the update, so the one-second loop stops as soon as lyrics
                // should no longer show.
                if (LyricsUiUtils.shouldShowLyrics(floatingLyricsService)) {
                    floatingLyricsService.mainHandler.postDelayed(this, 1000);
                }
                break;
            default:
                if (AppHelpers.isLyricsReady(floatingLyricsService)) {
                    floatingLyricsService.lyricsRenderer.updateDisplay();
                    // Rechecked after redrawing; when lyrics are no longer ready, the task is not
                    // reposted and the refresh loop ends.
                    if (AppHelpers.isLyricsReady(floatingLyricsService)) {
                        floatingLyricsService.mainHandler.postDelayed(this, AppHelpers.getDebounceDelay(floatingLyricsService));
                    }
                }
        }
    }
}
