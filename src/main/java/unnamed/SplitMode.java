/*
 * Three split modes with ordinals PLAIN 0, WORD_BY_WORD 1 and ALL 2.
 */
package unnamed;

public enum SplitMode {
    PLAIN,
    WORD_BY_WORD,
    ALL
}
