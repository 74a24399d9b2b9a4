/*
 * Holds the item lists behind an expandable menu and the context shared by the other classes.
 * items forms a fixed leading section, and refresh rebuilds combinedItems as items followed by a
 * caller-given list, then notifies adapter. adapter is not set here, so it must be assigned before
 * prependItem, removeItem or refresh runs.
 */
package app.menu.expandable;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import menu.MenuListView;

public final class ItemPanel {
	
	public static Context appContext;

	public final ViewGroup container;
	public final MenuListView listView;
	
	public MenuGroupAdapter adapter;

	public final ArrayList items = new ArrayList();
	public final ArrayList combinedItems = new ArrayList();
	public ArrayList currentItems = new ArrayList();
	
	/**
	 * Scales by densityDpi / 160, so on a 480 dpi screen dp(8) gives 8 * 3 = 24 pixels.
	 */
	public static float dp(float num) {
		return (num) * ((int) appContext.getResources().getDisplayMetrics().densityDpi / (float) 160);
	}

	public ItemPanel(Context context, LinearLayout container) {
		appContext = context;
		listView = new MenuListView(context);
		this.container = container;
	}

	public final ActionItem addItem(String title, int icon) {
		ActionItem item = new ActionItem(title, icon);
		item.textColor = Color.parseColor("#6e6d6d");
		items.add(item);
		return item;
	}

	public final ActionItem addLink(String title, int icon, ClickCallback callback) {
		ActionItem item = new ActionItem(title, icon);
		item.textColor = Color.parseColor("#6e6d6d");
		item.callback = callback;
		items.add(item);
		return item;
	}
	
	/**
	 * Duplicates are skipped, and refreshing with the stored currentItems keeps the second section
	 * unchanged.
	 */
	public final void prependItem(ActionItem item) {
		if(!items.contains(item)) {
			items.add(0, item);
			refresh(currentItems);
		}
	}
	
	public final void removeItem(ActionItem item) {
		if(items.contains(item)) {
			items.remove(item);
			refresh(currentItems);
		}
	}
	
	/**
	 * currentItems keeps a reference to the passed list, so later changes to that list show up at
	 * the next refresh.
	 */
	public final void refresh(ArrayList list){
		currentItems = list;
		// combinedItems is final and only its contents are replaced, so anything holding that list
		// sees the new order: every entry of items first, then every entry of list.
		combinedItems.clear();
		combinedItems.addAll(items);
		combinedItems.addAll(list);
		adapter.notifyDataSetChanged();
		Log.d("logevent", "combined items:"+combinedItems.size());
	} 
	
}
