/*
 * Menu list view that adds hover tracking and arrow key handling for submenus. Hover events are
 * mapped to menu items, with header rows skipped, and the listener hears an exit for the old item
 * before an enter for the new one. One arrow key opens the selected item's submenu and the other
 * closes the menu; the two keys swap in right-to-left layouts.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class SubMenuListView extends MenuListView {
    
    public final byte submenuOpenKey;
    
    public final byte submenuCloseKey;
    
    public MenuItemData hoveredItem;
    
    public HoverListener hoverListener;
    
    public SubMenuListView(Context context, boolean flag) {
	super(context, flag);
	// Left and right arrow keys swap roles in right-to-left layouts.
	if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
	    // 21 and 22 are the left and right D-pad key codes.
	    submenuOpenKey = 21;
	    submenuCloseKey = 22;
	} else {
	    submenuOpenKey = 22;
	    submenuCloseKey = 21;
	}
    }
    
    @Override
    public boolean onHoverEvent(MotionEvent event) {
	if (hoverListener != null) {
	    MenuListAdapter menuAdapter;
	    ListAdapter listadapter = getAdapter();
	    int i;
	    if (listadapter instanceof HeaderViewListAdapter) {
		HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter)listadapter;
		i = headerAdapter.getHeadersCount();
		menuAdapter = (MenuListAdapter)headerAdapter.getWrappedAdapter();
	    } else {
		i = 0;
		menuAdapter = (MenuListAdapter)listadapter;
	    }
	    MenuItemData item = null;
	    // Action 10 is a hover exit, which leaves no hovered item.
	    if (event.getAction() != 10) {
		int i1 = pointToPosition((int)event.getX(), (int)event.getY());
		if (i1 != -1) {
		    // Positions count the header rows, so with one header, position 3 maps to adapter item
		    // 2.
		    i1 -= i;
		    if (i1 >= 0 && i1 < menuAdapter.getCount()) item = menuAdapter.getItem(i1);
		}
	    }
	    MenuItemData previous = hoveredItem;
	    if (previous != item) {
		MenuAdapterItem adapteritem = menuAdapter.menu;
		if (previous != null) hoverListener.onItemHoverExit(adapteritem, previous);
		hoveredItem = item;
		if (item != null) hoverListener.onItemHoverEnter(adapteritem, item);
	    }
	}
	return super.onHoverEvent(event);
    }
    
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
	ListMenuItemView listmenuitemview = (ListMenuItemView)getSelectedView();
	// The open key is consumed even when the item is disabled or has no submenu.
	if (listmenuitemview != null && i == submenuOpenKey) {
	    if (listmenuitemview.isEnabled() && listmenuitemview.getItemData().hasSubMenu()) performItemClick(listmenuitemview, getSelectedItemPosition(), getSelectedItemId());
	    return true;
	}
	if (listmenuitemview != null && i == submenuCloseKey) {
	    // The selection is cleared before the menu is closed with false.
	    setSelection(-1);
	    ListAdapter listadapter = getAdapter();
	    MenuListAdapter menuAdapter = (MenuListAdapter)((listadapter instanceof HeaderViewListAdapter) ? ((HeaderViewListAdapter)listadapter).getWrappedAdapter() : listadapter);
	    menuAdapter.menu.close(false);
	    return true;
	}
	return super.onKeyDown(i, keyevent);
    }
    
    public void setHoverListener(HoverListener hoverlistener) {
	hoverListener = hoverlistener;
    }
}
