package app.galvozo.ui;

import android.util.Log;

import app.galvozo.org.MainActivity;

import g4.b3_2;
import g4.h3_2;
import g4.r4;
import g4.w3_2;

/**
 * Runnable whose work is picked by kind. WebBridge posts kind 0 to the UI thread, and the other
 * kinds cast target to different types.
 */
public final class StatusUpdateTask implements Runnable {
    public final boolean flag;
    public final int kind;
    public final Object target;

    public StatusUpdateTask(Object target, boolean flag, int kind) {

        this.kind = kind;
        this.target = target;
        this.flag = flag;

    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Shows the drawer and menu entries that fit the reported login state
                boolean status = this.flag;
                WebBridge webBridge = (WebBridge) this.target;
                MainActivity activity = webBridge.activity;
                // A true flag takes the first branch, which passes logOutItem to drawerMenu.e. A
                // false flag passes it to drawerMenu.c.
                if (status) {

                    Log.d("logevent", "run updatestatus:  false");
                    activity.drawerMenu.e(activity.logOutItem);
                    // Requires a loaded page, because getUrl() returns null before any page has
                    // loaded.
                    if (activity.browser.getUrl().contains("https://gameportal.example/login") || activity.browser.getUrl().contains("https://gameportal.example/registration")) {
                        activity.drawerMenu.e(activity.joinUsGroup);
                        Log.d("logevent", "onPageFinished: contains login");
                        activity.menuItems.remove(activity.loginItem);
                        activity.menuItems.remove(activity.registerItem);
                        if (activity.menuItems.contains(activity.registerItem)) {
                            activity.menuItems.remove(activity.logoutItem);
                        }
                    } else {
                        activity.drawerMenu.c(activity.joinUsGroup);
                        Log.d("logevent", "onPageFinished: doesn't contain login");
                        activity.menuItems.remove(activity.logoutItem);
                        if (!activity.menuItems.contains(activity.loginItem)) {
                            // Inserting at 1 and then at 2 needs the list to already hold at least
                            // one item. For example [A] becomes [A, login] and then [A, login,
                            // register]. An empty list throws IndexOutOfBoundsException.
                            activity.menuItems.add(1, activity.loginItem);
                        }
                        if (!activity.menuItems.contains(activity.registerItem)) {
                            activity.menuItems.add(2, activity.registerItem);
                        }
                    }
                } else {
                    activity.drawerMenu.e(activity.joinUsGroup);
                    activity.drawerMenu.c(activity.logOutItem);
                    Log.d("logevent", "run updatestatus:  true");
                    activity.menuItems.remove(activity.loginItem);
                    activity.menuItems.remove(activity.registerItem);
                    if (!activity.menuItems.contains(activity.logoutItem)) {
                        activity.menuItems.add(1, activity.logoutItem);
                    }
                }


                // Runs once after the list edits in either branch.
                activity.menuAdapter.a.b();
                break;
            case 1:
                q1.h_2 holder = (q1.h_2) this.target;
                x2.n_2.a();
                com.bumptech.glide.k_2 monitor = (com.bumptech.glide.k_2) holder.b;
                // The new flag is stored before the listener is called, and the listener only runs
                // when the value differs from the stored one.
                boolean wasConnected = monitor.n;
                monitor.n = this.flag;
                // Notifies the listener only when the state actually changed
                if (wasConnected != this.flag) {
                    ((com.bumptech.glide.manager.a_2) monitor.o).a(this.flag);
                }
                break;
            case 2:
                ((com.bumptech.glide.manager.r) this.target).o.a(this.flag);
                break;
            case 3:
                ((h3_2) this.target).a.C();
                break;
            default:
                // Captures g() before N is overwritten so a change caused by the new default can
                // be detected.
                boolean enabledBefore = ((w3_2) ((r4) this.target).n).g();
                w3_2 state = (w3_2) ((r4) this.target).n;
                // A null N counts as false.
                boolean previousDefault = state.N != null && state.N;
                ((w3_2) ((r4) this.target).n).N = this.flag;
                boolean equals = previousDefault == this.flag;
                b3_2 logger;
                if (equals) {
                    logger = ((w3_2) ((r4) this.target).n).v;
                    w3_2.k(logger);
                    logger.A.b(this.flag, "Default data collection state already set to");

                }
                if (((w3_2) ((r4) this.target).n).g() != enabledBefore) {
                    boolean enabledNow = ((w3_2) ((r4) this.target).n).g();
                    w3_2 fWACollectionState = (w3_2) ((r4) this.target).n;
                    boolean defaultEnabled = fWACollectionState.N != null && fWACollectionState.N;

                    if (enabledNow != defaultEnabled) { //different states
                        logger = ((w3_2) ((r4) this.target).n).v;
                        w3_2.k(logger);
                        logger.x.c(this.flag, enabledBefore, "Default data collection is different than actual status");

                    }
                } else {
                    logger = ((w3_2) ((r4) this.target).n).v;
                    w3_2.k(logger);
                    logger.x.c(this.flag, enabledBefore, "Default data collection is different than actual status");

                }
                ((r4) this.target).H();
                break;
        }
    }
}
