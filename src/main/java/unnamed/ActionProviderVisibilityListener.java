/*
 * Responds to an ActionProvider visibility change by flagging the adapter item reached through
 * menuHolder for rebuild and then rebuilding it. Until menuHolder is assigned, callbacks are
 * ignored.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    /**
     * Assigned after construction; its delegate must be a MenuItemData, or the cast in the
     * callback throws ClassCastException.
     */
    public ObjectHolder menuHolder;
    public final ActionProvider provider;

    public ActionProviderVisibilityListener(MenuPresenter menuView, ActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean visible) {
        if (this.menuHolder != null) {
            // Rebuild the menu when the provider's visibility changes
            MenuItemData itemWithSettings = (MenuItemData) this.menuHolder.delegate;
            MenuAdapterItem menuItem = itemWithSettings.adapterItem;

            menuItem.needsRebuild = true;
            menuItem.rebuild(true);
        }
    }
}
