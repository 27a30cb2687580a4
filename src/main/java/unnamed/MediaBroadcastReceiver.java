/*
 * Broadcast receiver that forwards two kinds of broadcast into a FloatingLyricsService, picked by
 * kind. Kind 0 handles lyrics-change intents by updating the service's displayState and reloading
 * lyrics. Any other kind handles media intents. A source-lost broadcast pauses playback for the
 * named package. A media update with a title and a source package becomes a CurrentTrack handed to
 * the service.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fensavio.airlyrics.floating.FloatingLyricsService;

public final class MediaBroadcastReceiver extends BroadcastReceiver {
    /**
     * 0 selects lyrics-change handling; any other value selects media handling.
     */
    public final byte kind;
    public final FloatingLyricsService service;

    public MediaBroadcastReceiver(FloatingLyricsService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CurrentTrack currentTrack = null;
        SongIdentity songIdentity = null;
        FloatingLyricsService service = this.service;
        switch (this.kind) {
            case 0:
                LyricsChange lyricsChangeParseLyricsChangeIntent = FloatingLyricsUtils.parseLyricsChangeIntent(intent);
                // Changes are dropped when parsing yields null or while the service's layout has
                // no non-blank title.
                if (lyricsChangeParseLyricsChangeIntent != null && !TextUtils2.isNullOrBlank(service.layoutMode.title)) {
                    SongIdentity songIdentity2 = lyricsChangeParseLyricsChangeIntent.target;
                    // A change with no target applies to whatever is playing. One with a target
                    // applies only if it matches the identity built from the service's current
                    // layout.
                    if (songIdentity2 == null || AppHelpers.toLyricsQuery(service.layoutMode).matchesIdentity(songIdentity2)) {
                        SongIdentity query = AppHelpers.toLyricsQuery(service.layoutMode);
                        int iOrdinal = lyricsChangeParseLyricsChangeIntent.kind.ordinal();
                        // Ordinal 0 keeps the previous displayState only when it names a different
                        // identity than the current query; if it equals the query or is null,
                        // displayState becomes null. Ordinal 1 sets displayState to the current
                        // query.
                        if (iOrdinal == 0) {
                            SongIdentity songIdentity3 = service.displayState;
                            if (songIdentity3 != null && !query.matchesIdentity(songIdentity3)) {
                                songIdentity = songIdentity3;
                            }
                        } else {
                            // Any other ordinal logs the unmatched branch and returns before
                            // displayState is assigned or lyrics reload.
                            if (iOrdinal != 1) {
                                ErrorLog.noWhenBranchMatched();
                                return;
                            }
                            songIdentity = query;
                        }
                        service.displayState = songIdentity;
                        // The reload runs after displayState is assigned, so it is called with the
                        // new value in place.
                        AppHelpers.reloadLyrics(service);
                    }
                }
                return;
            default:
                String stringExtra;
                // A source lost intent with a non-blank sourcePackage goes to pausePlayback.
                // Every other intent is tried as a media update.
                if (!LyricsUiHelpers.objectsEqual(intent != null ? intent.getAction() : null, "com.fensavio.airlyrics.MEDIA_SOURCE_LOST")
                        || (stringExtra = intent.getStringExtra("sourcePackage")) == null || TextUtils2.isNullOrBlank(stringExtra)) {
                    // Clearing stringExtra marks the intent as not a source loss, so the
                    // media-update path below runs.
                    stringExtra = null;
                }
                if (stringExtra != null) {
                    LyricsUiUtils.pausePlayback(service, stringExtra);
                } else {
                    String action = intent != null ? intent.getAction() : null;
                    if (LyricsUiHelpers.objectsEqual(action, "com.fensavio.airlyrics.MEDIA_UPDATE")) {
                        String stringExtra2 = intent.getStringExtra("title");
                        // A missing title or sourcePackage extra becomes an empty string and fails
                        // the blank check, so no track is built and nothing is updated.
                        if (stringExtra2 == null) {
                            stringExtra2 = "";
                        }
                        if (!TextUtils2.isNullOrBlank(stringExtra2)) {
                            String stringExtra3 = intent.getStringExtra("sourcePackage");
                            if (stringExtra3 == null) {
                                stringExtra3 = "";
                            }
                            if (!TextUtils2.isNullOrBlank(stringExtra3)) {
                                String stringExtra4 = intent.getStringExtra("artist");
                                String str2 = stringExtra4 == null ? "" : stringExtra4;
                                String stringExtra5 = intent.getStringExtra("album");
                                String str3 = stringExtra5 == null ? "" : stringExtra5;
                                // Absent numeric and boolean extras default to 0 and false, and
                                // artist and album default to empty strings.
                                long longExtra = intent.getLongExtra("duration", 0L);
                                boolean booleanExtra = intent.getBooleanExtra("isPlaying", false);
                                long longExtra2 = intent.getLongExtra("position", 0L);
                                long longExtra3 = intent.getLongExtra("mediaSnapshotSequence", 0L);
                                currentTrack = new CurrentTrack(stringExtra3, stringExtra2, str2, str3, longExtra, booleanExtra, longExtra2, longExtra3);
                            }
                        }
                    }
                    if (currentTrack != null) {
                        LyricsUiUtils.updateCurrentTrack(service, currentTrack);
                    }
                }
                return;
        }
    }
}
