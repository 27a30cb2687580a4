/*
 * Touch-forwarding listener that, when forwarding starts, opens the text popup's dropdown using
 * the popup's current text direction and alignment.
 */
package unnamed;

public final class TextViewPopupHelper
extends ForwardingTouchListener {
    public final TextPopup textPopup;
    public final ListPopupImpl popup;

    public TextViewPopupHelper(TextPopup textPopup, TextPopup textPopup2, ListPopupImpl listPopupImpl) {
        super(textPopup2);
        this.textPopup = textPopup;
        this.popup = listPopupImpl;
    }

    @Override
    public final ListPopup getPopup() {
        return this.popup;
    }

    @Override
    public final boolean onForwardingStarted() {
        TextPopup textPopup = this.textPopup;
        // The dropdown is opened only when the internal popup is not already showing, and true is
        // returned either way, so forwarding goes on.
        if (!textPopup.getInternalPopup().isShowing()) {
            int textDirection = textPopup.getTextDirection();
            int textAlignment = textPopup.getTextAlignment();
            textPopup.dropDown.showPopup(textDirection, textAlignment);
        }
        return true;
    }
}
