/*
 * ByteArrayOutputStream that exposes its backing array instead of copying it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A byte stream whose buffer can be read without a copy; only the first size() bytes are data.
 */
public final class ByteCollector extends ByteArrayOutputStream {
    public ByteCollector(int size) {
        super(size);
    }

    public byte[] internalBuffer() {
        // The array the stream writes into now; it is replaced with a larger one when the stream
        // grows.
        return buf;
    }
}
