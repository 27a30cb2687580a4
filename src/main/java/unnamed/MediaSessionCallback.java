/*
 * Forwards media controller events for one session token to its host. Metadata and playback-state
 * changes trigger a refresh. When the session is destroyed, its token is removed from the host
 * before the refresh.
 */
package unnamed;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

public final class MediaSessionCallback extends MediaController.Callback {
    public final MediaControllerHost controller;
    public final MediaSession.Token token;

    public MediaSessionCallback(final MediaControllerHost controller, final MediaSession.Token token) {
        this.controller = controller;
        this.token = token;
    }

    public void onMetadataChanged(final MediaMetadata mediaMetadata) {
        this.controller.refresh();
    }

    public void onPlaybackStateChanged(final PlaybackState playbackState) {
        this.controller.refresh();
    }

    public void onSessionDestroyed() {
        final MediaSession.Token token = this.token;
        final MediaControllerHost controller = this.controller;
        // Removing the token first means the refresh that follows runs without this session.
        controller.removeSession(token);
        controller.refresh();
    }
}
