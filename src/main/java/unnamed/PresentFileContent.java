/*
 * Value describing a file that is present, given by its relative path and its text content, with
 * value equality over both fields.
 */
package unnamed;

public final class PresentFileContent extends FileSnapshot {
   public final String relativeFile;
   public final String content;

   public PresentFileContent(String relativeFile, String content) {
      this.relativeFile = relativeFile;
      this.content = content;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof PresentFileContent) {
            PresentFileContent that = (PresentFileContent)other;
            String ownFile = this.relativeFile;
            if (ownFile.equals(that.relativeFile)) {
               String ownContent = this.content;
               String otherContent = that.content;
               if (ownContent.equals(otherContent)) {
                  return true;
               }
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int fileHash = this.relativeFile.hashCode();
      int contentHash = this.content.hashCode();
      // The hash is 31 times the path hash plus the content hash, consistent with equals comparing
      // both fields.
      return contentHash + fileHash * 31;
   }

   @Override
   public final String toString() {
      // Prints the whole content, so a large file gives an equally large string.
      return "Present(relativeFile=" + this.relativeFile + ", content=" + this.content + ")";
   }
}
