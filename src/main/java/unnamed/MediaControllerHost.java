/*
 * Keeps the app in step with the system's active media sessions and broadcasts the selected
 * player's current track. refresh is the single entry point. It registers a callback on each new
 * session's controller, releases sessions that have vanished, and rebuilds the set of packages
 * that still own a session. It then reports packages that lost their last session and calls
 * sendUpdate. The three maps share tokens and package names as keys and must change together. They
 * are touched only from handler's thread, which is also where the session callbacks are delivered.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;

import com.fensavio.airlyrics.media.MediaNotificationListenerService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows the active media sessions for the notification listener. It keeps one controller and
 * callback per session, reports a package whose last session went away through callback
 * (MEDIA_SOURCE_LOST), and after every change of sessions, metadata or playback broadcasts
 * MEDIA_UPDATE for the session of the selected player. Everything runs on handler's thread.
 */
public final class MediaControllerHost {
    public final Context context;
    public final Handler handler;
    /**
     * Receives MEDIA_SOURCE_LOST reports through sendSourceLost.
     */
    public final ObjectHolder callback;
    /**
     * Yields the MediaSessionManager through getValue. refresh reads it only when it is not handed
     * a sessions list.
     */
    public final SynchronizedLazy sessionManager;
    public final SessionsChangedListener sessionsListener;
    /**
     * Packages with at least one session, in first-seen order, each with the signature of the
     * last MEDIA_UPDATE sent for it (null before the first).
     */
    public final LinkedHashMap activeSessions = new LinkedHashMap();
    /**
     * The controller of each session, by token.
     */
    public final LinkedHashMap controllers = new LinkedHashMap();
    /**
     * The callback registered on each controller, by token, so it can be unregistered.
     */
    public final LinkedHashMap sessionCallbacks = new LinkedHashMap();
    public boolean listening;

    /**
     * Only builds the lazy manager and the sessions listener; no session is read or registered
     * until refresh runs.
     */
    public MediaControllerHost(Context context, Handler handler, ObjectHolder callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
        this.sessionManager = new SynchronizedLazy(new TaskRunner(this, (byte) 6));
        this.sessionsListener = new SessionsChangedListener(this);
    }

    /**
     * The sessions list as the system reported it.
     */
    public final void updateSessions(List sessions) {
        refresh(sessions);
    }

    public final void refresh() {
        refresh(null);
    }

    /**
     * sessions is the current list, or null to read it from the session manager.
     */
    public final void refresh(List sessions) {
        // A failed read is logged and treated as an empty list. Every tracked session is then
        // released and every known package is reported lost.
        if (sessions == null) {
            try {
                sessions = ((MediaSessionManager) this.sessionManager.getValue())
                        .getActiveSessions(new ComponentName(this.context, MediaNotificationListenerService.class));
            } catch (Throwable error) {
                ObjectHolder.logError("Failed to read active media sessions", error);
                sessions = new ArrayList();
            }
        }
        Set current = new HashSet();
        for (Object item : sessions) {
            MediaController controller = (MediaController) item;
            MediaSession.Token token = controller.getSessionToken();
            current.add(token);
            // A token already tracked keeps its first controller and callback, so repeated
            // refreshes never register twice on one session.
            if (!this.controllers.containsKey(token)) {
                MediaSessionCallback sessionCallback = new MediaSessionCallback(this, token);
                // Passing handler makes the session callbacks run on the same thread as refresh,
                // which keeps the maps single-threaded.
                controller.registerCallback(sessionCallback, this.handler);
                this.controllers.put(token, controller);
                this.sessionCallbacks.put(token, sessionCallback);
            }
        }
        // The keys are copied because releaseSession removes entries from controllers during the
        // loop.
        for (Object token : new ArrayList(this.controllers.keySet())) {
            if (!current.contains(token)) {
                releaseSession((MediaSession.Token) token);
            }
        }
        // Packages are rebuilt from the surviving controllers, so a package with two sessions
        // stays active until both are gone.
        Set packages = new LinkedHashSet();
        for (Object controller : this.controllers.values()) {
            String packageName = ((MediaController) controller).getPackageName();
            // Null and blank package names are skipped. Such a session is still tracked by token
            // but is never treated as a source.
            if (packageName != null && !TextUtils2.isBlank(packageName)) {
                packages.add(packageName);
            }
        }
        Iterator known = this.activeSessions.keySet().iterator();
        List lost = new ArrayList();
        while (known.hasNext()) {
            Object packageName = known.next();
            if (!packages.contains(packageName)) {
                // Removing through the iterator drops the package from activeSessions while
                // walking its keys without a ConcurrentModificationException.
                known.remove();
                lost.add(packageName);
            }
        }
        for (Object packageName : packages) {
            if (!this.activeSessions.containsKey(packageName)) {
                // A new package starts with a null signature. The first sendUpdate for it always
                // broadcasts, because a computed signature never equals null.
                this.activeSessions.put(packageName, null);
            }
        }
        // Listeners run after the maps are settled, as in stopTracking.
        for (Object packageName : lost) {
            this.callback.sendSourceLost((String) packageName);
        }
        // Runs on every refresh. Repeated calls stay cheap because sendUpdate stops early when the
        // signature has not changed.
        sendUpdate();
    }

