/*
 * Holds a song with its plainLrc and wordLrc flags as an event value whose fields are final and
 * set only in the constructor.
 */
package unnamed;

/**
 * UI effect: open the "choose import type" dialog for song; plainLrc and wordLrc say which kinds
 * may be imported now.
 */
public final class LyricsUpdateEvent implements IndexKeyType {
    public final SongIdentity song;
    public final boolean plainLrc;
    public final boolean wordLrc;

    public LyricsUpdateEvent(SongIdentity song, boolean plainLrc, boolean wordLrc) {
        this.song = song;
        this.plainLrc = plainLrc;
        this.wordLrc = wordLrc;
    }
}
