/*
 * Holds a position in the emoji font's flatbuffer metadata for reading fields of the root table.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * The root table of the emoji font's flatbuffer metadata: the buffer, where the table starts, and
 * its vtable (start and size), from which the fields are read.
 */
public final class MetadataTable {
    public ByteBuffer buffer;
    /**
     * The offset of the table within buffer.
     */
    public int position;
    public int vtableStart;
    /**
     * Presumably the vtable's length, used to tell whether a field is present.
     */
    public int vtableSize;
}
