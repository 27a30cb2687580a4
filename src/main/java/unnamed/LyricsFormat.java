/*
 * Names the two lyrics formats the code distinguishes: LRC and TTML.
 */
package unnamed;

public enum LyricsFormat {
    LRC,
    TTML
}
