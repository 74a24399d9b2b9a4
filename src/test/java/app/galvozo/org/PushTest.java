/*
 * Robolectric tests of the push-notification path, from topic subscription through storing,
 * posting and opening a message, then the in-app list, sheet and badge. A message is fed in by
 * building PushMessageService and calling onMessageReceived with a Bundle-backed RemoteMessage.
 * The helpers read results straight from their sources rather than through the app's own views:
 * the shared preferences the messaging client writes topics to, the NOTIFICATIONS table behind
 * dbHelper, and the NotificationManager shadow. Rows can also be written with insert, which skips
 * the service entirely, so such rows get a stored entry but no system notification.
 */
package app.galvozo.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.galvozo.ui.NotificationViewHolder;
import app.galvozo.ui.ResourceStreamLoader;
import app.galvozo.ui.WebBridge;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import main.NotificationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Reads the same preferences file and "topics" key that the FirebaseMessaging client writes,
     * in mode 0 (Context.MODE_PRIVATE); it gives an empty set when nothing has been subscribed
     * yet.
     */
    private static Set<String> topics(MainActivity a) {
        return a.getSharedPreferences("firebase_messaging", 0).getStringSet("topics", new HashSet<>());
    }

    /**
     * A fresh service is built and created for every message, and the data hold only these three
     * string entries; the caller asserts only after Launch.idle() has returned.
     */
    private static void push(String title, String body, String url) {
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("body", body);
        b.putString("url", url);
        Robolectric.buildService(PushMessageService.class).create().get().onMessageReceived(new RemoteMessage(b));
        Launch.idle();
    }

    /**
     * Writes the row directly, so no system notification is posted for it; BODY is derived from
     * the title (for example "older" gives "older body"). The returned row id is what tests
     * compare, via String.valueOf, against the string keys of readState.
     */
    private static long insert(MainActivity a, String title, String url, int read) {
        ContentValues v = new ContentValues();
        v.put("TITLE", title);
        v.put("BODY", title + " body");
        v.put("URL", url);
        v.put("READ", read);
        return a.dbHelper.database.insert("NOTIFICATIONS", null, v);
    }

    /** ID -> READ for every stored notification. */
    private static Map<String, Integer> readState(MainActivity a) {
        Map<String, Integer> m = new HashMap<>();
        // IDs are read as strings so they can be matched against the "notificationid" extra and
        // parsed into system notification ids; try-with-resources closes the cursor even if a read
        // fails.
        try (Cursor c = a.dbHelper.database.query("NOTIFICATIONS", new String[]{"ID", "READ"}, null, null, null, null, null)) {
            while (c.moveToNext()) m.put(c.getString(0), c.getInt(1));
        }
        return m;
    }

    private static NotificationManager nm(MainActivity a) {
        return a.getSystemService(NotificationManager.class);
    }

    @Test
    public void job11_subscribesAtStartAndFollowsThePage() {
        MainActivity a = Launch.main();
        // Startup must already have subscribed both the package-name topic and "all", before any
        // page call.
        assertTrue(topics(a).contains(a.getPackageName()));
        assertTrue(topics(a).contains("all"));

        // The bridge is driven as page script would drive it; unsubscribeForNotif takes no topic,
        // yet the test requires it to drop "x" while leaving "all" in place.
        WebBridge bridge = new WebBridge(a);
        bridge.subscribeForNotif("x");
        Launch.idle();
        assertTrue(topics(a).contains("x"));

        bridge.unsubscribeForNotif();
        Launch.idle();
        assertFalse(topics(a).contains("x"));
        assertTrue(topics(a).contains("all"));
    }

    @Test
    public void job12_pushIsStoredPostedAndShownInTheOpenApp() throws Exception {
        // The controller is kept so that tapped notification intents can later be delivered to
        // this same activity with newIntent.
        ActivityController<MainActivity> c = Launch.controller(null, true);
        MainActivity a = c.get();
        String url = "https://resultsboard.example/single";
        push("Draw", "Results are out", url);

        // Exactly one row must exist, and READ must be 0 (unread), straight after the push.
        Map<String, Integer> rows = readState(a);
        assertEquals(1, rows.size());
        String id = rows.keySet().iterator().next();
        assertEquals(0, (int) rows.get(id));

        // The system notification is looked up under the row ID parsed as an int, so the stored
        // row and the posted notification share one id.
        Notification n = shadowOf(nm(a)).getNotification(Integer.parseInt(id));
        assertNotNull(n);
        assertEquals("Draw", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping must reopen MainActivity with action "deeplink", the message URL in "burl" and
        // the row id in "notificationid".
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("deeplink", tap.getAction());
        assertEquals(url, tap.getStringExtra("burl"));
        assertEquals(id, tap.getStringExtra("notificationid"));

        // The badge shows the unread count as text, "1" after one push, and the open list and its
        // adapter both hold the new item.
        assertEquals("1", a.notifNavItem.badge.getText().toString());
        assertEquals(View.VISIBLE, a.notifNavItem.badge.getVisibility());
        assertEquals(1, a.notifications.size());
        assertEquals(1, a.ui.notifrecyclerview.getAdapter().getItemCount());
        assertEquals("Draw", ((NotificationItem) a.notifications.get(0)).title);

        // a second message: each notification's tap opens its own message and marks it read
        push("Jodi", "Jodi results", "https://resultsboard.example/jodi");
        // HashMap order is not fixed, so the expected URL is chosen by comparing each row's key
        // with the first message's id.
        for (Map.Entry<String, Integer> row : readState(a).entrySet()) {
            // Sends the notification's PendingIntent, takes the activity start it produced from
            // the application shadow and hands it to the running activity as a new intent, as a
            // tap does while the app is open.
            shadowOf(nm(a)).getNotification(Integer.parseInt(row.getKey())).contentIntent.send();
            Intent tapped = shadowOf(a.getApplication()).getNextStartedActivity();
            c.newIntent(tapped);
            Launch.idle();
            // The WebView shadow's last loaded URL shows which message the tap opened, and READ
            // for that row must now be 1.
            String opened = shadowOf(a.browser).getLastLoadedUrl();
            assertEquals(row.getKey().equals(id) ? url : "https://resultsboard.example/jodi", opened);
            assertEquals(1, (int) readState(a).get(row.getKey()));
        }
        assertEquals(0, a.dbHelper.getUnreadCount());

        // a message without an id is still posted
        new ResourceStreamLoader(a).showNotification("Draw", "No id", url, null, null);
        assertNotNull(shadowOf(nm(a)).getNotification(0));
    }

    @Test
    public void job13_sheetListsOpensAndClearsNotifications() {
        MainActivity a = Launch.main();
        // State 3 is BottomSheetBehavior.STATE_EXPANDED; with an empty table, expanding shows the
        // error view.
        a.notifSheetBehavior.setState(3);
        Launch.idle();
        assertEquals(View.VISIBLE, a.ui.notificationErrorView.getVisibility());
        // State 5 is STATE_HIDDEN; rows are inserted while the sheet is hidden, and the list is
        // checked only after expanding it again.
        a.notifSheetBehavior.setState(5);
        Launch.idle();

        long older = insert(a, "older", "https://resultsboard.example/jodi", 0);
        long newer = insert(a, "newer", "https://resultsboard.example/single", 0);
        a.notifSheetBehavior.setState(3);
        Launch.idle();
        assertEquals(View.GONE, a.ui.notificationErrorView.getVisibility());
        assertEquals(2, a.notifications.size());
        // Newest first: "newer" was inserted second, so it has the larger row id and sits at
        // position 0.
        assertEquals("newer", ((NotificationItem) a.notifications.get(0)).title);
        assertEquals("older", ((NotificationItem) a.notifications.get(1)).title);

        RecyclerView rv = a.ui.notifrecyclerview;
        // A RecyclerView creates no child views until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        NotificationViewHolder card = (NotificationViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("newer", card.titleView.getText().toString());
        // The read indicator is visible on a card whose row is unread.
        assertEquals(View.VISIBLE, card.readIndicator.getVisibility());
        card.container.performClick();
        Launch.idle();

        // Clicking a card must start a deeplink with that row's URL, hide the sheet (state 5) and
        // mark only that row read, leaving "older" unread.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("deeplink", started.getAction());
        assertEquals("https://resultsboard.example/single", started.getStringExtra("burl"));
        assertEquals(5, a.notifSheetBehavior.getState());
        assertEquals(1, (int) readState(a).get(String.valueOf(newer)));
        assertEquals(0, (int) readState(a).get(String.valueOf(older)));

        // Clear-all first shows an AlertDialog; only after its positive button is clicked must the
        // badge be gone and no row be left with READ 0.
        a.ui.clearAllNotificationButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals(View.GONE, a.notifNavItem.badge.getVisibility());
        assertEquals(0, a.dbHelper.getUnreadCount());
        assertFalse(readState(a).containsValue(0));

        // a message without a link: its card closes the sheet and marks it read, and opens nothing
        long plain = insert(a, "plain", null, 0);
        a.notifSheetBehavior.setState(3);
        Launch.idle();
        // Laying out again binds the reloaded list, where "plain" is the only unread and newest
        // row, at position 0.
        rv.layout(0, 0, 480, 2000);
        ((NotificationViewHolder) rv.findViewHolderForAdapterPosition(0)).container.performClick();
        Launch.idle();
        // Drains every recorded activity start until null, and none of them may be a deeplink.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) assertNotEquals("deeplink", i.getAction());
        assertEquals(5, a.notifSheetBehavior.getState());
        assertEquals(1, (int) readState(a).get(String.valueOf(plain)));
        // The activity must keep running after the linkless card is clicked.
        assertFalse(a.isFinishing());
    }

    @Test
    public void unreadCountCountsOnlyUnreadRowsAndMarkReadOnlyTheGivenId() {
        MainActivity a = Launch.main();
        // Three unread rows and one read row, so the unread count must be 3, not 4.
        long first = insert(a, "a", "https://resultsboard.example/a", 0);
        long second = insert(a, "b", "https://resultsboard.example/b", 0);
        long third = insert(a, "c", "https://resultsboard.example/c", 0);
        insert(a, "d", "https://resultsboard.example/d", 1);
        assertEquals(3, a.dbHelper.getUnreadCount());

        // markRead takes the id as a string, and it must change READ for that row alone.
        a.dbHelper.markRead(String.valueOf(second));
        Map<String, Integer> rows = readState(a);
        assertEquals(1, (int) rows.get(String.valueOf(second)));
        assertEquals(0, (int) rows.get(String.valueOf(first)));
        assertEquals(0, (int) rows.get(String.valueOf(third)));
        assertEquals(2, a.dbHelper.getUnreadCount());
        // The badge is refreshed explicitly because markRead was called on dbHelper directly, and
        // it must then read "2".
        a.updateUnreadBadge();
        assertEquals("2", a.notifNavItem.badge.getText().toString());
    }
}
