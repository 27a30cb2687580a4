/*
 * Creates views for inflation. Overridable factory methods return the Compat widget types, and
 * createView instantiates any other View class by name through its (Context, AttributeSet)
 * constructor, caching constructors in a shared static map.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fensavio.airlyrics.R;

import java.lang.reflect.Constructor;

public class ViewInflater {

    /**
     * Signature looked up by createView: the standard (Context, AttributeSet) View constructor.
     */
    public static final Class[] CONSTRUCTOR_SIGNATURE = new Class[] {Context.class, AttributeSet.class};
    public static final int[] ON_CLICK_ATTRS = {android.R.attr.onClick};
    public static final int[] ACCESSIBILITY_HEADING_ATTRS = {android.R.attr.accessibilityHeading};
    public static final int[] ACCESSIBILITY_PANE_TITLE_ATTRS = {
        android.R.attr.accessibilityPaneTitle
    };
    public static final int[] SCREEN_READER_FOCUSABLE_ATTRS = {
        android.R.attr.screenReaderFocusable
    };

    public static final String[] CLASS_PREFIX_LIST = new String[] {
        "android.widget.",
        "android.view.",
        "android.webkit."
    };

    /**
     * Shared by all instances and keyed by the bare name without prefix, so the first class
     * resolved for a name is reused whatever prefix later calls pass.
     */
    public static final ConstructorCache CONSTRUCTORS_CACHE = new ConstructorCache(0);

    /**
     * Passed as is to newInstance, so its two slots must hold the Context and the AttributeSet
     * before createView runs.
     */
    public final Object[] constructorArgs = new Object[2];

    /** Override this method to provide custom view inflation. */
    public CompatTextView createTextView(Context context, AttributeSet attrs) {
        return new CompatTextView(context, attrs);
    }

    /** Override this method to provide custom view inflation. */
    public CompatButton createButton(Context context, AttributeSet attrs) {
        // Passes the buttonStyle theme attribute as the default style.
        return new CompatButton(context, attrs, R.attr.buttonStyle);
    }

    /** Override this method to provide custom view inflation. */
    public CompatEditText createEditText(Context context, AttributeSet attrs) {
        return new CompatEditText(context, attrs);
    }

    /** Override this method to provide custom view inflation. */
    public CompatImageView createImageView(Context context, AttributeSet attrs) {
        return new CompatImageView(context, attrs);
    }

    /** Override this method to provide custom view inflation. */
    public CompatBaseView createSpinner(Context context, AttributeSet attrs) {
        return new CompatBaseView(context, attrs);
    }

    public final View createView(Context context, String name, String prefix) {
        Constructor constructor = (Constructor) CONSTRUCTORS_CACHE.get(name);
        try {
            if (constructor == null) {
                // A null prefix uses the name as given, as for fully qualified class names.
                String fullName = prefix != null ? prefix.concat(name) : name;
                // Loads the class without initializing it; asSubclass rejects classes that are not
                // Views.
                Class<? extends View> clazz =
                        Class.forName(fullName, false, context.getClassLoader()).asSubclass(View.class);
                constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);
                CONSTRUCTORS_CACHE.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

}
