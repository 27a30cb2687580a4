/*
 * Keyed holder of view models. clear empties the map, then clears each view model that was in it.
 * toString prints the simple class name, the hash in hex and the current keys.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ViewModelStore {
    /**
     * Maps keys to ViewModel instances; LinkedHashMap iterates in insertion order.
     */
    public final LinkedHashMap mMap = new LinkedHashMap();

    public final void clear() {
        LinkedHashMap linkedHashMap = this.mMap;
        // Copy first so the store is already empty while the view models are cleared.
        Map snapshot = Iterables.toMap(linkedHashMap);
        linkedHashMap.clear();
        Iterator it = snapshot.values().iterator();
        while (it.hasNext()) {
            ((ViewModel) it.next()).clear();
        }
    }

    @Override
    public final String toString() {
        // Falls back to the literal name when no simple name is available.
        String simpleName = ClassKeyFactory.classOf(ViewModelStore.class).getSimpleName();
        if (simpleName == null) {
            simpleName = "ViewModelStore";
        }
        int hash = hashCode();
        FloatingLyricsUtils.checkRadix(16);
        // The hash prints in lowercase hex, e.g. 255 becomes "ff".
        String string = Integer.toString(hash, 16);
        string.getClass();
        Set keys = Iterables.toSet(this.mMap.keySet());
        StringBuilder sb = new StringBuilder(simpleName);
        sb.append('@');
        sb.append(string);
        sb.append("(keys=");
        sb.append(keys);
        sb.append(')');
        return sb.toString();
    }
}
