/*
 * Keeps the toolbar's display flags in displayOptions, together with the values those flags gate.
 * It pushes only what changed to the Toolbar. applyDisplayOptions compares the old and new flags
 * and updates each changed group: the navigation icon and description (bit 4), the logo (bits 1
 * and 2), the title and subtitle (bit 8) and the custom view (bit 16).
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarWrapper implements ToolbarDelegate {

    public boolean titleSet;
    public Drawable navIcon;
    public CharSequence title;
    public boolean menuPrepared;
    public Toolbar toolbar;
    public CharSequence subtitle;
    public Drawable defaultLogo;
    public int displayOptions;
    public Window.Callback windowCallback;
    public ListenerHolder actionMenuPresenter;
    public View customView;
    public Drawable logo;

    public int defaultNavDescriptionRes;
    public Drawable defaultNavIcon;
    public CharSequence navigationDescription;


    public final void applyDisplayOptions(int options) {
        Toolbar toolbar = this.toolbar;
        // XOR leaves only the flipped bits. For example, old 10 (bits 2 and 8) and new 6 (bits 2
        // and 4) give 12, so only the navigation and title groups are updated.
        int changed = this.displayOptions ^ options;
        // The flags are stored before the helpers run, because updateNavigationDescription and
        // updateLogo read displayOptions.
        this.displayOptions = options;
        if (changed != 0) {
            if ((changed & 4) != 0) {
                // The description is set only when bit 4 turns on; turning it off leaves the
                // description as it was.
                if ((options & 4) != 0) {
                    this.updateNavigationDescription();
                }

                if ((this.displayOptions & 4) != 0) {
                    Drawable icon = this.navIcon;
                    // A null icon of our own falls back to defaultNavIcon.
                    if (icon == null) {
                        icon = this.defaultNavIcon;
                    }

                    toolbar.setNavigationIcon(icon);
                } else {
                    toolbar.setNavigationIcon((Drawable)null);
                }
            }

            if ((changed & 3) != 0) {
                this.updateLogo();
            }

            if ((changed & 8) != 0) {
                if ((options & 8) != 0) {
                    // Turning bit 8 on restores the title and subtitle from the stored fields.
                    // Turning it off clears them on the Toolbar only, so the fields keep their
                    // values.
                    toolbar.setTitle(this.title);
                    toolbar.setSubtitle(this.subtitle);
                } else {
                    toolbar.setTitle((CharSequence)null);
                    toolbar.setSubtitle((CharSequence)null);
                }
            }

            if ((changed & 16) != 0) {
                View view = this.customView;
                // With no custom view, toggling bit 16 does nothing.
                if (view != null) {
                    if ((options & 16) != 0) {
                        toolbar.addView(view);
                    } else {
                        toolbar.removeView(view);
                    }
                }
            }
        }

    }

    public final void updateNavigationDescription() {
        if ((this.displayOptions & 4) != 0) {
            CharSequence description = this.navigationDescription;
            // A null or empty description falls back to the resource id in
            // defaultNavDescriptionRes.
            if (!TextUtils.isEmpty(description)) {
                description = this.navigationDescription;
                this.toolbar.setNavigationContentDescription(description);
            } else {
                this.toolbar.setNavigationContentDescription(this.defaultNavDescriptionRes);
            }
        }

    }

    public final void updateLogo() {
        Drawable drawable;
        // Without bit 2 there is no logo. With bits 2 and 1, it shows logo, or defaultLogo if logo
        // is null. With bit 2 alone, it always shows defaultLogo.
        if ((this.displayOptions & 2) != 0) {
            if ((this.displayOptions & 1) != 0) {
                drawable = this.logo;
                Drawable chosen = drawable;
                if (drawable == null) {
                    chosen = this.defaultLogo;
                }

                drawable = chosen;
            } else {
                drawable = this.defaultLogo;
            }
        } else {
            drawable = null;
        }

        this.toolbar.setLogo(drawable);
    }
}
