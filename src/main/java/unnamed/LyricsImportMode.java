/*
 * Three lyrics import modes: plain, word-by-word, or all.
 */
package unnamed;

public enum LyricsImportMode {
   PLAIN,
   WORD_BY_WORD,
   ALL;
}
