/*
 * Describes one menu entry: a title, a bitmap icon, an optional click callback or listener, and a
 * list of child entries. Icons given as drawable resource ids are loaded through the static
 * ItemPanel.appContext and converted by toBitmap, so an ItemPanel must be constructed before
 * either of those paths runs.
 */
package app.menu.expandable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import helpers.ClickAction;
import helpers.Listener;

public final class ActionItem {

	public String title;
	public Bitmap icon;
	public ClickCallback callback = null;
	public ArrayList subItems = new ArrayList();
	public boolean enabled = true;
	public int textColor = Color.BLACK;
	public final int backgroundColor = Color.parseColor("#f5f5f5");
	public Listener clickListener; 

	/**
	 * ItemPanel.appContext stays null until an ItemPanel is built, so calling this earlier throws
	 * a NullPointerException.
	 */
	public ActionItem(String title, int icon) {
		this.title = title;
		Drawable drawable = ItemPanel.appContext.getResources().getDrawable(icon);
		this.icon = toBitmap(drawable);
		this.subItems = new ArrayList();
	}

	public ActionItem(String title, Bitmap icon) {
		this.title = title;
		this.icon = icon;
		this.subItems = new ArrayList();
	}

	public final void addSubItem(String title, int icon, ClickAction onClick) {
		Bitmap b = toBitmap(ItemPanel.appContext.getResources().getDrawable(icon));
		// Each child keeps a reference back to this parent item.
		ChildItem item = new ChildItem(title, b, this);
		item.onClick = onClick;
		item.textColor = Color.parseColor("#6e6d6d");
		subItems.add(item);
	}

	/**
	 * Returns the drawable's own bitmap when it is a BitmapDrawable holding one; otherwise it
	 * renders the drawable into a new ARGB_8888 bitmap of its intrinsic size, so a 24x24 vector
	 * becomes a 24x24 bitmap.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // A drawable with no intrinsic size reports zero or less, which is not a valid bitmap
        // size, so it gets a 1x1 bitmap instead.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // This changes the passed drawable's own bounds to cover the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
