/*
 * Lists the two lyrics modes, PLAIN and WORD_BY_WORD, in this declaration order.
 */
package unnamed;

public enum LyricsMode {
    PLAIN,
    WORD_BY_WORD
}
