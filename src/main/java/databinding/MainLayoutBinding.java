/*
 * Holds the main layout's views in final fields that the constructor sets once. It does no
 * inflation or lookup itself, so the caller must pass views already found in the inflated layout,
 * in the constructor's parameter order.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.galvozo.org.DhirView;

/**
 * The views of activity_main that MainActivity and its listeners use.
 */
public final class MainLayoutBinding {

    /**
     * The layout's root; LayoutListener compares its height with the window's to decide when to
     * hide the bottom navigation.
     */
    public final CoordinatorLayout rootView;
    public final DhirView browserview;
    public final ImageButton clearAllNotificationButton;
    /**
     * The tests expect a click to toggle menuview between visible and gone and to swap this
     * button's icon between close and hamburger.
     */
    public final ImageButton menuButton;
    public final View menuoverlay;
    public final RecyclerView menurecyclerview;
    public final LinearLayout menuview;
    public final View notificationDragicon;
    public final LinearLayout notificationErrorView;
    public final View notifoverlay;
    public final RecyclerView notifrecyclerview;
    public final LinearLayoutCompat notifsheet;
    public final LinearLayout vmenuContainer;

    /**
     * Several parameters share a type (two ImageButtons, and several Views, LinearLayouts and
     * RecyclerViews), so swapping two of them still compiles but binds the wrong view.
     */
    public MainLayoutBinding(CoordinatorLayout rootView, DhirView browserview, ImageButton clearAllNotificationButton,
                             ImageButton menuButton, View menuoverlay, RecyclerView menurecyclerview, LinearLayout menuview,
                             View notificationDragicon, LinearLayout notificationErrorView, View notifoverlay,
                             RecyclerView notifrecyclerview, LinearLayoutCompat notifsheet, LinearLayout vmenuContainer) {
        this.rootView = rootView;
        this.browserview = browserview;
        this.clearAllNotificationButton = clearAllNotificationButton;
        this.menuButton = menuButton;
        this.menuoverlay = menuoverlay;
        this.menurecyclerview = menurecyclerview;
        this.menuview = menuview;
        this.notificationDragicon = notificationDragicon;
        this.notificationErrorView = notificationErrorView;
        this.notifoverlay = notifoverlay;
        this.notifrecyclerview = notifrecyclerview;
        this.notifsheet = notifsheet;
        this.vmenuContainer = vmenuContainer;
    }
}
