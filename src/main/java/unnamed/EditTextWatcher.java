/*
 * Holds two untyped references whose meaning depends on kind. One constructor sets both
 * references; the other keeps only the edit text and leaves task null.
 */
package unnamed;

import android.widget.EditText;

/**
 * Kind 10: a pending lookup and the future that runs it, cancelled together. Kind 7: the emoji
 * helper of an edit text; EmojiCompat is never set up in this app, so only the view is kept.
 */
public final class EditTextWatcher {
    public final byte kind;
    public final Object lookup;
    public final Object task;

    public EditTextWatcher(Object lookup, Object task, byte kind) {
        this.kind = kind;
        this.lookup = lookup;
        this.task = task;
    }

    public EditTextWatcher(EditText editText, byte kind) {
        // getClass() throws a NullPointerException on a null edit text before any field is set.
        editText.getClass();
        this.kind = kind;
        this.lookup = editText;
        this.task = null;
    }
}
