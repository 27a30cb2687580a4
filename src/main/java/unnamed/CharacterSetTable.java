/*
 * Reads one record from a binary buffer in which each table has an offset header. getTableView
 * finds record number offset in a vector held by the source's metadata list and points a
 * per-thread cursor at it. getCodepoint reads ints from that record's field-16 vector, and
 * toString prints the field-4 id and every codepoint in hex. All three use one thread-local
 * MetadataEntry, so each getTableView call moves the cursor that earlier callers on the same
 * thread still hold.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class CharacterSetTable {
    /**
     * One MetadataEntry per thread, shared by every instance, so only a thread's first lookup
     * allocates a cursor.
     */
    public static final ThreadLocal localBuffers = new ThreadLocal();
    public final int offset;
    public final SelectionState source;
    public volatile int lastValue = 0;

    public CharacterSetTable(SelectionState source, int offset) {
        this.source = source;
        this.offset = offset;
    }

    /**
     * A zero field offset means the vector is absent and gives 0. Otherwise the 4-byte length is
     * skipped and element index is read, so index must stay below the count that toString reads.
     */
    public final int getCodepoint(int index) {
        BufferCursor cursor = this.getTableView();
        int fieldOffset = cursor.fieldOffset(16);
        ByteBuffer buffer;
        int vectorField;
        if (fieldOffset != 0) {
            buffer = (ByteBuffer)cursor.buffer;
            vectorField = fieldOffset + cursor.position;
            return buffer.getInt((buffer.getInt(vectorField) + vectorField + 4) + index * 4);
        } else {
            return 0;
        }
    }

    /**
     * Example: if the field-6 slot sits at 100 and stores 20, the vector begins at 120 and its
     * elements at 124. For offset 2, a relative pointer is read at 132, and the table starts at
     * 132 plus that value. Its header lies at the table position minus the signed int stored
     * there. Without field 6, the entry keeps its previous position.
     */
    public final MetadataEntry getTableView() {
        ThreadLocal buffers = localBuffers;
        MetadataEntry entry = (MetadataEntry)buffers.get();
        if (entry == null) {
            entry = new MetadataEntry();
            buffers.set(entry);
        }

        BufferCursor list = (MetadataListTable)this.source.metadataList;
        int fieldOffset = list.fieldOffset(6);
        if (fieldOffset != 0) {
            int vectorField = fieldOffset + list.position;
            int vectorStart = ((ByteBuffer)list.buffer).getInt(vectorField) + vectorField + 4;
            int elementPosition = this.offset * 4 + vectorStart;
            int tablePosition = ((ByteBuffer)list.buffer).getInt(elementPosition) + elementPosition;
            ByteBuffer buffer = (ByteBuffer)list.buffer;
            entry.buffer = buffer;
            if (buffer != null) {
                entry.position = tablePosition;
                entry.vtableStart = tablePosition - buffer.getInt(tablePosition);
                entry.vtableSize = ((ByteBuffer)entry.buffer).getShort(entry.vtableStart);
            } else {
                entry.position = 0;
                entry.vtableStart = 0;
                entry.vtableSize = 0;
            }
        }

        return entry;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        BufferCursor idCursor = this.getTableView();
        int idOffset = idCursor.fieldOffset(4);
        int id;
        if (idOffset != 0) {
            id = ((ByteBuffer)idCursor.buffer).getInt(idOffset + idCursor.position);
        } else {
            id = 0;
        }

        builder.append(Integer.toHexString(id));
        builder.append(", codepoints:");
        BufferCursor codepointCursor = this.getTableView();
        int codepointsOffset = codepointCursor.fieldOffset(16);
        int count;
        if (codepointsOffset != 0) {
            int vectorField = codepointsOffset + codepointCursor.position;
            int vectorPosition = ((ByteBuffer)codepointCursor.buffer).getInt(vectorField) + vectorField;
            count = ((ByteBuffer)codepointCursor.buffer).getInt(vectorPosition);
        } else {
            count = 0;
        }

        for(int i = 0; i < count; ++i) { // For count of codepoints
            builder.append(Integer.toHexString(this.getCodepoint(i)));
            builder.append(" ");
        }

        return builder.toString();
    }
}
