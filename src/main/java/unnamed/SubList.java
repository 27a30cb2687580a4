/*
 * Read-only view over a range of another immutable list. Each index is mapped by a fixed offset,
 * and no elements are copied.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList extends AbstractImmutableList implements RandomAccess {
    public final AbstractImmutableList source;
    public final int offset;
    public final int size;

    public SubList(final AbstractImmutableList source, final int offset, final int toIndex) {
        super(0);
        this.source = source;
        this.offset = offset;
        // The range is checked against the source's size before the view's size is computed.
        ArrayBackedList2.checkRangeIndexes(offset, toIndex, source.getSize());
        this.size = toIndex - offset;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public Object get(final int index) {
        final int size = this.size;
        if (index >= 0 && index < size) {
            // Indexes shift by the offset; for example, with offset 2, index 0 reads source index
            // 2.
            return this.source.get(index + this.offset);
        }
        throw new IndexOutOfBoundsException(CommonUtils.concatStringIntStringInt("index: ", index, ", size: ", size));
    }

    @Override
    public List subList(final int fromIndex, final int toIndex) {
        ArrayBackedList2.checkRangeIndexes(fromIndex, toIndex, this.size);
        final int offset = this.offset;
        // Offsets add up, so a nested view points straight at the original source. For example,
        // offset 2 with subList(1, 3) gives offset 3 and end 5.
        return new SubList(this.source, fromIndex + offset, offset + toIndex);
    }
}
