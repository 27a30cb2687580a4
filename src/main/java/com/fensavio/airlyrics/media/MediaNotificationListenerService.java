/*
 * Tracks active media sessions from a notification listener and keeps a MediaControllerHost in
 * step with them. onCreate builds the host; onListenerConnected registers the host's
 * active-sessions listener with the system MediaSessionManager at most once (guarded by the host's
 * listening flag) and then refreshes. Each notification post or removal schedules one debounced
 * refresh on the main-thread handler. Disconnect and destroy both go through stopTracking, which
 * unregisters the listener, releases every controller and reports each previously known session
 * key as lost.
 */
package com.fensavio.airlyrics.media;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import unnamed.DeferredRunnable;
import unnamed.ErrorResult;
import unnamed.Iterables;
import unnamed.MediaControllerHost;
import unnamed.ObjectHolder;
import unnamed.LyricsUiHelpers;
import unnamed.Results;
import unnamed.SessionsChangedListener;
import unnamed.SynchronizedLazy;
import unnamed.UiHelper;
import unnamed.ProfileOpCodes;

/**
 * Notification listener that tracks active media sessions.
 */
public final class MediaNotificationListenerService extends NotificationListenerService {
    public static final int INITIAL_STATE;
    /**
     * Main-looper handler: the debounced refresh runs on it, and it is handed to the host and to
     * the system listener registration so session callbacks arrive on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can find and cancel the refresh that is still
     * pending.
     */
    public final DeferredRunnable refreshTask = new DeferredRunnable(this, (byte) 12);
    public MediaControllerHost sessionObserver;

    static {
        INITIAL_STATE = 0;
    }

    @Override public void onCreate() {
        UiHelper.applyServiceLocale(this);
        super.onCreate();
        // Every later callback reads this host, so onCreate must have run before the listener
        // connects.
        sessionObserver = new MediaControllerHost(this, handler, new ObjectHolder(this, (byte) 21));
    }

/**
 * Stops tracking media sessions before the service is destroyed.
 */
    @Override public void onDestroy() {
        stopTracking();
        super.onDestroy();
    }

/**
 * Registers the active-sessions listener once the notification listener is connected.
 */
    @Override public void onListenerConnected() {
        super.onListenerConnected();
        MediaControllerHost observer = sessionObserver;
        if (observer == null) {
            LyricsUiHelpers.throwUninitialized("mediaSessionObserver");
            throw null;
        }
        // The registration passes this service's ComponentName because the system only reports
        // active sessions to an enabled notification listener.
        if (!observer.listening) {
            Object result;
            try {
                ((MediaSessionManager) ((SynchronizedLazy) observer.sessionManager).getValue())
                        .addOnActiveSessionsChangedListener((SessionsChangedListener) observer.sessionsListener,
                        new ComponentName((Context) observer.context, MediaNotificationListenerService.class),
                        (Handler) observer.handler);
                observer.listening = true;
                result = ProfileOpCodes.typeTen;
            } catch (Throwable exception) {
                // A failed registration is only logged; listening stays false, so the next connect
                // tries again.
                result = new ErrorResult(exception);
            }
            Throwable error = Results.exceptionOrNull(result);
            if (error != null) {
                ObjectHolder.logError("Failed to listen active media sessions", error);
            }
        }
        // Runs whether or not registration just happened or failed, so a reconnect always
        // resynchronises the session list.
        observer.refresh(null);
    }

/**
 * Stops tracking and asks the system to rebind the listener.
 */
    @Override public void onListenerDisconnected() {
        stopTracking();
        super.onListenerDisconnected();
        ComponentName component = new ComponentName(this, MediaNotificationListenerService.class);
        try {
            requestRebind(component);
        } catch (Throwable exception) {
            // Rebinding is best effort.
        }
    }

/**
 * Debounces a media session refresh after notification changes.
 */
    @Override public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Remove-then-post debounces a burst: notifications at 0, 100 and 150 ms give a single
        // refresh at 350 ms.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 200L);
    }

    /**
     * Removals share the same 200 ms debounce as posts, so adds and removes in one burst still
     * cause a single refresh.
     */
    @Override public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 200L);
    }

    /**
     * Cancels any pending refresh first; when onCreate never ran and the host is null, that is all
     * it does.
     */
    public void stopTracking() {
        handler.removeCallbacks(refreshTask);
        MediaControllerHost observer = sessionObserver;
        if (observer != null) {
            ObjectHolder listener = (ObjectHolder) observer.callback;
            if (observer.listening) {
                Object result;
                try {
                    ((MediaSessionManager) ((SynchronizedLazy) observer.sessionManager).getValue())
                            .removeOnActiveSessionsChangedListener((SessionsChangedListener) observer.sessionsListener);
                    result = ProfileOpCodes.typeTen;
                } catch (Throwable exception) {
                    result = new ErrorResult(exception);
                }
                Throwable error = Results.exceptionOrNull(result);
                if (error != null) {
                    ObjectHolder.logError("Failed to remove active media sessions listener", error);
                }
                // Reset even when unregistering failed, so the next onListenerConnected registers
                // again.
                observer.listening = false;
            }
            LinkedHashMap sessions = (LinkedHashMap) observer.activeSessions;
            // Keys are copied before the map is cleared so each one can still be reported as lost
            // afterwards.
            Iterable removedKeys = Iterables.toList(sessions.keySet());
            Set tokens = ((LinkedHashMap) observer.controllers).keySet();
            // Walks a copy of the controller tokens rather than the live map while each controller
            // is released.
            Iterator iterator = Iterables.toList(tokens).iterator();
            while (iterator.hasNext()) {
                observer.releaseSession((MediaSession.Token) iterator.next());
            }
            sessions.clear();
            // Source-lost events go out only after the session map is emptied, one per key that
            // was present.
            for (String key : (Iterable<String>) removedKeys) {
                listener.sendSourceLost(key);
            }
        }
    }
}
