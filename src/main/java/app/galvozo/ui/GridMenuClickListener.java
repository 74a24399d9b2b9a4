/*
 * Kind 2 expects item to be a GridMenuItem and invokes its action on click; every other kind
 * ignores the click.
 */
package app.galvozo.ui;

import android.view.View;

import app.galvozo.ui.GridMenuItem;

/**
 * Click listener picked by kind: kind 2 is a grid menu card, which runs its item's action.
 */
public final class GridMenuClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;

    public GridMenuClickListener(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            // An item that is not a GridMenuItem fails the cast with ClassCastException at click
            // time.
            case 2:
                ((GridMenuItem) this.item).action.invoke();
                break;
            default:
                break;
        }
    }
}
