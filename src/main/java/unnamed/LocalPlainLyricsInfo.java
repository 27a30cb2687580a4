/*
 * Immutable value describing one locally saved plain lyrics record: track metadata, the file name,
 * where it came from, an update time and an index key. equals, hashCode and toString all cover the
 * same nine fields, so two records with identical contents compare equal.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class LocalPlainLyricsInfo {

  @NotNull
  public final String title;

  @NotNull
  public final String artist;
  public final long durationMs;

  @NotNull
  public final String plainFileName;

  @NotNull
  public final String plainSource;

  @NotNull
  public final String plainProvider;
  public final long updatedAt;

  @NotNull
  public final String indexKey;

  @NotNull
  public final String album;

  public LocalPlainLyricsInfo(
      @NotNull String title,
      @NotNull String artist,
      long durationMs,
      @NotNull String plainFileName,
      @NotNull String plainSource,
      @NotNull String plainProvider,
      long updatedAt,
      @NotNull String indexKey,
      @NotNull String album) {
    this.title = title;
    this.artist = artist;
    this.durationMs = durationMs;
    this.plainFileName = plainFileName;
    this.plainSource = plainSource;
    this.plainProvider = plainProvider;
    this.updatedAt = updatedAt;
    this.indexKey = indexKey;
    this.album = album;
  }

  /**
   * Equal only when all nine fields match. Strings are compared by content and the two longs by
   * value, so a different updatedAt alone makes two records unequal.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof LocalPlainLyricsInfo)) {
      return false;
    }
    LocalPlainLyricsInfo that = (LocalPlainLyricsInfo) other;
    return LyricsUiHelpers.objectsEqual(title, that.title) && LyricsUiHelpers.objectsEqual(artist, that.artist) && durationMs == that.durationMs && plainFileName.equals(that.plainFileName) && plainSource.equals(that.plainSource) && LyricsUiHelpers.objectsEqual(plainProvider, that.plainProvider) && updatedAt == that.updatedAt && indexKey.equals(that.indexKey) && LyricsUiHelpers.objectsEqual(album, that.album);
  }

  /**
   * Starts from title times 31, folds in the next seven fields in equals order with multiplier 31,
   * and adds album's hash last. Every field is annotated non-null, so there is no null branch.
   */
  public int hashCode() {
    int hash = title.hashCode() * 31;
    hash = CommonUtils.hashCombineString(artist, hash, 31);
    hash = CommonUtils.hashCombineLong(durationMs, hash, 31);
    hash = CommonUtils.hashCombineString(plainFileName, hash, 31);
    hash = CommonUtils.hashCombineString(plainSource, hash, 31);
    hash = CommonUtils.hashCombineString(plainProvider, hash, 31);
    hash = CommonUtils.hashCombineLong(updatedAt, hash, 31);
    hash = CommonUtils.hashCombineString(indexKey, hash, 31);
    return album.hashCode() + hash;
  }

  /**
   * Lists all nine fields in declaration order.
   */
  public String toString() {
    return "LocalPlainLyricsInfo(title=" + this.title + ", artist=" + this.artist + ", durationMs=" + this.durationMs
        + ", plainFileName=" + this.plainFileName + ", plainSource=" + this.plainSource
        + ", plainProvider=" + this.plainProvider + ", updatedAt=" + this.updatedAt + ", indexKey=" + this.indexKey
        + ", album=" + this.album + ")";
  }
}
