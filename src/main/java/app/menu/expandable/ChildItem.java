/*
 * Holds the display data for one child row, which MenuGroupAdapter draws and ChildClickListener
 * dispatches.
 */
package app.menu.expandable;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ChildItem
{
  public final Bitmap image;
  public final String title;
  public int textColor = Color.BLACK;
  /**
   * This fixed light grey is shared by every child, and the adapter turns it into the row's
   * rounded ripple background.
   */
  public final int backgroundColor = Color.parseColor("#ebebeb");
  public ClickCallback onClick;
  public final boolean tinted = true;


  public ChildItem(String title, Bitmap icon, ActionItem action) {
    this.title = title;
    this.image = icon;
  }
}
