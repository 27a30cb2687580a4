/*
 * Wraps an editor's InputConnection so delete requests pass through emoji-aware handling, and
 * advertises emoji metadata to the input method. The constructor writes the metadata version and a
 * replaceAll flag of false into the EditorInfo extras. It does so only when the EmojiSupport
 * instance exists and reports load state 1. Both delete methods first call
 * LyricsStore.handleDeleteSurroundingText and reach the wrapped connection only when that returns
 * false.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final TextView editText;

    public EmojiInputConnection(EditorInfo outAttrs, InputConnection target, final TextView editText) {
        // Passing false makes the wrapper non-mutable, so setTarget cannot later swap the wrapped
        // connection.
        super(target, false);
        this.editText = editText;
        if (EmojiSupport.instance != null) {
            final EmojiSupport emojiCompat = EmojiSupport.get();
            // Any other load state returns early and leaves the extras as the editor supplied
            // them.
            if (emojiCompat.getLoadState() != 1) {
                return;
            } else {
                if (outAttrs == null)
                    return;
            }
            // A missing extras Bundle is created so both puts below have somewhere to write.
            if (outAttrs.extras == null) {
                outAttrs.extras = new Bundle();
            }
            EmojiHelper helper = emojiCompat.helper;
            helper.getClass();
            BaseBundle extras = outAttrs.extras;
            FlatTable metadataList = (EmojiMetadataList) helper.metadataRepo.metadataList;
            // Version field of the emoji metadata table, 0 when absent
            int versionOffset = metadataList.fieldOffset(4);
            // The version is read as an int from the table's ByteBuffer at the field offset plus
            // the table position.
            extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                    versionOffset != 0 ? ((ByteBuffer) metadataList.buffer).getInt(versionOffset + metadataList.position) : 0);
            outAttrs.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
        }
    }

    @Override
    public final boolean deleteSurroundingText(int i, int i2) {
        Editable editable = editText.getEditableText();
        return LyricsStore.handleDeleteSurroundingText(this, editable, i, i2, false) || super.deleteSurroundingText(i, i2);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int i, int i2) {
        Editable editable = editText.getEditableText();
        // The final true makes the handler count in code points, as this method's contract
        // requires; the char-based variant above passes false.
        return LyricsStore.handleDeleteSurroundingText(this, editable, i, i2, true) || super.deleteSurroundingTextInCodePoints(i, i2);
    }
}
