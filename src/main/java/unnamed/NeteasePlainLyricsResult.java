/*
 * Immutable value holding one fetched plain lyrics result: the source, song id, track metadata,
 * duration, the LRC text and an optional translated LRC text. equals, hashCode and toString all
 * cover the same eight fields.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NeteasePlainLyricsResult {

  @NotNull
  public final String plainSource;

  @NotNull
  public final String songId;

  @NotNull
  public final String title;

  @NotNull
  public final String artist;

  @NotNull
  public final String album;

  public final long durationMs;

  @NotNull
  public final String lrc;
  /**
   * The only nullable field; hashCode counts a null value as 0.
   */
  @Nullable
  public final String translatedLrc;

  public NeteasePlainLyricsResult(
      @NotNull String plainSource,
      @NotNull String songId,
      @NotNull String title,
      @NotNull String artist,
      @NotNull String album,
      long durationMs,
      @NotNull String lrc,
      @Nullable String translatedLrc) {
    this.plainSource = plainSource;
    this.songId = songId;
    this.title = title;
    this.artist = artist;
    this.album = album;
    this.durationMs = durationMs;
    this.lrc = lrc;
    this.translatedLrc = translatedLrc;
  }

  /**
   * Equal only when all eight fields match, with durationMs compared by value and the strings by
   * content.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof NeteasePlainLyricsResult)) {
      return false;
    }
    NeteasePlainLyricsResult that = (NeteasePlainLyricsResult) other;
    return LyricsUiHelpers.objectsEqual(plainSource, that.plainSource) && LyricsUiHelpers.objectsEqual(songId, that.songId) && LyricsUiHelpers.objectsEqual(title, that.title) && LyricsUiHelpers.objectsEqual(artist, that.artist) && LyricsUiHelpers.objectsEqual(album, that.album) && durationMs == that.durationMs && lrc.equals(that.lrc) && LyricsUiHelpers.objectsEqual(translatedLrc, that.translatedLrc);
  }

  /**
   * Starts from plainSource times 31, folds in the next six fields in equals order with multiplier
   * 31, then adds translatedLrc's hash, or 0 when it is absent.
   */
  public int hashCode() {
    int hash = plainSource.hashCode() * 31;
    hash = CommonUtils.hashCombineString(songId, hash, 31);
    hash = CommonUtils.hashCombineString(title, hash, 31);
    hash = CommonUtils.hashCombineString(artist, hash, 31);
    hash = CommonUtils.hashCombineString(album, hash, 31);
    hash = CommonUtils.hashCombineLong(durationMs, hash, 31);
    hash = CommonUtils.hashCombineString(lrc, hash, 31);
    return hash + (translatedLrc == null ? 0 : translatedLrc.hashCode());
  }

  /**
   * Includes the full LRC and translated text, so the string grows with the size of the lyrics.
   */
  public String toString() {
    return "NeteasePlainLyricsResult(plainSource=" + this.plainSource + ", songId=" + this.songId + ", title="
        + this.title + ", artist=" + this.artist + ", album=" + this.album + ", durationMs=" + this.durationMs + ", lrc=" + this.lrc + ", translatedLrc=" + this.translatedLrc + ")";
  }
}
