/*
 * TtmlHandler.build picks WORD as soon as one line has timed words, else LINE.
 */
package unnamed;

/**
 * How finely a TTML document is timed: whole lines only, or word by word.
 */
public enum TimingMode {
    LINE,
    WORD
}
