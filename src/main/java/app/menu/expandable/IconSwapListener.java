/*
 * Swaps a MenuItemView's icon image only once its scale animation has finished, so the new picture
 * appears after the shrink or grow completes. MenuItemView.setSelected attaches one of these on
 * each change of state.
 */
package app.menu.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public final class IconSwapListener extends AnimatorListenerAdapter
{
  // 0 restores the normal icon, any other value shows the selected icon
  public final int mode;
  public final MenuItemView menuItem;

  public IconSwapListener(MenuItemView menuItem, int mode)
  {
    this.mode = mode;
    this.menuItem = menuItem;
  }

  @Override
  public final void onAnimationEnd(Animator animation)
  {
    int currentMode = this.mode;
    ImageView iconView;
    int resId;
    if (currentMode != 0) {
      iconView = menuItem.icon;
      resId = menuItem.selectedIconRes;
      iconView.setImageResource(resId);
    } else {
      iconView = menuItem.icon;
      resId = menuItem.normalIconRes;
      iconView.setImageResource(resId);
    }
  }
}
