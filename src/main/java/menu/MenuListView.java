/*
 * Differs from ExpandableListView only in measuring: it ignores the parent's height limit.
 */
package menu;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * The list menu. It sits inside the menu sheet's scroll view, so it takes the full height of its
 * rows instead of scrolling by itself.
 */
public final class MenuListView extends ExpandableListView {

    public MenuListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST with that
        // size lets the list measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
