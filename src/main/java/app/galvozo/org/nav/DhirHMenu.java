/*
 * Each addTab wraps one tab in a MenuItemView built with this bar as its parent and appends its
 * container as the next child, so tabs appear in call order; the returned item gives the caller a
 * handle on the tab.
 */
package app.galvozo.org.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.menu.expandable.MenuItemView;

/**
 * The bottom navigation bar: a row of tabs of equal width.
 */
public final class DhirHMenu extends LinearLayout {

    public DhirHMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView addTab(String title, int icon, int selectedIcon, int color, int selectedColor) {
        MenuItemView item = new MenuItemView(this, title, icon, selectedIcon, color, selectedColor);
        addView(item.container);
        return item;
    }
}
