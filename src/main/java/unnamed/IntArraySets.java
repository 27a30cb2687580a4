/*
 * Returns the set of int arrays from AppUtils.loadEmojiConsistencySet.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {

    public static Set<int[]> getIntArraySet() {
        return AppUtils.loadEmojiConsistencySet();
    }
}
