/*
 * Maps one object to another for sequence and collection helpers, and the byte kind fixed at
 * construction picks the branch in map. Each branch casts the argument to the type it expects, so
 * the wrong type for a kind throws ClassCastException. Kinds that are not listed fall to the
 * default branch, which returns the argument unchanged.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

/**
 * Small one-argument functions handed to sequence and collection helpers; kind picks the branch
 * and the type the argument must have.
 */
public final class UiCommand implements ItemMapper {
    public final byte kind;

    public UiCommand(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object map(Object obj) {
        switch (this.kind) {
            case 0:
                // Key lookup of the dispatcher element: any other element gives null.
                return obj instanceof TaskDispatcher ? obj : null;
            case 13:
                // A lyrics source is stored by its id in the comma-separated order.
                return ((LyricsSource) obj).id;
            case 14: {
                // A resolved launcher or home activity gives its package; entries without an
                // activity give null and are dropped by the next stage.
                ActivityInfo activityInfo = ((ResolveInfo) obj).activityInfo;
                return activityInfo != null ? activityInfo.packageName : null;
            }
            // Returns a Boolean, true only for null.
            case 22:
                // Filter of the null entries.
                return obj == null;
            // String.valueOf turns a null argument into the text "null" instead of throwing.
            case 28:
                return String.valueOf(obj);
            default:
                // 15 and 23: the element is its own key, so duplicates are dropped.
                return obj;
        }
    }
}
