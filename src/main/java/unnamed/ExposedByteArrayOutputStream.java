/*
 * ByteArrayOutputStream whose getBuffer returns the internal buf array itself rather than a copy,
 * so bytes past size() are spare capacity.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

    public ExposedByteArrayOutputStream(int i) {
        super(i);
    }

    public final byte[] getBuffer() {
        byte[] bArr = this.buf;
        bArr.getClass();
        return bArr;
    }
}
