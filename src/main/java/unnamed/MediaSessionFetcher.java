/*
 * Lists the active media sessions visible to the app's notification listener service, falling back
 * to EmptyItems.INSTANCE when the query fails.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import com.fensavio.airlyrics.media.MediaNotificationListenerService;

import java.util.List;

public final class MediaSessionFetcher
 {
   public final Context context;
   public final ServiceHolder listener;

   public MediaSessionFetcher(Context context, ServiceHolder listener) {
     this.context = context;
     this.listener = listener;
   }

   public final List fetchActiveSessions() {
     Context context = this.context;
     try {
       // "media_session" is the value of Context.MEDIA_SESSION_SERVICE.
       Object m = context.getSystemService("media_session");
       MediaSessionManager mgr = (MediaSessionManager) m;
       // getActiveSessions checks the caller against this listener component and throws
       // SecurityException without listener access, which the catch turns into the fallback.
       ComponentName component = new ComponentName(context, MediaNotificationListenerService.class);
       List<MediaController> sessions = mgr.getActiveSessions(component);
       return sessions;
     } catch (Exception e) {
       return EmptyItems.INSTANCE;
     }
   }
 }
