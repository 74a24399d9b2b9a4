/*
 * Handles main-screen button clicks by index. 0 toggles the menu sheet and 6 the notifications
 * sheet, each first moving the other sheet out of the way. 1 shows or hides the inline menu panel
 * and swaps its icon, and 2 loads the site's home page. Every other index asks whether to mark all
 * notifications as read.
 */
package app.galvozo.ui;

import android.view.View;

import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

import androidx.appcompat.app.AlertDialog;

import databinding.MainLayoutBinding;

public final class MainClickListener implements View.OnClickListener {

    public final int index;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.index) {
            case 0:
                MainActivity activity = this.activity;
                // With the notifications sheet at state 3 and the menu at 4, the notifications
                // sheet goes to 5 first so both sheets do not end up at 3.
                if ((activity.notifSheetBehavior.getState() == 3) && (activity.bottomSheetBehavior.getState() == 4)) {
                    activity.notifSheetBehavior.setState(5);
                }

                // Toggles the menu sheet between states 3 and 4.
                if (activity.bottomSheetBehavior.getState() == 3) {
                    activity.bottomSheetBehavior.setState(4);
                } else {
                    activity.bottomSheetBehavior.setState(3);
                }

                break;

            case 1:
                MainActivity activity1 = this.activity;
                MainLayoutBinding panelBinding = activity1.ui;
                panelBinding.menuview.setVisibility(panelBinding.menuview.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                MainLayoutBinding iconBinding = activity1.ui;
                // The icon is chosen after the visibility flip, so it matches the panel's new
                // state: hamburger when hidden, close when shown.
                iconBinding.menuButton.setImageResource(iconBinding.menuview.getVisibility() == View.GONE ? R.drawable.ic_menu_hamburger : R.drawable.ic_close);
                break;
            case 2:
                this.activity.browser.loadUrl("https://resultsboard.example/");
                break;
            case 6:
                MainActivity activity2 = this.activity;
                // Mirror of case 0: the menu sheet drops from 3 to 4 only when the notifications
                // sheet is at 5.
                if ((activity2.bottomSheetBehavior.getState() == 3) && (activity2.notifSheetBehavior.getState() == 5)) {
                    activity2.bottomSheetBehavior.setState(4);
                }

                if (activity2.notifSheetBehavior.getState() == 3) {
                    activity2.notifSheetBehavior.setState(5);
                } else {
                    activity2.notifSheetBehavior.setState(3);
                }

                break;
            // Indices 3 to 5 and any other unlisted value land here.
            default:
                MainActivity act = this.activity;

                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle("Mark all notifications as read");
                builder.setMessage("Do you want to mark all notifications as read?");
                // MarkNotificationsReadListener gets 1 for Yes and 0 for No.
                builder.setPositiveButton("Yes", new MarkNotificationsReadListener(this, 1));
                builder.setNegativeButton("No", new MarkNotificationsReadListener(this, 0));


                builder.show();

                break;
        }
    }
}
