/*
 * Immutable grid menu entry holding HTML title text, a drawable resource id and the action it
 * carries.
 */
package app.galvozo.ui;

import app.menu.expandable.ClickCallback;

import helpers.ClickAction;

public final class GridMenuItem {

    public final ClickCallback action;
    public final String title;
    public final int iconRes;

    public GridMenuItem(String title, int iconRes, ClickAction action) {
        this.title = title;
        this.action = action;
        this.iconRes = iconRes;
    }
}
