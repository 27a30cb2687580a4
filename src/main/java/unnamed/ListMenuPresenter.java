/*
 * Presents a menu as a clickable list. initForMenu binds the menu, the adapter is refreshed
 * whenever the menu changes, and each row click goes back to the menu as an item action. When a
 * submenu with visible items is chosen, onSubMenuSelected builds an alert dialog. That dialog's
 * list is fed by a second presenter registered on the submenu, and a MenuPopupHelper handles
 * clicks, keys and dismissal.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
	public Context context;
	public LayoutInflater inflater;
	public MenuItemListener callback;
	public ExpandedMenuView menuView;
	public MenuAdapter adapter;
	public MenuAdapterItem menu;

	public ListMenuPresenter(ContextWrapper contextWrapper) {
		this.context = contextWrapper;
		inflater = LayoutInflater.from(contextWrapper);
	}

	/**
	 * This presenter handles neither action views nor action items, so each of these three methods
	 * returns false.
	 */
	@Override
	public boolean collapseItemActionView(MenuItemData menuItemData) {
		return false;
	}

	@Override
	public boolean expandItemActionView(MenuItemData menuItemData) {
		return false;
	}

	@Override
	public boolean flagActionItems() {
		return false;
	}

	@Override
	public void initForMenu(Context context, MenuAdapterItem menuAdapterItem) {
		// The context is replaced only when one is already held, and an inflater is created only
		// when none exists.
		if (this.context != null) {
			this.context = context;
			if (inflater == null) {
				inflater = LayoutInflater.from(context);
			}
		}
		menu = menuAdapterItem;
		MenuAdapter menuAdapter = adapter;
		// The adapter may still be null when no list has been built yet.
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCloseMenu(MenuAdapterItem menuAdapterItem, boolean allMenusAreClosing) {
		MenuItemListener menuItemCallback = callback;
		if (menuItemCallback != null) {
			menuItemCallback.onCloseMenu(menuAdapterItem, allMenusAreClosing);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// Needs menu and adapter to be set already. The row index is mapped to an item through the
		// adapter, and the item is run with flags 0 and with this presenter as the source.
		menu.performItemAction(adapter.getItem(index), this, 0);
	}

	@Override
	public boolean onSubMenuSelected(MediaItemComponent mediaItemComponent) {
		if (!mediaItemComponent.hasVisibleItems()) {
			return false;
		}
		// The helper serves as the child presenter's callback and also as the dialog's click, key
		// and dismiss listener.
		MenuPopupHelper menuPopupHelper = new MenuPopupHelper();
		menuPopupHelper.menu = mediaItemComponent;
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(mediaItemComponent.context);
		AlertParams params = (AlertParams) alertDialogBuilder.params;
		ListMenuPresenter listMenuPresenter = new ListMenuPresenter(params.context);
		menuPopupHelper.presenter = listMenuPresenter;
		listMenuPresenter.callback = menuPopupHelper;
		mediaItemComponent.addMenuPresenter(listMenuPresenter, mediaItemComponent.context);
        ListMenuPresenter listMenuPresenter2 = menuPopupHelper.presenter;
        MenuAdapter menuAdapter = listMenuPresenter2.adapter;
        // The child presenter's adapter is reused if one already exists; otherwise it is built
        // now.
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(listMenuPresenter2);
            listMenuPresenter2.adapter = menuAdapter;
        }
        params.adapter = menuAdapter;
        params.onClickListener = menuPopupHelper;
        View view = mediaItemComponent.headerView;
        // A custom header view takes the place of the header icon and title.
        if (view == null) {
            params.icon = mediaItemComponent.headerIcon;
            params.title = mediaItemComponent.headerTitle;
        } else {
            params.customTitleView = view;
        }
        params.onKeyListener = menuPopupHelper;
        (menuPopupHelper.dialog = alertDialogBuilder.create()).setOnDismissListener(menuPopupHelper);
        WindowManager.LayoutParams attributes = menuPopupHelper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        menuPopupHelper.dialog.show();
        // This presenter's own callback hears about the submenu only after the dialog is shown.
        MenuItemListener menuItemCallback = this.callback;
        if (menuItemCallback != null) {
            menuItemCallback.onOpenSubMenu(mediaItemComponent);
        }
        return true;
    }

	@Override
	public void setCallback(MenuItemListener menuItemCallback) {
		throw null;
	}

	@Override
	public void updateMenuView() {
		MenuAdapter menuAdapter = adapter;
		if (menuAdapter != null) {
			menuAdapter.notifyDataSetChanged();
		}
	}
}
