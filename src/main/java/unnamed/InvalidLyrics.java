/*
 * Stores both values as given; lines is held by reference, not copied.
 */
package unnamed;

import java.util.List;

/**
 * UI effect: an imported file had no valid lyrics; lines are the 1-based numbers of the bad lines
 * (possibly none), wordByWord picks the dialog's headline.
 */
public final class InvalidLyrics implements IndexKeyType {
    public final List lines;
    public final boolean wordByWord;

    public InvalidLyrics(List lines, boolean wordByWord) {
        this.lines = lines;
        this.wordByWord = wordByWord;
    }
}
