/*
 * Casts each element to WordByWordSegment, so an element of any other type fails with
 * ClassCastException.
 */
package unnamed;

/**
 * Picks the text of a word-by-word segment, for joining the segments of a line.
 */
public final class TextSelector implements ItemMapper {
    public final byte kind;

    public TextSelector(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object segment) {
        return ((WordByWordSegment) segment).text;
    }
}
