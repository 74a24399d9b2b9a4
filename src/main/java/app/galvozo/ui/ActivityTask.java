/*
 * Keeps a nav item's selected state and a dimming overlay in step with one of two bottom sheets,
 * chosen by index: 0 drives the menu sheet and 1 the notifications sheet. Selection follows only
 * the expanded state. The overlay shows in every state except collapsed and hidden. Expanding the
 * notifications sheet also reloads its list.
 */
package app.galvozo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import app.galvozo.org.MainActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ActivityTask extends BottomSheetBehavior.BottomSheetCallback {

    public final MainActivity activity;
    /**
     * Picks which sheet's views are updated; any value other than 0 or 1 falls through the switch
     * and changes nothing.
     */
    public final int index;

    public ActivityTask(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // the sheet's tab is selected while it is expanded, and its overlay shows while it is open
        boolean open = newState != BottomSheetBehavior.STATE_COLLAPSED && newState != BottomSheetBehavior.STATE_HIDDEN;
        switch (this.index) {
            case 0:
                activity.menuNavItem.setSelected(newState == BottomSheetBehavior.STATE_EXPANDED);
                activity.ui.menuoverlay.setVisibility(open ? View.VISIBLE : View.GONE);
                break;
            case 1:
                activity.notifNavItem.setSelected(newState == BottomSheetBehavior.STATE_EXPANDED);
                activity.ui.notifoverlay.setVisibility(open ? View.VISIBLE : View.GONE);
                // The refresh runs on every expansion, so reopening the sheet always reloads
                // notifications from the activity.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    activity.refreshNotifications();
                }
                break;
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
