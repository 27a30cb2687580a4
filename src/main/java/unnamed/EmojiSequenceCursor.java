/*
 * Tracks a position in a trie of TrieNode values, starting at rootNode with state 1. reset returns
 * to that start and zeroes offset, but leaves nextNode and lastCodePoint as they were.
 * isEmojiVariation reads a flag from the current node's metadata and falls back to the last code
 * point.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiSequenceCursor {
    public final TrieNode rootNode;
    public byte state;
    public TrieNode currentNode;
    public TrieNode nextNode;
    public int offset;
    public int lastCodePoint;

    public EmojiSequenceCursor(TrieNode rootNode) {
        this.rootNode = rootNode;
        state = (byte) 1;
        currentNode = rootNode;
    }

    public final void reset() {
        state = (byte) 1;
        currentNode = rootNode;
        offset = 0;
    }

    public final boolean isEmojiVariation() {
        BufferCursor bufferCursor = currentNode.value.metadata();
        // A field offset of 0 means the metadata has no field 6, so only the code-point check
        // below decides.
        int fieldOffset = bufferCursor.fieldOffset(6);
        if (fieldOffset != 0 && ((ByteBuffer) bufferCursor.buffer).get(fieldOffset + bufferCursor.position) != 0) {
            return true;
        }
        // 65039 is U+FE0F, the emoji presentation variation selector
        return lastCodePoint == 65039;
    }
}
