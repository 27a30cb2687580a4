/*
 * Context holder whose byte kind selects its role. emit sends a lyrics-change broadcast built from
 * a LyricsChange. currentTrack looks up the active media session of the user's chosen player and
 * turns it into a CurrentTrack. The context is held as given for both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.session.MediaController;

/**
 * A context holder with one role per kind: 0 announces lyrics changes (emit), 2 and 3 hold the
 * settings and application context for the view model, 4 reads the followed player's current
 * track for the lyrics store (currentTrack).
 */
public final class EventSink {
    public final Context context;
    public final byte kind;

    public EventSink(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Broadcasts com.fensavio.airlyrics.LYRICS_CHANGED to this app only, in the form
     * FloatingLyricsUtils.parseLyricsChangeIntent reads: changeKind always, and title, artist,
     * album and duration together when the change names a song.
     */
    public final void emit(LyricsChange change) {
        Intent intent = new Intent("com.fensavio.airlyrics.LYRICS_CHANGED");
        // setPackage limits delivery to receivers in this app's package.
        intent.setPackage(this.context.getPackageName());
        // The change kind travels as its enum name, so readers rebuild it by name, and renaming a
        // constant breaks older senders and readers.
        intent.putExtra("changeKind", change.kind.name());
        SongIdentity target = change.target;
        // With no target, only changeKind is sent, so a reader finds no song extras.
        if (target != null) {
            intent.putExtra("title", target.title);
            intent.putExtra("artist", target.artist);
            intent.putExtra("album", target.album);
            intent.putExtra("duration", target.durationMs);
        }
        this.context.sendBroadcast(intent);
    }

    /**
     * The track of the player chosen under media_source/selected_package, or null when that
     * player has no session with a title (or none is chosen).
     */
    public final CurrentTrack currentTrack() {
        Context applicationContext = this.context.getApplicationContext();
        SharedPreferences prefs = (applicationContext != null ? applicationContext : this.context)
                .getSharedPreferences("media_source", 0);
        String selectedPackage = prefs.getString("selected_package", null);
        // A null selectedPackage is passed on unchanged; which controller, if any, that picks is
        // decided by selectControllerForPackage.
        MediaController controller = AppHelpers.selectControllerForPackage(selectedPackage, AppHelpers.getActiveMediaSessions(this.context));
        return controller != null ? AppHelpers.buildTrackInfo(controller) : null;
    }
}
