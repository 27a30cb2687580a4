package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * One LazyValue per SettingsUi action, chosen by kind. Trigger and navigation kinds return UNIT;
 * 5, 10 and 12 build page state. Any other byte value, including negatives, opens the ABOUT page.
 */
public final class TaskCallable implements LazyValue {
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
        // The owner is itself the Context for cache and preference lookups.
        Context context = owner;
        switch (kind) {
            case 0:
                owner.container.mainVm.controller.dispatch(RefreshRequest.INSTANCE);
                return ProfileOpCodes.UNIT;
            case 1:
                owner.getStateHolder().loadSettingsTrigger.run();
                return ProfileOpCodes.UNIT;
            case 2:
                owner.getStateHolder().accentTrigger.run();
                return ProfileOpCodes.UNIT;
            case 3:
                owner.getStateHolder().resetOverlayTrigger.run();
                return ProfileOpCodes.UNIT;
            case 4:
                owner.getStateHolder().refreshColorsTrigger.run();
                return ProfileOpCodes.UNIT;
            case 5: {
                CurrentTrack track = owner.container.mainVm.trackSource.getCurrentTrack();
                // With no current track: offset 0, no cache entry, not pinned, and no header.
                long offset = track != null ? FloatingLyricsUtils.getTrackOffset(context, TrackKeys.keyOf(track)) : 0L;
                CachedLyrics cached;
                if (track != null) {
                    cached = LyricsCache.find(context, track.title, track.artist, track.duration);
                } else {
                    cached = null;
                }
                boolean pinned;
                if (track != null) {
                    pinned = LyricsCache.isPinned(context, track.title, track.artist, track.duration);
                } else {
                    pinned = false;
                }
                TrackHeader header;
                if (track != null) {
                    String description = TrackLyricsStore.describe(track);
                    boolean blankTitle = TextUtil.isBlank(track.title);
                    header = new TrackHeader(description, blankTitle);
                } else {
                    header = null;
                }
                String sourceText = cached != null ? UiHelper.describeSource(context, cached.source, cached.sourceName) : null;
                String displayName;
                if (cached != null) {
                    String title = cached.title;
                    displayName = cached.artist;
                    // The name is "artist - title" when both are non-blank, the artist alone when
                    // the title is blank, and the file name when the artist is blank. Example: "A"
                    // and "B" give "A - B".
                    if (!TextUtil.isBlank(displayName)) {
                        if (!TextUtil.isBlank(title)) {
                            displayName = CommonUtils.concat(displayName, " - ", title);
                        }
                    } else {
                        displayName = cached.fileName;
                    }
                } else {
                    displayName = null;
                }
                // downloaded holds only for the source "downloaded".
                boolean downloaded = LyricsUiHelpers.areEqual(cached != null ? cached.source : null, "downloaded");
                boolean hasLyrics = cached != null;
                // notFallback is false when there is no cache entry or the source is
                // "karaoke_fallback".
                boolean notFallback = cached != null && !cached.source.equals("karaoke_fallback");
                Context applicationContext = context.getApplicationContext();
                // Uses the owner's own context when there is no application context.
                SharedPreferences sharedPreferences = (applicationContext != null ? applicationContext : context)
                        .getSharedPreferences("lyrics_settings", 0);
                // Karaoke counts as off while the preference is unset.
                boolean karaokeEnabled = sharedPreferences.getBoolean("karaoke_lyrics_enabled", false);
                return new LyricsStatus(header, sourceText, displayName, downloaded, hasLyrics, notFallback, pinned, karaokeEnabled, offset);
            }
            case 6:
                owner.getStateHolder().refreshPageTrigger.run();
                return ProfileOpCodes.UNIT;
            case 7:
                owner.getStateHolder().saveStyleTrigger.run();
                return ProfileOpCodes.UNIT;
            case 8:
                owner.getStateHolder().applyStyleTrigger.run();
                return ProfileOpCodes.UNIT;
            case 9:
                owner.getStateHolder().clearCacheTrigger.run();
                return ProfileOpCodes.UNIT;
            case 10: {
                CurrentTrack track = owner.container.mainVm.trackSource.getCurrentTrack();
                // Unlike kind 5, a blank title counts as no track here, so the page then shows no
                // current item and no header.
                if (track == null || TextUtil.isBlank(track.title)) {
                    track = null;
                }
                LyricsListItem currentItem;
                if (track != null) {
                    CachedLyrics cached = LyricsCache.find(context, track.title, track.artist, track.duration);
                    if (cached != null) {
                        boolean pinned = LyricsCache.isPinned(context, track.title, track.artist, track.duration);
                        String fileName = cached.fileName;
                        long createdAt = cached.createdAt;
                        long fileSize;
                        // The file size is read under the cache lock, the same lock that guards
                        // the listing below.
                        synchronized (LyricsCache.LOCK) {
                            fileSize = ProfileOpCodes.fileSize(owner, fileName);
                        }
                        currentItem = AppUtils.toListItem(owner, new SavedLyrics(fileName, createdAt, fileSize, cached.artist, cached.title, cached.lyricsType, cached.duration, cached.album, cached.source, cached.sourceName, true, pinned));
                    } else {
                        currentItem = null;
                    }
                } else {
                    currentItem = null;
                }
                Iterable recent;
                synchronized (LyricsCache.LOCK) {
                    // At most 8 saved entries are taken under the lock. Mapping them to list items
                    // happens outside it.
                    recent = Iterables.take(TrackLyricsStore.listSaved(owner), 8);
                }
                int capacity = CollectionUtils.sizeOrDefault(recent);
                ArrayList list = new ArrayList<>(capacity);
                for (SavedLyrics saved : (Iterable<SavedLyrics>) recent) {
                    list.add(AppUtils.toListItem(owner, saved));
                }
                TrackHeader header;
                if (track != null) {
                    String description = TrackLyricsStore.describe(track);
                    boolean blankTitle = TextUtil.isBlank(track.title);
                    header = new TrackHeader(description, blankTitle);
                } else {
                    header = null;
                }
                return new ManagePageState(currentItem, list, header);
            }
            case 11:
                owner.getStateHolder().resetDisplayTrigger.run();
                return ProfileOpCodes.UNIT;
            case 12: {
                Iterable saved;
                synchronized (LyricsCache.LOCK) {
                    // Unlike kind 10, this lists every saved entry with no limit.
                    saved = TrackLyricsStore.listSaved(owner);
                }
                int capacity = CollectionUtils.sizeOrDefault(saved);
                ArrayList list = new ArrayList<>(capacity);
                for (SavedLyrics item : (Iterable<SavedLyrics>) saved) {
                    list.add(AppUtils.toListItem(owner, item));
                }
                return new SavedLyricsState(list);
            }
            case 13:
                owner.getStateHolder().navigator.open(SettingsPage.LYRICS);
                return ProfileOpCodes.UNIT;
            case 14:
                owner.getStateHolder().navigator.open(SettingsPage.SYSTEM);
                return ProfileOpCodes.UNIT;
            default:
                owner.getStateHolder().navigator.open(SettingsPage.ABOUT);
                return ProfileOpCodes.UNIT;
        }
    }
}
