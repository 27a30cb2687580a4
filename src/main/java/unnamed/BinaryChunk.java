package unnamed;

/** A chunk with its type identifier, its bytes and a compression flag. */
public final class BinaryChunk {
    public final int type;
    public final byte[] data;
    public final boolean isCompressed;

    public BinaryChunk(int type, byte[] data, boolean isCompressed) {
        this.type = type;
        // The array is kept as passed, not copied.
        this.data = data;
        this.isCompressed = isCompressed;
    }
}
