/*
 * Lets a LayoutInflater build fragment hosts from XML for one LyricsSession. A
 * FragmentContainerView tag becomes a view tied to that session. A fragment tag has its class, id
 * and tag read and its class checked against BaseFragmentHost, then passes through the session's
 * pending transactions and selection state before the session's factory is asked for an instance.
 * Any other tag, or a class that cannot be loaded or is not a BaseFragmentHost, yields null, so
 * the inflater falls back to its usual view creation.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentInflaterFactory implements LayoutInflater.Factory2 {
    public final LyricsSession fragmentManager;

    public FragmentInflaterFactory(LyricsSession lyricsSession) {
        this.fragmentManager = lyricsSession;
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attributeSet) {
        // The three-argument form has no parent, so the parent id later counts as 0.
        return onCreateView(null, str, context, attributeSet);
    }

    @Override
    public final View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        LyricsSession lyricsSession = this.fragmentManager;

        if (FragmentContainerView.class.getName().equals(str)) {
            return new FragmentContainerView(context, attributeSet, lyricsSession);
        }

        if ("fragment".equals(str)) {
            // A plain class attribute wins; the styled attribute at index 0 is read only when that
            // attribute is missing.
            String className = attributeSet.getAttributeValue(null, "class");
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, FragmentStyleable.ATTRS);
            if (className == null) {
                className = obtainStyledAttributes.getString(0);
            }
            int resourceId = obtainStyledAttributes.getResourceId(1, -1);
            String string = obtainStyledAttributes.getString(2);
            // Recycled right after the three reads, whose values are already copied out.
            obtainStyledAttributes.recycle();
            if (className != null) {
                ClassLoader classLoader = context.getClassLoader();
                boolean isAssignableFrom = false;
                try {
                    // A class that cannot be found leaves the flag false, so the tag falls through
                    // to null instead of throwing.
                    isAssignableFrom = BaseFragmentHost.class.isAssignableFrom(FragmentClassLoader.loadClass(classLoader, className));
                } catch (ClassNotFoundException unused) {
                }
                if (isAssignableFrom) {
                    int id = view != null ? view.getId() : 0;
                    // Only a parent whose id is -1 can trigger this; with no parent the id is 0.
                    if (id == -1 && resourceId == -1 && string == null) {
                        throw new IllegalArgumentException(attributeSet.getPositionDescription() + ": Must specify unique android:id, android:tag, or have a parent with an id for " + className);
                    }
                    if (resourceId != -1) {
                        lyricsSession.execPendingTransactions();
                    }
                    if (string != null) {
                        SelectionState selectionState = lyricsSession.selection;
                        ArrayList arrayList = (ArrayList) selectionState.added;
                        // Any non-null entry in the added list, scanned from the end, or in the
                        // active map stops inflation with a logged failure and a null result.
                        for (int size = arrayList.size() - 1; size >= 0; size--) {
                            if (arrayList.get(size) != null) {
                                ErrorLog.fail();
                                return null;
                            }
                        }
                        for (Object obj : ((HashMap) selectionState.active).values()) {
                            if (obj != null) {
                                ErrorLog.fail();
                                return null;
                            }
                        }
                    }
                    if (id != -1) {
                        lyricsSession.execPendingTransactions();
                    }
                    FragmentClassLoader fragmentFactory = lyricsSession.fragmentFactory;
                    context.getClassLoader();
                    fragmentFactory.instantiate(className);
                    throw null;
                }
            }
        }
        return null;
    }
}