    /**
     * Unregisters the session's callback and forgets its controller.
     */
    public final void releaseSession(MediaSession.Token token) {
        // Both maps are cleared even when unregistering throws, so a failed release is not retried
        // on the next refresh.
        MediaController controller = (MediaController) this.controllers.remove(token);
        MediaSessionCallback sessionCallback = (MediaSessionCallback) this.sessionCallbacks.remove(token);
        // A token that was never tracked finds nothing in either map and is ignored.
        if (controller != null && sessionCallback != null) {
            try {
                controller.unregisterCallback(sessionCallback);
            } catch (Throwable error) {
                ObjectHolder.logError("Failed to release media session", error);
            }
        }
    }

    /**
     * A destroyed session; the refresh that follows reports its package if it was the last one.
     */
    public final void removeSession(MediaSession.Token token) {
        // Only the controller is released here. activeSessions keeps the package until a refresh
        // recomputes the packages.
        releaseSession(token);
    }

    /**
     * Broadcasts the selected player's session when it changed since the last broadcast.
     */
    public final void sendUpdate() {
        Context context = this.context;
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null, so the
        // preferences can still be read.
        SharedPreferences prefs = (applicationContext == null ? context : applicationContext)
                .getSharedPreferences("media_source", Context.MODE_PRIVATE);
        String selectedPackage = prefs.getString("selected_package", null);
        // Nothing is sent when no player is selected, or when the selected package currently has
        // no session.
        if (selectedPackage == null || !this.activeSessions.containsKey(selectedPackage)) {
            return;
        }
        // The controllers are passed as a fresh list, so the selection works on a snapshot and
        // cannot change the map.
        MediaController controller = AppHelpers.selectControllerForPackage(selectedPackage, new ArrayList(this.controllers.values()));
        if (controller == null) {
            return;
        }
        String signature = signatureOf(controller);
        // Compares against the signature stored for the package at its last broadcast. An equal
        // signature means nothing it reports has changed.
        if (signature.equals(this.activeSessions.get(selectedPackage))) {
            return;
        }
        CurrentTrack track = AppHelpers.buildTrackInfo(controller);
        // The signature is stored only after a track is built. If building fails, the next refresh
        // tries again instead of being suppressed.
        if (track == null) {
            return;
        }
        this.activeSessions.put(selectedPackage, signature);
        Intent intent = new Intent("com.fensavio.airlyrics.MEDIA_UPDATE");
        // setPackage limits delivery of the broadcast to receivers inside this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("sourcePackage", track.packageName);
        intent.putExtra("title", track.title);
        intent.putExtra("artist", track.artist);
        intent.putExtra("album", track.album);
        intent.putExtra("duration", track.duration);
        intent.putExtra("isPlaying", track.playing);
        intent.putExtra("position", track.positionMs);
        intent.putExtra("mediaSnapshotSequence", track.updatedAtMs);
        context.sendBroadcast(intent);
    }

    /**
     * What the session reports, before position extrapolation: a repeated refresh of an unchanged
     * session gives the same signature and sends nothing.
     */
    public static String signatureOf(MediaController controller) {
        // Starts with the token's hash, so two sessions of one package that report the same
        // metadata still give different signatures.
        StringBuilder builder = new StringBuilder(String.valueOf(controller.getSessionToken().hashCode()));
        MediaMetadata metadata = controller.getMetadata();
        if (metadata != null) {
            // Missing strings are appended as "null" and a missing duration as 0, so the signature
            // stays well defined. For example: hash|Song|Artist|null|Album|200000.
            builder.append('|').append(metadata.getString(MediaMetadata.METADATA_KEY_TITLE))
                    .append('|').append(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST))
                    .append('|').append(metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST))
                    .append('|').append(metadata.getString(MediaMetadata.METADATA_KEY_ALBUM))
                    .append('|').append(metadata.getLong(MediaMetadata.METADATA_KEY_DURATION));
        }
        PlaybackState state = controller.getPlaybackState();
        // Includes the state, position, update time and speed. A seek or a pause changes the
        // signature even when the metadata does not.
        if (state != null) {
            builder.append('|').append(state.getState()).append('|').append(state.getPosition())
                    .append('|').append(state.getLastPositionUpdateTime()).append('|').append(state.getPlaybackSpeed());
        }
        return builder.toString();
    }
}
