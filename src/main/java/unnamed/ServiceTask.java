/*
 * Runs on the service's main handler and acts only on the service's shared fields, holding no
 * state of its own beyond its kind. Kind 0 reposts this same instance after each failed read. One
 * removal of it therefore stops the whole retry chain, and retryIndex caps how many tries are
 * made. Kinds 1 and 2 flag a hide reason in pendingRequests and leave the actual hiding to
 * FloatingLyricsUtils.updateOverlay.
 */
package unnamed;

import android.media.session.MediaController;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

/**
 * Delayed jobs of the floating service, by kind. 0 reads the selected player again until a track
 * arrives, backing off through RETRY_DELAYS_MS. 1 hides the overlay once the player has stayed
 * paused (posted 400 ms after the pause). 2 hides it once the lyrics have stayed unavailable
 * (posted 3 s after the lookup found none). The refresh that posted 1 or 2 removes them again
 * when the reason goes away first.
 */
public final class ServiceTask implements Runnable {
    public final byte kind;
    public final FloatingLyricsService service;

    public ServiceTask(FloatingLyricsService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        FloatingLyricsService service = this.service;
        switch (this.kind) {
            case 0: {
                // When lyrics should not be shown at all, the chain stops without posting another
                // try.
                if (!LyricsUiUtils.shouldShowLyrics(service)) {
                    return;
                }
                String packageName = service.selectedPackage;
                CurrentTrack track = null;
                // A null or blank package leaves track null, so the task falls through to the next
                // retry.
                if (packageName != null && !TextUtils2.isBlank(packageName)) {
                    MediaController controller = AppHelpers.selectControllerForPackage(packageName, AppHelpers.getActiveMediaSessions(service));
                    if (controller != null) {
                        track = AppHelpers.buildTrackInfo(controller);
                    }
                }
                // An applied track removes this task and resets retryIndex itself.
                if (track != null && LyricsUiUtils.updateCurrentTrack(service, track)) {
                    return;
                }
                long[] delays = FloatingLyricsService.RETRY_DELAYS_MS;
                // With n delays there are at most n reposts. Each repost waits delays[retryIndex]
                // and then increments the index, and once the index reaches n the chain ends.
                if (service.retryIndex < delays.length) {
                    long delay = delays[service.retryIndex];
                    service.retryIndex++;
                    service.mainHandler.postDelayed(this, delay);
                }
                return;
            }
            case 1:
                // The visible flag is cleared before the overlay is refreshed, so the refresh sees
                // the paused state.
                service.displayVisible = false;
                service.pendingRequests.add(HideReason.PAUSED);
                FloatingLyricsUtils.updateOverlay(service);
                return;
            // Every kind other than 0 and 1 takes this branch.
            default:
                service.sessionLost = false;
                service.pendingRequests.add(HideReason.LYRICS_UNAVAILABLE);
                FloatingLyricsUtils.updateOverlay(service);
                return;
        }
    }
}
