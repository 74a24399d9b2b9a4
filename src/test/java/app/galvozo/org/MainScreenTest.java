/*
 * Robolectric tests that drive MainActivity through its real web view clients, views and intents.
 * Each test launches a fresh activity with Launch, then calls client callbacks, clicks views,
 * dispatches touches or feeds new intents. It checks the shadow web view, the database, started
 * intents, dialogs and toasts. Helpers write notification rows straight into the activity's
 * database, read back a row's READ flag, skip permission-request intents and advance the clock
 * past sheet animations.
 */
package app.galvozo.org;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.galvozo.xyz.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Matches the one entry in Domains, with https and a trailing slash; loaded URLs are compared
     * against it exactly.
     */
    private static final String HOME = "https://resultsboard.example/";

    private static ShadowWebView web(MainActivity a) {
        return shadowOf(a.browser);
    }

    /**
     * Inserts straight into the activity's open database, skipping the push service and its
     * broadcast, and returns the new row id; the URL is HOME followed by the title.
     */
    private static long addNotification(MainActivity a, String title, int read) {
        ContentValues v = new ContentValues();
        v.put("TITLE", title);
        v.put("BODY", "body " + title);
        v.put("URL", HOME + title);
        v.put("IMAGE", "");
        v.put("READ", read);
        return a.dbHelper.database.insert("NOTIFICATIONS", null, v);
    }

    private static long readFlag(MainActivity a, long id) {
        // longForQuery reads the first column of the first row and throws SQLiteDoneException if
        // the id matches no row.
        return DatabaseUtils.longForQuery(a.dbHelper.database, "SELECT READ FROM NOTIFICATIONS WHERE ID=?", new String[]{"" + id});
    }

    /** The next started activity, skipping the framework's permission requests. */
    private static Intent nextStarted() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private static Intent deeplink(String burl, Long notificationId) {
        Intent i = new Intent("deeplink").putExtra("burl", burl);
        // The id travels as a string extra and is left out entirely when null.
        return notificationId == null ? i : i.putExtra("notificationid", "" + notificationId);
    }

    private static void settle() {
        // Advances the clock two seconds, so delayed callbacks such as sheet animations run,
        // unlike Launch.idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void touch(MainActivity a, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Only a down event is sent; no up follows.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        a.dispatchTouchEvent(down);
        down.recycle();
        settle();
    }

    @Test
    public void job1_launchLoadsHomeShowsTabsAndUnreadBadge() {
        ActivityController<MainActivity> c = Launch.controller(null, true);
        MainActivity a = c.get();
        assertEquals(HOME, web(a).getLastLoadedUrl());
        assertEquals(3, a.dhirMenu.getChildCount());
        assertEquals("home", a.homeNavItem.label.getText().toString());
        assertEquals("notification", a.notifNavItem.label.getText().toString());
        assertEquals("menu", a.menuNavItem.label.getText().toString());

        addNotification(a, "a", 0);
        addNotification(a, "b", 0);
        addNotification(a, "c", 1);
        // The rows were inserted without the broadcast, so pausing and resuming is what makes the
        // activity count unread rows again; two rows with READ 0 and one with READ 1 give "2".
        c.pause().resume();
        Launch.idle();
        assertEquals(View.VISIBLE, a.notifNavItem.badge.getVisibility());
        assertEquals("2", a.notifNavItem.badge.getText().toString());
    }

    @Test
    public void job2_privacyPolicyOnFirstLaunchOnly() throws Exception {
        // false marks the privacy policy as not yet accepted, so the policy dialog opens at
        // launch.
        MainActivity first = Launch.controller(null, false).get();
        try (java.io.InputStream page = first.getAssets().open("privacy_policy.html")) {
            assertTrue(page.read() >= 0);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowWebView privacy = shadowOf((android.webkit.WebView) dialog.findViewById(R.id.privacy_webview));
        assertEquals("file:///android_asset/privacy_policy.html", privacy.getLastLoadedUrl());
        // a link on the page that no installed app handles leaves the policy on screen
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Returns true, meaning the dialog's client handled the link itself instead of loading it.
        assertTrue(privacy.getWebViewClient().shouldOverrideUrlLoading(null, "mailto:team@resultsboard.example"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        // Accepting stores true under firstlaunch and keeps the activity running.
        assertTrue(first.getSharedPreferences("preference", 0).getBoolean("firstlaunch", false));
        assertFalse(first.isFinishing());

        // launched again with the stored answer: no new dialog
        Robolectric.buildActivity(MainActivity.class).setup();
        Launch.idle();
        // The latest dialog is still the first one, so the second launch showed none.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        MainActivity declined = Launch.controller(null, false).get();
        AlertDialog d2 = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, d2);
        d2.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launch.idle();
        // Declining finishes the activity.
        assertTrue(declined.isFinishing());
    }

    @Test
    public void job3_navigationRules() {
        MainActivity a = Launch.main();
        WebViewClient client = web(a).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(a.browser, HOME + "jodi"));
        // A www subdomain of the allowed host also stays in the app, and neither link starts an
        // activity.
        assertFalse(client.shouldOverrideUrlLoading(a.browser, "https://www.resultsboard.example/x"));
        assertNull(nextStarted());

        // Any other host returns true, opens an ACTION_VIEW intent for the exact URL and shows a
        // toast.
        assertTrue(client.shouldOverrideUrlLoading(a.browser, "https://other.example/page"));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://other.example/page"), view.getData());
        assertEquals("opening external link", ShadowToast.getTextOfLatestToast());
        // a host that only contains the site's name is another site
        assertTrue(client.shouldOverrideUrlLoading(a.browser, "https://resultsboard.example.org/page"));
        assertEquals(Uri.parse("https://resultsboard.example.org/page"), nextStarted().getData());
        // a link no installed app handles leaves the app running
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Still returns true even though no activity could open the market link.
        assertTrue(client.shouldOverrideUrlLoading(a.browser, "market://details?id=x"));

        // This login-error URL returns true but starts nothing, as the next assertion shows.
        assertTrue(client.shouldOverrideUrlLoading(a.browser,
                "https://m.facebook.com/oauth/error/?error_code=PLATFORM__LOGIN_DISABLED_FROM_WEBVIEW"));
        assertNull(nextStarted());
    }

    @Test
    public void job4_errorLayoutRetryAndPullToRefresh() throws Exception {
        MainActivity a = Launch.main();
        WebViewClient client = web(a).getWebViewClient();
        View error = a.findViewById(R.id.errorlayout);
        // The code and description reappear in the error text as "error <code>. <description>".
        client.onReceivedError(a.browser, -2, "net::ERR_NAME_NOT_RESOLVED", HOME);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("error -2. net::ERR_NAME_NOT_RESOLVED", a.errorText.getText().toString());
        client.onPageFinished(a.browser, HOME); // the failed page itself finishing keeps the error
        assertEquals(View.VISIBLE, error.getVisibility());

        // The retry button reloads once; a fresh start followed by a finish then hides the error
        // layout.
        a.findViewById(R.id.tryagain).performClick();
        assertEquals(1, web(a).getReloadInvocations());
        client.onPageStarted(a.browser, HOME, null);
        client.onPageFinished(a.browser, HOME);
        assertEquals(View.GONE, error.getVisibility());

        SwipeRefreshLayout swipe = a.findViewById(R.id.swiperefreshlayout);
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read by reflection; renaming that field breaks this test.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Set first, as a real swipe would, so the later finish can be seen clearing it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        assertEquals(2, web(a).getReloadInvocations());
        client.onPageFinished(a.browser, HOME);
        // The second reload came from the swipe listener, and onPageFinished stops the spinner.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void job5_progressBarAndHomeTabHighlight() {
        MainActivity a = Launch.main();
        ProgressBar bar = a.findViewById(R.id.progressBar2);
        // Progress below 100 shows the bar with that value, and 100 hides it.
        web(a).getWebChromeClient().onProgressChanged(a.browser, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        assertTrue(a.homeNavItem.selected);
        web(a).getWebChromeClient().onProgressChanged(a.browser, 100);
        assertEquals(View.GONE, bar.getVisibility());

        a.browser.loadUrl(HOME + "jodi");
        // After a page other than HOME, the callback at 100 clears the home tab's highlight.
        web(a).getWebChromeClient().onProgressChanged(a.browser, 100);
        assertFalse(a.homeNavItem.selected);
    }

    @Test
    public void job6_tabsSheetsAndMenuButton() {
        MainActivity a = Launch.main();
        a.browser.loadUrl(HOME + "jodi");
        // The home tab loads HOME even when another page is open.
        a.homeNavItem.container.performClick();
        assertEquals(HOME, web(a).getLastLoadedUrl());

        a.menuNavItem.container.performClick();
        settle();
        // BottomSheetBehavior states: 3 is expanded, 4 collapsed and 5 hidden. The menu sheet
        // toggles between expanded and collapsed, while the notification sheet toggles between
        // expanded and hidden.
        assertEquals(3, a.bottomSheetBehavior.getState());
        a.menuNavItem.container.performClick();
        settle();
        assertEquals(4, a.bottomSheetBehavior.getState());

        a.notifNavItem.container.performClick();
        settle();
        assertEquals(3, a.notifSheetBehavior.getState());
        a.notifNavItem.container.performClick();
        settle();
        assertEquals(5, a.notifSheetBehavior.getState());

        a.menuNavItem.container.performClick();
        settle();
        touch(a, 5, 5); // above both sheets
        // A touch outside the open sheet collapses the menu sheet and hides the notification
        // sheet.
        assertEquals(4, a.bottomSheetBehavior.getState());
        a.notifNavItem.container.performClick();
        settle();
        touch(a, 5, 5);
        assertEquals(5, a.notifSheetBehavior.getState());

        // Each click toggles the menu view and swaps the button's icon between close and
        // hamburger.
        a.ui.menuButton.performClick();
        assertEquals(View.VISIBLE, a.ui.menuview.getVisibility());
        assertEquals(R.drawable.ic_close, shadowOf(a.ui.menuButton.getDrawable()).getCreatedFromResId());
        a.ui.menuButton.performClick();
        assertEquals(View.GONE, a.ui.menuview.getVisibility());
        assertEquals(R.drawable.ic_menu_hamburger, shadowOf(a.ui.menuButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void job14_deepLinksAtStartAndOnNewIntent() {
        MainActivity first = Launch.main();
        long n1 = addNotification(first, "one", 0);
        long n2 = addNotification(first, "two", 0);

        // A link with no scheme gets https added and, being on the allowed host, loads in the web
        // view; only the row whose id came with it is marked read.
        ActivityController<MainActivity> c = Launch.controller(deeplink("resultsboard.example/jodi", n1), true);
        MainActivity a = c.get();
        assertEquals(HOME + "jodi", web(a).getLastLoadedUrl());
        assertEquals(1, readFlag(a, n1));
        assertEquals(0, readFlag(a, n2));
        // Drains the next started intent, so the later check sees only what newIntent starts.
        nextStarted();

        // An outside link arriving through a new intent opens outside the app, leaves the web view
        // on its page, and still marks its row read.
        c.newIntent(deeplink("https://other.example/x", n2));
        Launch.idle();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://other.example/x"), view.getData());
        assertEquals(HOME + "jodi", web(a).getLastLoadedUrl());
        assertEquals(1, readFlag(a, n2));

        c.newIntent(deeplink("https://resultsboard.example/single", null));
        assertEquals(HOME + "single", web(a).getLastLoadedUrl());

        // An outside link without a scheme also gets https and leaves the app, while the new
        // activity's web view loads HOME.
        MainActivity ext = Launch.controller(deeplink("other.example/y", null), true).get();
        assertEquals(Uri.parse("https://other.example/y"), nextStarted().getData());
        assertEquals(HOME, web(ext).getLastLoadedUrl());
    }

    @Test
    public void job15_backGoesBackThenAsksToExit() {
        MainActivity a = Launch.main();
        // Two history entries give the web view one step to go back.
        web(a).pushEntryToHistory(HOME);
        web(a).pushEntryToHistory(HOME + "jodi");
        // with a sheet open, back only closes the sheet
        a.menuNavItem.container.performClick();
        settle();
        // The first back press collapses the open menu sheet without going back.
        a.onBackPressed();
        settle();
        assertEquals(4, a.bottomSheetBehavior.getState());
        assertEquals(0, web(a).getGoBackInvocations());
        a.onBackPressed();
        assertEquals(1, web(a).getGoBackInvocations());
        assertEquals(HOME, a.browser.getUrl());
        assertNull(ShadowDialog.getLatestDialog());

        // With no history left, back shows the exit dialog instead of finishing, and the dialog's
        // positive button finishes the activity.
        a.onBackPressed();
        Launch.idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(a.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void job20_notificationPermissionAndChannel() {
        MainActivity a = Launch.main();
        // The launch asks for exactly the notification permission and creates the promo_notices
        // channel at high importance.
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("promo_notices"));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("promo_notices").getImportance());
    }

    @Test
    public void job21_keyboardHidesBottomNavigation() {
        MainActivity a = Launch.main();
        View root = a.ui.rootView;
        int full = root.getRootView().getHeight();
        assertTrue(full > 0);
        // The root is laid out at half the window, so the gap of full/2 exceeds full/4; for
        // example, a 1280 px window and a 640 px root give 640 > 320. onGlobalLayout is called
        // directly rather than waiting for a layout pass.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getTop() + full / 2);
        a.layoutListener.onGlobalLayout();
        assertEquals(View.GONE, a.findViewById(R.id.dhirmenu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bottomnavspace).getVisibility());

        // Back at full height the gap is 0, so both views show again.
        root.layout(root.getLeft(), 0, root.getRight(), full);
        a.layoutListener.onGlobalLayout();
        assertEquals(View.VISIBLE, a.findViewById(R.id.dhirmenu).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottomnavspace).getVisibility());
    }

    @Test
    public void deepLinkToALookalikeHostLeavesTheApp() {
        // A host that merely ends with the site's name gets https added and opens outside the app,
        // leaving the web view on HOME.
        MainActivity d = Launch.controller(deeplink("evilresultsboard.example/x", null), true).get();
        assertEquals(Uri.parse("https://evilresultsboard.example/x"), nextStarted().getData());
        assertEquals(HOME, web(d).getLastLoadedUrl());
    }
}
