/*
 * Lazy computation bound to a settings screen, whose behavior is picked by a kind byte. Most kinds
 * forward to one action on the screen's state holder, or open a settings sub-page, and return
 * UNIT. Kinds 5, 10 and 12 instead build page state from the current track and local lyrics
 * storage: a summary of the current media's lyrics, a manage page with the current item plus
 * recent items, and the full saved list. Storage listings and file-size reads run under
 * LyricsStorage.LOCK.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class TaskCallable implements LazyValue {
    /**
     * Values 0 to 14 have their own case; any other value opens the About sub-page.
     */
    public final byte kind;
    public final SettingsUi owner;

    public TaskCallable(SettingsUi owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object compute() {
        byte kind = this.kind;
        SettingsUi owner = this.owner;
        // The screen itself is the Context for storage and preference reads.
        Context context = owner;
        switch (kind) {
            case 0:
                owner.host.viewModel.eventChannel.trySend(NotificationStateEffect.INSTANCE);
                return ProfileOpCodes.UNIT;
            case 1:
                owner.getStateHolder().openUsageAccessSettings.compute();
                return ProfileOpCodes.UNIT;
            case 2:
                owner.getStateHolder().chooseDisplayScopeApps.compute();
                return ProfileOpCodes.UNIT;
            case 3:
                owner.getStateHolder().toggleDisplayScope.compute();
                return ProfileOpCodes.UNIT;
            case 4:
                owner.getStateHolder().searchOnlineLyricsForCurrentMedia.compute();
                return ProfileOpCodes.UNIT;
            case 5: {
                CurrentTrack track = owner.host.viewModel.repository.currentTrack();
                // With no track the offset is 0 and every track-derived value below is null or
                // false.
                long offset = track != null ? FloatingLyricsUtils.loadSongOffset(context, AppHelpers.toLyricsQuery(track)) : 0L;
                LocalPlainLyricsInfo cached;
                if (track != null) {
                    cached = LyricsStorage.findLocalPlainLyrics(context, track.title, track.artist, track.duration);
                } else {
                    cached = null;
                }
                boolean pinned;
                if (track != null) {
                    pinned = LyricsStorage.hasWordByWordLyrics(context, track.title, track.artist, track.duration);
                } else {
                    pinned = false;
                }
                CurrentMediaUiInfo header;
                if (track != null) {
                    String description = LyricsUiUtils.formatTrackTitle(track);
                    boolean blankTitle = TextUtils2.isBlank(track.title);
                    header = new CurrentMediaUiInfo(description, blankTitle);
                } else {
                    header = null;
                }
                String sourceText = cached != null ? UiHelper.getSourceLabel(context, cached.plainSource, cached.plainProvider) : null;
                String displayName;
                // The display name prefers "artist - title", e.g. "Artist - Song". With a blank
                // title it is the artist alone, and with a blank artist it is the stored file
                // name.
                if (cached != null) {
                    String title = cached.title;
                    displayName = cached.artist;
                    if (!TextUtils2.isBlank(displayName)) {
                        if (!TextUtils2.isBlank(title)) {
                            displayName = CommonUtils.concatThreeStrings(displayName, " - ", title);
                        }
                    } else {
                        displayName = cached.plainFileName;
                    }
                } else {
                    displayName = null;
                }
                // True only when the cached source is exactly "downloaded".
                boolean downloaded = LyricsUiHelpers.areEqual(cached != null ? cached.plainSource : null, "downloaded");
                boolean hasLyrics = cached != null;
                // False both when nothing is cached and when the entry came from
                // "karaoke_fallback". A cached entry needs a non-null plainSource, since equals is
                // called on it.
                boolean notFallback = cached != null && !cached.plainSource.equals("karaoke_fallback");
                Context applicationContext = context.getApplicationContext();
                // Falls back to the screen's own context when getApplicationContext returns null.
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("lyrics_settings", 0);
                // Karaoke counts as off when the key was never written.
                boolean karaokeEnabled = sharedPreferences.getBoolean("karaoke_lyrics_enabled", false);
                return new MediaLyricsState(header, sourceText, displayName, downloaded, hasLyrics, notFallback, pinned, karaokeEnabled, offset);
            }
            case 6:
                owner.getStateHolder().importLyricsForCurrentMedia.compute();
                return ProfileOpCodes.UNIT;
            case 7:
                owner.getStateHolder().deleteAllSavedLyrics.compute();
                return ProfileOpCodes.UNIT;
            case 8:
                owner.getStateHolder().selectLyricsDirectory.compute();
                return ProfileOpCodes.UNIT;
            case 9:
                owner.getStateHolder().copyLyricsDirectory.compute();
                return ProfileOpCodes.UNIT;
            case 10: {
                CurrentTrack track = owner.host.viewModel.repository.currentTrack();
                // Unlike kind 5, a track with a blank title counts as no track here, so neither a
                // current item nor a header is built.
                if (track == null || TextUtils2.isBlank(track.title)) {
                    track = null;
                }
                SavedLyricsEntry currentItem;
                if (track != null) {
                    LocalPlainLyricsInfo cached = LyricsStorage.findLocalPlainLyrics(context, track.title, track.artist, track.duration);
                    if (cached != null) {
                        boolean pinned = LyricsStorage.hasWordByWordLyrics(context, track.title, track.artist, track.duration);
                        String fileName = cached.plainFileName;
                        // The entry's updatedAt becomes the item's creation time.
                        long createdAt = cached.updatedAt;
                        long fileSize;
                        // The file size is read under the same lock that guards the listing.
                        synchronized (LyricsStorage.LOCK) {
                            fileSize = ProfileOpCodes.getLyricsFileSize(owner, fileName);
                        }
                        currentItem = AppUtils.toListItem(owner, new LyricsItem(fileName, createdAt, fileSize, cached.title, cached.artist, cached.album, cached.durationMs, cached.indexKey, cached.plainSource, cached.plainProvider, true, pinned));
                    } else {
                        currentItem = null;
                    }
                } else {
                    currentItem = null;
                }
                Iterable recent;
                synchronized (LyricsStorage.LOCK) {
                    // Only the first eight items are taken, in the order collectLyricsItems
                    // returns them. They are converted to list items after the lock is released.
                    recent = Iterables.take(LyricsUiUtils.collectLyricsItems(owner), 8);
                }
                int capacity = Iterables.collectionSizeOrDefault(recent);
                ArrayList list = new ArrayList<>(capacity);
                for (LyricsItem saved : (Iterable<LyricsItem>) recent) {
                    list.add(AppUtils.toListItem(owner, saved));
                }
                CurrentMediaUiInfo header;
                if (track != null) {
                    String description = LyricsUiUtils.formatTrackTitle(track);
                    boolean blankTitle = TextUtils2.isBlank(track.title);
                    header = new CurrentMediaUiInfo(description, blankTitle);
                } else {
                    header = null;
                }
                return new ManagePageState(currentItem, list, header);
            }
            case 11:
                owner.getStateHolder().reloadFloatingLyrics.compute();
                return ProfileOpCodes.UNIT;
            case 12: {
                Iterable saved;
                synchronized (LyricsStorage.LOCK) {
                    // Same listing as kind 10 but without the eight-item limit.
                    saved = LyricsUiUtils.collectLyricsItems(owner);
                }
                int capacity = Iterables.collectionSizeOrDefault(saved);
                ArrayList list = new ArrayList<>(capacity);
                for (LyricsItem item : (Iterable<LyricsItem>) saved) {
                    list.add(AppUtils.toListItem(owner, item));
                }
                return new SavedLyricsState(list);
            }
            case 13:
                // Kind 13 opens the Lyrics sub-page, 14 the System sub-page and the default the
                // About sub-page.
                owner.getStateHolder().openSettingsSubPage.map(SettingsSubPage.LYRICS);
                return ProfileOpCodes.UNIT;
            case 14:
                owner.getStateHolder().openSettingsSubPage.map(SettingsSubPage.SYSTEM);
                return ProfileOpCodes.UNIT;
            default:
                owner.getStateHolder().openSettingsSubPage.map(SettingsSubPage.ABOUT);
                return ProfileOpCodes.UNIT;
        }
    }
}
