/*
 * Maps a timeout in milliseconds to a lyrics JSON lookup for one fixed song given by title,
 * artist, album and duration. The provider byte picks the native client: 0 queries
 * LrclibLyricsNative, and every other value queries NeteaseLyricsNative.
 */
package unnamed;

import com.fensavio.airlyrics.lyrics.providers.LrclibLyricsNative;
import com.fensavio.airlyrics.lyrics.providers.NeteaseLyricsNative;

public final class LyricsFetchTask implements ItemMapper {
   public final byte provider;
   public final String title;
   public final String artist;
   public final String album;
   public final long durationMs;

   public LyricsFetchTask(String title, String artist, String album, long durationMs, byte provider) {
      this.provider = provider;
      this.title = title;
      this.artist = artist;
      this.album = album;
      this.durationMs = durationMs;
   }

   @Override
   public final Object map(Object input) {
      byte provider = this.provider;
      // The input must be a Long: any other type throws ClassCastException, and null throws
      // NullPointerException on unboxing.
      long timeoutMs = (Long)input;
      switch(provider) {
      case 0:
         return LrclibLyricsNative.INSTANCE.fetchBestLyricsJson(this.title, this.artist, this.album, this.durationMs, timeoutMs);
      case 1:
      default:
         return NeteaseLyricsNative.INSTANCE.fetchBestLyricsJson(this.title, this.artist, this.album, this.durationMs, timeoutMs);
      }
   }
}
