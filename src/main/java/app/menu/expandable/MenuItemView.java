/*
 * Builds one selectable tab in code from the given DhirHMenu's context. The tab is a weighted
 * RelativeLayout holding a vertical icon-and-label column plus a hidden count badge. setSelected
 * recolours the label and icon at once and animates the icon's scale over 100 ms. It leaves the
 * image swap to an IconSwapListener that fires when that animation ends.
 */
package app.menu.expandable;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.galvozo.org.nav.DhirHMenu;

import androidx.core.content.ContextCompat;

import util.ResourceUtils;

public final class MenuItemView
{
  public final RelativeLayout container;
  /**
   * setSelected compares against this to skip requests that repeat the current state.
   */
  public boolean selected;
  public final int normalColor;
  public final int selectedColor;
  public final int normalIconRes;
  public final int selectedIconRes;
  public final TextView label;
  public final ImageView icon;
  public final LinearLayout content;
  public final TextView badge;

  public MenuItemView(DhirHMenu menu, String title, int normalIconRes, int selectedIconRes, int normalColor, int selectedColor)
  {
    this.container = new RelativeLayout(menu.getContext());
    this.content = new LinearLayout(menu.getContext());
    this.icon = new ImageView(menu.getContext());
    this.label = new TextView(menu.getContext());
    this.badge = new TextView(menu.getContext());
    this.selected = false;
    this.selectedColor = selectedColor;
    this.normalColor = normalColor;
    this.selectedIconRes = selectedIconRes;
    this.normalIconRes = normalIconRes;
    // Width 0 with weight 1 gives each tab an equal share of the parent LinearLayout's width; the
    // -1 and -2 used throughout are MATCH_PARENT and WRAP_CONTENT.
    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
    this.container.setLayoutParams(containerParams);

    this.container.setGravity(Gravity.CENTER);

    containerParams = new LinearLayout.LayoutParams(-1, -1, 1.0f);
    this.content.setLayoutParams(containerParams);
    // 1 is LinearLayout.VERTICAL, which stacks the icon above the label.
    this.content.setOrientation(1);
    this.content.setGravity(Gravity.CENTER);
    this.content.setPadding(8,8, 8, 8);
    containerParams = new LinearLayout.LayoutParams(-1, -2, 1.0f);
    this.icon.setLayoutParams(containerParams);
    this.icon.setImageResource(normalIconRes);
    this.icon.setAdjustViewBounds(true);
    this.icon.setPadding(4,4, 4, 4);
    this.icon.setColorFilter(normalColor);
    // The icon starts at 0.8 scale, the unselected size that setSelected animates back to; the
    // later setPadding(10, ...) call replaces the padding of 4 set above.
    this.icon.setScaleX(0.8f);
    this.icon.setScaleY(0.8f);
    this.icon.setPadding(10,10, 10, 10);
    this.content.addView(this.icon);
    this.label.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    this.label.setText(title);
    this.label.setMaxLines(1);
    this.label.setGravity(Gravity.CENTER);
    this.label.setTextColor(normalColor);
    this.badge.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
    this.badge.setText("10");
    this.badge.setMaxLines(1);
    this.badge.setPadding(8,8, 8, 8);
    this.badge.setGravity(Gravity.CENTER);
    this.badge.setTextColor(-1);
    // -65536 is opaque red 0xFFFF0000, which adjust darkens, so the pressed or ripple shade is red
    // about 204 with green and blue 0, inside a pill with 100-pixel corners.
    this.badge.setBackground(new ColorShades(0).createRippleDrawable(-65536));
    this.badge.setTextSize(10.0f);
    this.badge.setMinWidth((int)ResourceUtils.dpToPx(menu.getContext(), 20.0F));
    ((RelativeLayout.LayoutParams)this.badge.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
    ((RelativeLayout.LayoutParams)this.badge.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
    // Anchored at the top centre, then moved 20 pixels to the right of centre.
    this.badge.setTranslationX(20.0F);
    this.content.addView(this.label);
    this.container.addView(this.content);
    this.container.addView(this.badge);
    // Starts GONE, so the badge takes no space.
    this.badge.setVisibility(View.GONE);
    // Resolves the theme's borderless selectable background to give the content a touch effect.
    // Any exception, such as an unresolved resource id, is swallowed, and the content is then left
    // without a background.
    try
    {
      TypedValue typedValue = new TypedValue();
      menu.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
      this.content.setBackground(ContextCompat.getDrawable(menu.getContext(), typedValue.resourceId));
      return;
    } catch (Exception ignored) { }
  }

  public final void setSelected(boolean tabSelected)
  {
    // Asking for the current state again changes nothing, so a running animation is not restarted.
    if (tabSelected != this.selected) {
      if (!tabSelected) {
        this.label.setTextColor(normalColor);
        this.icon.setColorFilter(normalColor);
        ViewPropertyAnimator animator = this.icon.animate().scaleY(0.8F).scaleX(0.8F).setDuration(100L).rotation(-0.0F).setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setListener(new IconSwapListener(this, 0));
      } else {
        this.label.setTextColor(selectedColor);
        this.icon.setColorFilter(selectedColor);
        ViewPropertyAnimator animator1 = this.icon.animate().scaleY(1.0F).scaleX(1.0F).setDuration(100L).rotation(-0.0F).setInterpolator(new AccelerateDecelerateInterpolator());

        animator1.setListener(new IconSwapListener(this, 1));
      }
    }
    this.selected = tabSelected;
  }

}
