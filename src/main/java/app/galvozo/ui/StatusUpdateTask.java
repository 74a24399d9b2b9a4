/*
 * Applies the login state that the page reports to MainActivity's drawer and menu list. The
 * logged-out path also checks whether the browser shows the login or registration page: there it
 * hides the join-us group and the login and register entries, and elsewhere it shows them. The
 * logged-in path swaps the login and register entries for logout. The edits change views and the
 * menu adapter, so the task has to run on the UI thread. Any kind other than 0 does nothing.
 */
package app.galvozo.ui;

import android.util.Log;

import app.galvozo.org.MainActivity;

/**
 * Runnable whose work is picked by kind. WebBridge posts kind 0, the login-state update, to the UI
 * thread.
 */
public final class StatusUpdateTask implements Runnable {
    /**
     * Taken from the loggedOut argument of WebBridge.updatestatus.
     */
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
                // A true flag takes the first branch, which passes logOutItem to drawerMenu.removeItem.
                // A false flag passes it to drawerMenu.prependItem.
                if (status) {

                    Log.d("logevent", "run updatestatus:  false");
                    activity.drawerMenu.removeItem(activity.logOutItem);
                    // A substring test on the current URL, so deeper paths or query strings under
                    // either address also count as the login page.
                    if (activity.browser.getUrl().contains("https://resultsboard.example/login") || activity.browser.getUrl().contains("https://resultsboard.example/registration")) {
                        activity.drawerMenu.removeItem(activity.joinUsGroup);
                        Log.d("logevent", "onPageFinished: contains login");
                        // List.remove(Object) does nothing when the item is missing, so these
                        // removals need no contains check first.
                        activity.menuItems.remove(activity.loginItem);
                        activity.menuItems.remove(activity.registerItem);
                        if (activity.menuItems.contains(activity.logoutItem)) {
                            activity.menuItems.remove(activity.logoutItem);
                        }
                    } else {
                        activity.drawerMenu.prependItem(activity.joinUsGroup);
                        Log.d("logevent", "onPageFinished: doesn't contain login");
                        activity.menuItems.remove(activity.logoutItem);
                        if (!activity.menuItems.contains(activity.loginItem)) {
                            // Login goes to index 1 and register to index 2. add throws
                            // IndexOutOfBoundsException if the list is shorter than the index.
                            // When both are missing, register ends up right after login.
                            activity.menuItems.add(1, activity.loginItem);
                        }
                        if (!activity.menuItems.contains(activity.registerItem)) {
                            activity.menuItems.add(2, activity.registerItem);
                        }
                    }
                } else {
                    activity.drawerMenu.removeItem(activity.joinUsGroup);
                    activity.drawerMenu.prependItem(activity.logOutItem);
                    Log.d("logevent", "run updatestatus:  true");
                    activity.menuItems.remove(activity.loginItem);
                    activity.menuItems.remove(activity.registerItem);
                    if (!activity.menuItems.contains(activity.logoutItem)) {
                        // Logout takes index 1, the slot that login uses on the logged-out path.
                        activity.menuItems.add(1, activity.logoutItem);
                    }
                }


                // One notify after all list edits, in either branch, so the adapter redraws the
                // final list once.
                activity.menuAdapter.notifyDataSetChanged();
                break;
        }
    }
}
