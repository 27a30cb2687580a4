/*
 * Iterates over the lines of a CharSequence, treating \n, \r and \r\n each as one break and
 * returning each line without its break. hasNext scans from start for the next break and caches
 * end and delimiterLength. next then returns the text from start to end and moves start past the
 * break. Text ending in a break yields a final empty line, and empty text yields one empty string.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineSplitIterator implements Iterator, IndexedCollection {

    public int start;
    public int end;
    public final CharSequence text;
    // 0: not computed, 1: next line ready, 2: exhausted.
    public byte state;
    // Length of the line break after the current line; -1 once the last line was found.
    public int delimiterLength;

    public LineSplitIterator(CharSequence charSequence) {

        // getClass() rejects null text at once with a NullPointerException.
        charSequence.getClass();
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        int i;
        byte b = this.state;
        if (b != 0) {
            return b == 1;
        }
        // A negative length means the previous line reached the end of the text, so no lines
        // remain.
        if (this.delimiterLength < 0) {
            this.state = (byte) 2;
            return false;
        }
        CharSequence charSequence = this.text;
        int i2 = this.start;

        int i3 = charSequence.length();
        while (true) {
            if (i2 >= i3) {
                i2 = charSequence.length();
                i = -1;
                break;
            }
            char cCharAt = charSequence.charAt(i2);
            if (cCharAt != '\n' && cCharAt != '\r') {
                i2++;
            } else if (cCharAt == '\r' && (i = i2 + 1) < charSequence.length() && charSequence.charAt(i) == '\n') {
                i = 2;
                break;
            } else {
                i = 1;
                break;
            }
        }
        this.state = (byte) 1;
        this.delimiterLength = i;
        this.end = i2;
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = (byte) 0;
            int i = this.end;
            int i2 = this.start;
            // Skips the break: for "a\r\nb", end 1 plus length 2 puts start at 3, the 'b'.
            this.start = this.delimiterLength + i;
            return this.text.subSequence(i2, i).toString();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
