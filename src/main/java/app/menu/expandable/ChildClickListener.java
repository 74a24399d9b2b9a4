/*
 * Runs the click callback of a tapped child row, finding the ChildItem in the panel's
 * combinedItems by group index and then child index; a child whose onClick is null is ignored.
 */
package app.menu.expandable;

import android.view.View;
import android.widget.ExpandableListView;

public final class ChildClickListener implements ExpandableListView.OnChildClickListener
{
  public final ItemPanel panel;

  public ChildClickListener(ItemPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    if (((ChildItem) ((ActionItem) this.panel.combinedItems.get(groupPosition)).subItems.get(childPosition)).onClick != null) {
        ((ChildItem) ((ActionItem) this.panel.combinedItems.get(groupPosition)).subItems.get(childPosition)).onClick.invoke();
    }
    // Reports the click as not handled.
    return false;
  }
}
