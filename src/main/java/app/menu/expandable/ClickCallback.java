/*
 * A no-argument action that ChildClickListener runs when its child row is tapped.
 */
package app.menu.expandable;

public interface ClickCallback
{
  void invoke();
}
