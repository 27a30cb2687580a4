/*
 * Three lyrics format labels: LRC, TTML and a catch-all UNKNOWN.
 */
package unnamed;

public enum LyricsFormat2 {
    LRC,
    TTML,
    UNKNOWN;
}
