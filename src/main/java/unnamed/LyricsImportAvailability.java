/*
 * Immutable pair of flags saying whether plain and word-by-word lyrics import are enabled, with
 * value equality so that instances with the same flags compare equal and hash alike.
 */
package unnamed;

public final class LyricsImportAvailability {
   public final boolean plainImportEnabled;
   public final boolean wordByWordImportEnabled;

   public LyricsImportAvailability(boolean plainImportEnabled, boolean wordByWordImportEnabled) {
      this.plainImportEnabled = plainImportEnabled;
      this.wordByWordImportEnabled = wordByWordImportEnabled;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LyricsImportAvailability)) {
         return false;
      } else {
         LyricsImportAvailability that = (LyricsImportAvailability)other;
         boolean ownPlain = this.plainImportEnabled;
         boolean otherFlag = that.plainImportEnabled;
         if (ownPlain != otherFlag) {
            return false;
         } else {
            boolean ownWordByWord = this.wordByWordImportEnabled;
            otherFlag = that.wordByWordImportEnabled;
            if (ownWordByWord != otherFlag) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      int plainHash = Boolean.hashCode(this.plainImportEnabled);
      int wordByWordHash = Boolean.hashCode(this.wordByWordImportEnabled);
      // Combines the flag hashes as 31 times the plain hash plus the word-by-word hash. For (true,
      // false), Boolean.hashCode gives 1231 and 1237, so the result is 1231 * 31 + 1237 = 39398.
      return wordByWordHash + plainHash * 31;
   }

   @Override
   public final String toString() {
      return "LyricsImportAvailability(plainImportEnabled=" + this.plainImportEnabled + ", wordByWordImportEnabled=" + this.wordByWordImportEnabled + ")";
   }
}
