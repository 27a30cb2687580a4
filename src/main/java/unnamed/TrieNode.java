/*
 * Trie node whose children are keyed by int codepoints in a SparseArray. insert walks or creates
 * one level per position of a CharacterSetTable and stores the table in the node reached at the
 * last position.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;

    public TrieNode(final int initialCapacity) {
        this.children = new SparseArray(initialCapacity);
    }

    public CharacterSetTable value;

    /**
     * The value is set on a child, never on the node insert starts from. For positions 0 to 2 the
     * path gets three new levels, and the table sits on the third. If lastPos is not above
     * currentPos, one child is made and holds the table. A second insert along the same path
     * replaces the stored table.
     */
    public final void insert(final CharacterSetTable classifier, final int currentPos, final int lastPos) {
        TrieNode child = (TrieNode) children.get(classifier.getCodepoint(currentPos));
        if (child == null) {
            child = new TrieNode(1);
            children.put(classifier.getCodepoint(currentPos), child);
        }
        if (lastPos > currentPos) {
            child.insert(classifier, currentPos + 1, lastPos);
        } else {
            child.value = classifier;
        }
    }
}
