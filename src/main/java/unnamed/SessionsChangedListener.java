/*
 * Forwards each change in the active media sessions, reported by MediaSessionManager, to the
 * owner's updateSessions with the new controller list as received.
 */
package unnamed;

import android.media.session.MediaSessionManager;

import java.util.List;

public final class SessionsChangedListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final MediaControllerHost owner;

    public SessionsChangedListener(MediaControllerHost mediaControllerHost) {
        this.owner = mediaControllerHost;
    }

    @Override // android.media.session.MediaSessionManager.OnActiveSessionsChangedListener
    public final void onActiveSessionsChanged(List controllers) {
        this.owner.updateSessions(controllers);
    }
}
