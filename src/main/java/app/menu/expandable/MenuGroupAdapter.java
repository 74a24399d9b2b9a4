/*
 * Supplies the panel's ActionItem groups, each holding ChildItem sub-items, to an
 * ExpandableListView, building every row view in code. Group rows show a tinted icon and a bold
 * title. Groups with children also get an arrow that flips and gains a highlight when expanded.
 * Child rows sit in a rounded ripple pill built by ColorShades and fade in when created. Ids are
 * plain positions and hasStableIds is false, so the list cannot match rows by id across data
 * changes.
 */
package app.menu.expandable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import java.util.ArrayList;

public final class MenuGroupAdapter extends BaseExpandableListAdapter
{
  public final ItemPanel owner;
  /**
   * Untyped list cast to ActionItem on every access; an element of another type makes these
   * getters throw ClassCastException.
   */
  public final ArrayList groups;

  public MenuGroupAdapter(ItemPanel panel, ArrayList groups)
  {
    this.owner = panel;
    this.groups = groups;
  }

  @Override
  public final Object getChild(int groupPosition, int childPosition)
  {
    return ((ActionItem) this.groups.get(groupPosition)).subItems.get(childPosition);
  }

  @Override
  public final long getChildId(int groupPosition, int childPosition)
  {
    // Only the child position, so ids repeat across groups; this is consistent with hasStableIds
    // returning false.
    return childPosition;
  }

  /**
   * Builds a new view tree on every call and never uses convertView, so each bind recreates the
   * views and restarts the entrance animation.
   */
  @Override
  public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    ChildItem child = (ChildItem) ((ActionItem) groups.get(groupPosition)).subItems.get(childPosition);
    int padding = (int) this.owner.dp(10f);
    LinearLayout main = new LinearLayout(this.owner.appContext);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    main.setLayoutParams(params);
    main.setOrientation(LinearLayout.HORIZONTAL);
    main.setGravity(Gravity.CENTER);
    main.setBackgroundColor(Color.parseColor("#f5f5f5"));

    LinearLayout inner = new LinearLayout(this.owner.appContext);
    LinearLayout.LayoutParams innerParam = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    // These literal margins are not passed through owner.dp and are applied as raw pixels.
    innerParam.setMargins(50, 10, 50, 10);
    inner.setGravity(Gravity.CENTER);
    inner.setOrientation(LinearLayout.HORIZONTAL);
    inner.setLayoutParams(innerParam);
    main.addView(inner);

    int alphaColor = child.backgroundColor;
    // Mode 0 with the fixed #ebebeb child background gives a pill with 100-pixel rounded corners
    // whose pressed colour is the darkened grey of about #bcbcbc.
    ColorShades shade = new ColorShades(0);
    Drawable drawable = shade.createRippleDrawable(alphaColor);
    inner.setBackground(drawable);

    ImageView icon = new ImageView(this.owner.appContext);

    LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
        (int) this.owner.dp(30f),
        (int) this.owner.dp(30f)
    );
    iconParam.setMargins(padding, padding, padding, padding);
    icon.setLayoutParams(iconParam);

    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    icon.setImageBitmap(child.image);

    // ChildItem always sets tinted to true, so every child icon is recoloured to the text colour.
    if (child.tinted) {
        ColorStateList sc = ColorStateList.valueOf(child.textColor);
        ImageViewCompat.setImageTintList(icon, sc);
    }

    inner.addView(icon);

    TextView mTextView = new TextView(this.owner.appContext);
    ViewGroup.LayoutParams titleParam = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    mTextView.setLayoutParams(titleParam);
    mTextView.setText(child.title);
    mTextView.setTextColor(child.textColor);
    mTextView.setPadding(padding, padding, padding, padding);
    inner.addView(mTextView);

    // The inner pill starts fully transparent at 0.9 scale and animates to full opacity and size
    // over 200 ms; ViewPropertyAnimator starts by itself, so no start() call is needed.
    inner.setAlpha(0f);
    inner.setScaleX(0.9f);
    inner.setScaleY(0.9f);
    int duration = 200;
    inner.animate().alpha(1)
        .scaleX(1)
        .scaleY(1)
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .setDuration((long) duration);
    return main;
  }

  @Override
  public final int getChildrenCount(int groupPosition)
  {
    return ((ActionItem) this.groups.get(groupPosition)).subItems.size();
  }

  @Override
  public final Object getGroup(int groupPosition)
  {
    return this.groups.get(groupPosition);
  }

  @Override
  public final int getGroupCount()
  {
    return this.groups.size();
  }

  @Override
  public final long getGroupId(int groupPosition)
  {
    return groupPosition;
  }

  @Override
  public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    ActionItem itemgroup = (ActionItem) this.groups.get(groupPosition);
    int padding = (int) this.owner.dp(10f);
    LinearLayout main = new LinearLayout(this.owner.appContext);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
        );
    main.setLayoutParams(params);
    main.setOrientation(LinearLayout.HORIZONTAL);
    main.setGravity(Gravity.CENTER);

    ImageView icon = new ImageView(this.owner.appContext);

    LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(
        (int) this.owner.dp(30f),
        (int) this.owner.dp(30f)
    );
    iconParam.setMargins(padding, padding, padding, padding);
    icon.setLayoutParams(iconParam);

    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    icon.setImageBitmap(itemgroup.icon);

    // Group icons are tinted only when the group is enabled; a disabled group shows the bitmap's
    // own colours.
    if (itemgroup.enabled) {
        ColorStateList sc = ColorStateList.valueOf(itemgroup.textColor);
        ImageViewCompat.setImageTintList(icon, sc);
    }

    main.addView(icon);

    TextView mTextView = new TextView(this.owner.appContext);
    LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        1f
    );
    // Weight 1 lets the title take the leftover width, which pushes the arrow box to the right
    // edge.
    mTextView.setLayoutParams(titleParam);
    mTextView.setText(itemgroup.title);
    mTextView.setTextColor(itemgroup.textColor);
    mTextView.setTypeface(null, Typeface.BOLD);
    mTextView.setPadding(padding, padding, padding, padding);
    main.addView(mTextView);

    // Groups without children get no arrow and no expanded highlight.
    if (itemgroup.subItems.size() > 0) {
        int mleft = (int) this.owner.dp(10f);
        int mtop = (int) this.owner.dp(5f);
        int mright = (int) this.owner.dp(10f);
        int mbottom = (int) this.owner.dp(5f);
        int width = (int) this.owner.dp(45f);
        int height = width;

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                width,
                height
        );

        p.setMargins(mleft, mtop, mright, mbottom);

        LinearLayout arrowLayout = new LinearLayout(this.owner.appContext);
        arrowLayout.setLayoutParams(p);

        arrowLayout.setOrientation(LinearLayout.VERTICAL);
        arrowLayout.setGravity(Gravity.CENTER);
        arrowLayout.setPadding(mtop, mtop, mtop, mtop);

        p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        ImageView arrow = new ImageView(this.owner.appContext);
        arrow.setPadding(padding, padding, padding, padding);
        p.gravity = Gravity.CENTER;
        arrow.setLayoutParams(p);

        arrow.setAdjustViewBounds(true);
        arrow.setTag("arrow");
        arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        arrow.setImageDrawable(new SymbolDrawable(itemgroup.textColor, 1));
        // Points the arrow the other way while the group is open; the rotation is set directly
        // rather than animated, because the row is rebuilt whenever its state changes.
        arrow.setRotation(isExpanded ? 180.0F : 0.0F);

        arrowLayout.addView(arrow);
        main.addView(arrowLayout);

        // highlight the expanded group
        if (isExpanded) {
            // Index 0 cannot fail here, because this block runs only when subItems is not empty;
            // the first child's background colour backs the arrow so it matches the child pills.
            int backgroundColor = ((ChildItem) ((ActionItem) this.groups.get(groupPosition)).subItems.get(0)).backgroundColor;
            arrowLayout.setBackground(new SymbolDrawable(backgroundColor, 0));
            // Collapsed rows get no background, and since views are never reused, no highlight can
            // carry over from an earlier bind.
            main.setBackgroundColor(itemgroup.backgroundColor);
        }
    }

    return main;
  }

  @Override
  public final boolean hasStableIds()
  {
    return false;
  }

  @Override
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }
}
