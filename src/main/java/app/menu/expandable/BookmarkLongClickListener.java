/*
 * Offers to remove a bookmark when a group row of the expandable menu is long-pressed. The flat
 * list position is turned into a packed group/child position through the panel's list view. Only
 * group rows whose ActionItem has a non-null Listener open a confirmation dialog. Its Yes and No
 * buttons each get a BookmarkDeleteListener wrapping that same Listener, told apart by the first
 * argument, 1 or 0.
 */
package app.menu.expandable;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

import helpers.Listener;

import app.galvozo.ui.BookmarkDeleteListener;

public final class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener
{
  public final ItemPanel panel;
  public BookmarkLongClickListener(ItemPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    ItemPanel menu = this.panel;
    // The flat adapter index also counts the visible children of expanded groups, so it must be
    // mapped to a packed position before the group index can be used against combinedItems.
    long packedPos = menu.listView.getExpandableListPosition(position);
    int packedType = ExpandableListView.getPackedPositionType(packedPos);
    int groupIndex = ExpandableListView.getPackedPositionGroup(packedPos);
    ExpandableListView.getPackedPositionChild(packedPos);

    if (packedType == ExpandableListView.PACKED_POSITION_TYPE_GROUP)
    {
      ArrayList items = menu.combinedItems;
      if (((ActionItem) items.get(groupIndex)).clickListener != null)
      {
        Listener bookmark = ((ActionItem) items.get(groupIndex)).clickListener;
        AlertDialog.Builder builder = new AlertDialog.Builder(bookmark.activity);
        builder.setTitle("Remove bookmark?");
        builder.setMessage("Do you want to remove " + (String) bookmark.name + " from bookmark?");
        builder.setPositiveButton("Yes", new BookmarkDeleteListener(1, bookmark));
        builder.setNegativeButton("No", new BookmarkDeleteListener(0, bookmark));
        builder.show();
      }
    }

    // Returns true even when no dialog appears, so every long press is consumed, including presses
    // on child rows, and no further long-click handling runs.
    return true;
  }
}
