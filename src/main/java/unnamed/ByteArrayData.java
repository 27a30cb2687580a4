/*
 * Wraps a byte array as an IndexSnapshot, keeping the reference it was given.
 */
package unnamed;

public final class ByteArrayData extends IndexSnapshot {
    public final byte[] data;

    public ByteArrayData(byte[] bArr) {
        this.data = bArr;
    }
}
