/*
 * Runs the tapped group's ActionItem callback if it has one, then returns false so
 * ExpandableListView still expands or collapses that group as usual.
 */
package app.menu.expandable;

import android.view.View;
import android.widget.ExpandableListView;

public final class GroupClickListener  implements ExpandableListView.OnGroupClickListener
{
  public final ItemPanel panel;
  public GroupClickListener(ItemPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
  {
    if (((ActionItem) this.panel.combinedItems.get(groupPosition)).callback != null) {
        ((ActionItem) this.panel.combinedItems.get(groupPosition)).callback.invoke();
    }
    return false;
  }
}
