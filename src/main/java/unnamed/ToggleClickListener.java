/*
 * Click handler for a theme option. When enabled is set, it closes the owner's selector; otherwise
 * it passes the target option to the state holder's selectThemeAccent mapper.
 */
package unnamed;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final ThemeSelector owner;
    public final ThemeOption target;

    public ToggleClickListener(boolean enabled, ThemeSelector owner, ThemeOption target) {
        this.enabled = enabled;
        this.owner = owner;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean enabled = this.enabled;
        ThemeSelector owner = this.owner;
        if (enabled) {
            owner.setOpen(false);
        } else {
            // The mapper is reached through the owner's host state holder each time the option is
            // clicked.
            owner.host.getStateHolder().selectThemeAccent.map(this.target);
        }
    }
}
