/*
 * Wraps a platform AccessibilityDelegate: initialization of events and node info goes straight to
 * it, while an action is tried first against actions registered in the view's tags, then against
 * the platform delegate, and finally as a clickable-span click. Each instance also creates an
 * AccessibilityBridge that holds it.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.fensavio.airlyrics.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class ViewAccessibilityDelegate {
    public final AccessibilityBridge compat;
    /**
     * Shared by every instance built with the no-argument constructor.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
    public final View.AccessibilityDelegate delegate;

    public ViewAccessibilityDelegate() {
        this(DEFAULT_DELEGATE);
    }

    public ViewAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate) {
        this.delegate = accessibilityDelegate;
        this.compat = new AccessibilityBridge(this);
    }

    public void dispatchInitializeEvent(View view, AccessibilityEvent accessibilityEvent) {
        this.delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
    }

    public void dispatchInitializeNodeInfo(View view, NodeInfoWrapper nodeInfoWrapper) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, nodeInfoWrapper.info);
    }

    public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // Registered actions come from a tag on the view; a missing tag means there are no
        // registered actions.
        List list = (List) view.getTag(R.id.tag_accessibility_actions);
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        boolean clicked = false;
        int index = 0;
        ClickableSpan[] spans;
        boolean performAccessibilityAction;
        // Only the first entry whose id equals i is considered; if that entry has no command, the
        // search stops with false instead of checking later entries.
        while (true) {
            int size = list.size();
            spans = null;
            if (index < size) {
                AccessibilityActionEntry accessibilityActionEntry = (AccessibilityActionEntry) list.get(index);
                if (accessibilityActionEntry.getId() != i) {
                    index++;
                    continue;
                }
                Class cls = accessibilityActionEntry.argumentType;
                ContentListener contentListener = accessibilityActionEntry.command;
                if (contentListener != null) {
                    if (cls != null) {
                        try {
                            if (cls.getDeclaredConstructor(null).newInstance(null) == null) {
                                throw null;
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat",
                                    "Failed to execute command with argument class ViewCommandArgument: "
                                    .concat(cls.getName()), e);
                        }
                    }
                    // The command's result decides whether the platform delegate is asked next.
                    performAccessibilityAction = contentListener.perform(view);
                    break;
                }
            }
            performAccessibilityAction = false;
            break;
        }
        // Falls back to the platform delegate when no registered command handled the action.
        if (!performAccessibilityAction) {
            performAccessibilityAction = this.delegate.performAccessibilityAction(view, i, bundle);
        }
        if (!performAccessibilityAction && i == R.id.accessibility_action_clickable_span && bundle != null) {
            // The span id comes from the bundle, or -1 if it is absent, and keys a SparseArray of
            // weak references stored as a view tag; a missing or already collected span means no
            // click.
            int spanId = bundle.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray spanRefs = (SparseArray) view.getTag(R.id.tag_accessibility_clickable_spans);
            if (spanRefs != null) {
                Reference reference = (WeakReference) spanRefs.get(spanId);
                if (reference != null) {
                    ClickableSpan span = (ClickableSpan) reference.get();
                    if (span != null) {
                        CharSequence text = view.createAccessibilityNodeInfo().getText();
                        if (text instanceof Spanned) {
                            spans = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
                        }
                        // only click the span if it is still part of the view's text
                        for (int j = 0; spans != null && j < spans.length; j++) {
                            if (span.equals(spans[j])) {
                                span.onClick(view);
                                clicked = true;
                                break;
                            }
                        }
                    }
                }
            }
            // For this action the result is whether the span was clicked, which replaces the
            // earlier false.
            performAccessibilityAction = clicked;
        }
        return performAccessibilityAction;
    }
}
