/*
 * Exercises the app's two menus, the list menu in the drawer and the card grid, by building their
 * row and card views straight from the adapters and reading back the first text each view shows.
 * Taps go through the list view's own item-click and long-click handling. Results are read from
 * the web view's last loaded URL, from the intents the activity starts, from the bookmarks table
 * and from dialogs and toasts. Helpers such as rows, grid and tap rebuild their views on each
 * call, so every check sees the menu as it is after the last change.
 */
package app.galvozo.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.galvozo.ui.GridMenuViewHolder;
import app.galvozo.ui.WebBridge;
import app.galvozo.xyz.R;
import app.menu.expandable.ActionItem;
import app.menu.expandable.ColorShades;
import app.menu.expandable.ItemPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String SITE = "https://resultsboard.example/";

    /** The first text of a row view, as the list or grid shows it. */
    private static String text(View v) {
        // Searches depth first and returns the text of the first TextView it meets; an empty
        // TextView still returns "" and stops the search, and a view tree with no TextView gives
        // null.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = text(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The list menu's rows (groups and expanded children), from the views its list view builds. */
    private static List<String> rows(MainActivity a) {
        // Positions here are flat list positions, so rows of an expanded group's children are
        // counted between their group and the next group.
        ExpandableListView lv = a.drawerMenu.listView;
        ListAdapter ad = lv.getAdapter();
        List<String> out = new ArrayList<>();
        // Passing null as the convert view makes the adapter build a fresh view for every row, so
        // no row reuses another row's view.
        for (int i = 0; i < ad.getCount(); i++) out.add(text(ad.getView(i, null, lv)));
        return out;
    }

    private static int row(MainActivity a, String title) {
        // indexOf gives the first match, so with two rows of the same title this always refers to
        // the upper one.
        int i = rows(a).indexOf(title);
        assertTrue(title + " is in the list menu", i >= 0);
        return i;
    }

    /** A tap on a list-menu row, through the list view's own click handling. */
    private static void tap(MainActivity a, String title) {
        ExpandableListView lv = a.drawerMenu.listView;
        int i = row(a, title);
        // The clicked view is null, so the click is handled only through the flat position and the
        // adapter's id for it, the same values the list view passes on a real tap.
        lv.performItemClick(null, i, lv.getAdapter().getItemId(i));
        // Runs Launch.idle() after the click, before the caller checks what the tap changed.
        Launch.idle();
    }

    private static GridMenuViewHolder card(MainActivity a, int position) {
        RecyclerView rv = a.ui.menurecyclerview;
        // Builds a new holder with view type 0 and binds it to the position without attaching it
        // to the RecyclerView, so each call gives a separate card.
        GridMenuViewHolder h = (GridMenuViewHolder) a.menuAdapter.onCreateViewHolder(rv, 0);
        a.menuAdapter.onBindViewHolder(h, position);
        return h;
    }

    private static List<String> grid(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.menuAdapter.getItemCount(); i++) out.add(text(card(a, i).container));
        return out;
    }

    private static String loaded(MainActivity a) {
        // Only the URL most recently passed to loadUrl on the shadowed web view is reported.
        return shadowOf(a.browser).getLastLoadedUrl();
    }

    private static int bookmarks(MainActivity a) {
        // Queries every row and column of BOOKMARKS and closes the cursor once it has the count.
        Cursor c = a.dbHelper.database.query("BOOKMARKS", null, null, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Presses the share button of the QR dialog on screen; returns the text the chooser shares. */
    private static String shareFromQrDialog(MainActivity a) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(((ImageView) d.findViewById(R.id.qrimg)).getDrawable());
        d.findViewById(R.id.sharebutton).performClick();
        // getNextStartedActivity removes the intent it returns, so each share press must be read
        // exactly once.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, and the shared text is
        // read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    // Job 7
    @Test
    public void gridMenuShowsItsCardsAndACardOpensItsPage() {
        MainActivity a = Launch.main();
        assertSame(a.menuAdapter, a.ui.menurecyclerview.getAdapter());
        assertEquals(Arrays.asList("home", "Log In", "Register", "Log Out", "Single", "Jodi", "Single Patti",
                "Double Patti", "Tripple Patti", "Jodi Chart", "Panel Chart", "Expert Forum", "How to play"), grid(a));
        // Position 5 is the "Jodi" card and position 2 is "Register" in the order asserted just
        // above; the Register card loads the registration page.
        card(a, 5).container.performClick();
        assertEquals(SITE + "jodi", loaded(a));
        card(a, 2).container.performClick();
        assertEquals(SITE + "registration", loaded(a));
    }

    // Job 8
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listMenuLinksJoinUsShareRateAndOpenInBrowser() {
        MainActivity a = Launch.main();
        tap(a, "Panel Chart");
        assertEquals(SITE + "panel-chart-list", loaded(a));

        // Sign up is a child of Join us, so it is absent from the flat rows until that group has
        // been tapped open.
        assertFalse(rows(a).contains("Sign up"));
        tap(a, "Join us");
        int join = row(a, "Join us");
        // The two rows right after Join us are its children, in this order.
        assertEquals(Arrays.asList("Log In", "Sign up"), rows(a).subList(join + 1, join + 3));
        // the group's arrow drawn again at another size shows only the new arrow
        ExpandableListView lv = a.drawerMenu.listView;
        // The arrow is looked up by its "arrow" tag inside a freshly built group view.
        Drawable arrow = ((ImageView) lv.getAdapter().getView(join, null, lv).findViewWithTag("arrow")).getDrawable();
        Bitmap large = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Bitmap small = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        arrow.setBounds(0, 0, 100, 100);
        arrow.draw(new Canvas(large));
        arrow.setBounds(0, 0, 40, 40);
        arrow.draw(new Canvas(small));
        // Point (50, 80) lies inside the 100 by 100 bounds but outside the 40 by 40 ones, so it
        // must be painted in the first bitmap and transparent in the second; native graphics mode
        // is what produces real pixels here.
        assertNotEquals(0, Color.alpha(large.getPixel(50, 80)));
        assertEquals(0, Color.alpha(small.getPixel(50, 80)));
        tap(a, "Sign up");
        assertEquals(SITE + "registration", loaded(a));
        tap(a, "Log In");
        assertEquals(SITE + "login", loaded(a));

        tap(a, "Share " + a.appName);
        // Sharing the app shares its store page, built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), shareFromQrDialog(a));
        tap(a, "Share current page");
        // The current page is the login page, the last one loaded, from the Log In tap.
        assertEquals(SITE + "login", shareFromQrDialog(a));

        tap(a, "Rate " + a.appName);
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a market: URI for the same package.
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());

        tap(a, "Open in browser");
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(SITE + "login", open.getDataString());
    }

    // Job 9
    @Test
    public void bookmarkIsStoredListedOpenedAndRemoved() {
        MainActivity a = Launch.main();
        String page = SITE + "jodi";
        a.browser.loadUrl(page);
        // The title is read only after the page is loaded, and is expected both in the database
        // and as a menu row.
        String title = a.browser.getTitle();
        tap(a, "add bookmark");
        assertEquals("Bookmark added, Long press to remove.", ShadowToast.getTextOfLatestToast());
        Cursor c = a.dbHelper.database.query("BOOKMARKS", null, null, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(page, c.getString(c.getColumnIndex("URL")));
        assertEquals(title, c.getString(c.getColumnIndex("TITLE")));
        byte[] icon = c.getBlob(c.getColumnIndex("FAVICON"));
        c.close();
        // FAVICON holds encoded image bytes; decodeByteArray returns null if they are not a
        // decodable image.
        assertNotNull("the app icon is stored as favicon", BitmapFactory.decodeByteArray(icon, 0, icon.length));
        List<String> rows = rows(a);
        // The new bookmark appears as the last row, and the add entry is replaced by the remove
        // entry while the current page is bookmarked.
        assertEquals(title, rows.get(rows.size() - 1));
        assertTrue(rows.contains("remove bookmark"));
        assertFalse(rows.contains("add bookmark"));

        // The browser moves to another page first, so the load checked next can only come from
        // tapping the bookmark.
        a.browser.loadUrl(SITE);
        tap(a, title);
        assertEquals(page, loaded(a));

        ExpandableListView lv = a.drawerMenu.listView;
        int at = row(a, title);
        // The long-click listener is invoked directly with the bookmark's flat position as both
        // position and id; it must return true, and only after confirming the dialog is the row
        // deleted.
        assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, at, at));
        Launch.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals(0, bookmarks(a));
        assertFalse(rows(a).contains(title));
        assertTrue(rows(a).contains("add bookmark"));

        // Adding again and then using the remove entry shows the menu path deletes the row too and
        // restores the add entry.
        tap(a, "add bookmark");
        assertEquals(1, bookmarks(a));
        tap(a, "remove bookmark");
        assertEquals(0, bookmarks(a));
        assertFalse(rows(a).contains(title));
        assertTrue(rows(a).contains("add bookmark"));
    }

    // Job 10
    @Test
    public void loginStateFromThePageSwapsJoinUsAndLogOut() {
        MainActivity a = Launch.main();
        // The bridge is the object the page can call through the JavaScript interface registered
        // under "dhirapp".
        WebBridge bridge = (WebBridge) shadowOf(a.browser).getJavascriptInterface("dhirapp");

        // With updatestatus(false) the list starts with Log Out instead of Join us, and the grid
        // replaces Log In and Register with Log Out after home.
        bridge.updatestatus(false);
        Launch.idle();
        List<String> rows = rows(a), grid = grid(a);
        assertEquals("Log Out", rows.get(0));
        assertFalse(rows.contains("Join us"));
        assertEquals(Arrays.asList("home", "Log Out", "Single"), grid.subList(0, 3));
        assertFalse(grid.contains("Log In") || grid.contains("Register"));
        tap(a, "Log Out");
        assertEquals(SITE + "front/logout", loaded(a));

        // With updatestatus(true) the earlier layout returns: Join us first in the list and Log
        // In, Register after home in the grid.
        bridge.updatestatus(true);
        Launch.idle();
        rows = rows(a);
        grid = grid(a);
        assertEquals("Join us", rows.get(0));
        assertFalse(rows.contains("Log Out"));
        assertEquals(Arrays.asList("home", "Log In", "Register", "Single"), grid.subList(0, 4));
        assertFalse(grid.contains("Log Out"));

        // logged in, then Log Out lands on the login page, where the page reports a guest
        bridge.updatestatus(false);
        Launch.idle();
        tap(a, "Log Out");
        a.browser.loadUrl(SITE + "login");
        bridge.updatestatus(true);
        Launch.idle();
        assertFalse(rows(a).contains("Join us"));
        assertFalse(rows(a).contains("Log Out"));
        assertFalse(grid(a).contains("Log Out"));
    }

    // ItemPanel.refresh: panel items first, then the given list; prependItem/removeItem keep that list.
    @Test
    public void panelItemsStayBeforeTheGivenListThroughPrependAndRemove() {
        MainActivity a = Launch.main();
        ItemPanel p = a.drawerMenu;
        // Copies the panel's own items before refresh, as the prefix every later combined list
        // must start with.
        List<Object> panel = new ArrayList<Object>(p.items);
        ActionItem mark = new ActionItem("mark", a.notificationIcon);
        ActionItem extra = new ActionItem("extra", a.notificationIcon);
        ArrayList<Object> list = new ArrayList<Object>(Arrays.asList(mark));
        List<Object> expected = new ArrayList<Object>(panel);
        expected.add(mark);

        // After refresh the combined list is the panel items followed by the given list, here
        // panel plus mark.
        p.refresh(list);
        assertEquals(expected, p.combinedItems);
        p.prependItem(extra);
        // Prepending the same item twice still leaves one copy: size is panel plus 2, which counts
        // extra once and mark once.
        p.prependItem(extra);
        assertSame(extra, p.combinedItems.get(0));
        assertEquals(panel.size() + 2, p.combinedItems.size());
        assertSame(mark, p.combinedItems.get(p.combinedItems.size() - 1));
        assertEquals("extra", rows(a).get(0));
        p.removeItem(extra);
        assertEquals(expected, p.combinedItems);
        // With extra removed the list view again shows panel plus mark, so mark sits at index
        // panel.size().
        assertEquals(panel.size() + 1, rows(a).size());
        assertEquals("mark", rows(a).get(panel.size()));
    }

    // ColorShades.adjust: lighten when every channel grown by factor stays below 255, else darken.
    @Test
    public void adjustLightensOnlyWhenEveryGrownChannelStaysBelow255() {
        ColorShades s = new ColorShades(0);
        // 100, 150, 200 grown by 0.2 give 120, 180, 240, all below 255, so the colour is lightened
        // and alpha 0x80 is kept.
        assertEquals(Color.argb(0x80, 120, 180, 240), s.adjust(Color.argb(0x80, 100, 150, 200), 0.2));
        // 220 grown by 0.2 gives 264, so the colour is darkened instead: each channel times 0.8
        // gives 80, 120, 176.
        assertEquals(Color.argb(0x80, 80, 120, 176), s.adjust(Color.argb(0x80, 100, 150, 220), 0.2));
        // The over-limit channel may be any of the three; red 220 here and green 220 below both
        // force darkening.
        assertEquals(Color.rgb(176, 80, 120), s.adjust(Color.rgb(220, 100, 150), 0.2));
        assertEquals(Color.rgb(80, 176, 120), s.adjust(Color.rgb(100, 220, 150), 0.2));
        // 170 times 1.5 is exactly 255, so it darkens to half: 85, 50, 10.
        assertEquals("reaching 255 exactly is not below it", Color.rgb(85, 50, 10), s.adjust(Color.rgb(170, 100, 20), 0.5));
    }
}
