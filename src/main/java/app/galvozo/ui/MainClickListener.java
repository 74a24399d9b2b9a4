package app.galvozo.ui;

import android.view.View;

import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

import binding.MainBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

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
                if ((activity.notifSheetBehavior.F == 3) && (activity.bottomSheetBehavior.F == 4)) {
                    activity.notifSheetBehavior.setState(5);
                }

                if (activity.bottomSheetBehavior.F == 3) {
                    activity.bottomSheetBehavior.setState(4);
                } else {
                    activity.bottomSheetBehavior.setState(3);
                }

                break;

            case 1:
                MainActivity activity1 = this.activity;
                MainBinding panelBinding = activity1.ui;
                panelBinding.menuPanel.setVisibility(panelBinding.menuPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                MainBinding iconBinding = activity1.ui;
                iconBinding.menuToggle.setImageResource(iconBinding.menuPanel.getVisibility() == View.GONE ? R.drawable.ic_menu_hamburger : R.drawable.ic_close);
                break;
            case 2:
                this.activity.browser.loadUrl("https://portal.example/");
                break;
            case 6:
                MainActivity activity2 = this.activity;
                if ((activity2.bottomSheetBehavior.F == 3) && (activity2.notifSheetBehavior.F == 5)) {
                    activity2.bottomSheetBehavior.setState(4);
                }

                if (activity2.notifSheetBehavior.F == 3) {
                    activity2.notifSheetBehavior.setState(5);
                } else {
                    activity2.notifSheetBehavior.setState(3);
                }

                break;
            default:
                MainActivity act = this.activity;

                e.j_2 builder = new e.j_2(act);
                builder.k("Mark all notifications as read");
                builder.g("Do you want to mark all notifications as read?");
                builder.i("Yes", new MarkNotificationsReadListener(this, 1));
                builder.h("No", new MarkNotificationsReadListener(this, 0));


                builder.m();

                break;
        }
    }
}
