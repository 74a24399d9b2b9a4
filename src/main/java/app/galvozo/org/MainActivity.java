/*
 * Hosts the app's single web-view screen: a browser view opened on one home site, a bottom tab
 * bar, a grid menu sheet, a notification sheet and an expandable drawer of links and bookmarks,
 * with bookmarks and notifications stored in SQLite and reached through dbHelper. onCreate checks
 * that every required view exists, assembles the binding, sets up the browser and its clients,
 * fills both menus, then subscribes to push topics and creates a notification channel. Bookmark
 * and notification lists are never edited in place. They are rebuilt from their tables each time
 * refreshBookmarkState or refreshNotifications runs. Lifecycle callbacks register the broadcast
 * receiver in onResume and unregister it in onPause, forward to inherited handle* methods, and
 * complete file-chooser and permission callbacks parked on the browser view. Deep links open in
 * the view only when their host is the domain or one of its subdomains; other links go to an
 * external app.
 */
package app.galvozo.org;

import app.menu.expandable.ActionItem;
import app.menu.expandable.BookmarkLongClickListener;
import app.menu.expandable.ChildClickListener;
import app.menu.expandable.GroupClickListener;
import app.menu.expandable.ItemPanel;
import app.menu.expandable.MenuGroupAdapter;
import app.menu.expandable.MenuItemView;
import menu.MenuListView;
import app.menu.expandable.RoundRectDrawable;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.galvozo.org.nav.DhirHMenu;
import app.galvozo.xyz.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import common.BaseActivity;
import common.NotificationReceiver;

import layout.LayoutListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import results.PermissionResultCallback;

import config.Domains;

import refresh.RefreshListener;

import receivers.ReceiverCompat;

import picker.ImagePickerImage;

import helpers.ClickAction;
import helpers.Initializer;
import helpers.Listener;

import util.ResourceUtils;

import app.galvozo.ui.ActivityTask;
import app.galvozo.ui.CustomWebChromeClient;
import app.galvozo.ui.AppDatabaseHelper;
import main.DhirDownloadListener;
import app.galvozo.ui.DhirWebViewClient;
import app.galvozo.ui.DialogActionHandler;
import app.galvozo.ui.DialogClickListener;
import app.galvozo.ui.GridMenuAdapter;
import app.galvozo.ui.GridMenuItem;
import app.galvozo.ui.MainClickListener;
import main.NotificationAdapter;
import main.NotificationItem;
import app.galvozo.ui.ToolbarActionHandler;
import app.galvozo.ui.WebBridge;

import databinding.MainLayoutBinding;

/**
 * Fields are public, and every listener or handler built in onCreate is given this activity, so
 * those objects have access to all of them. Changing a field's name or type can therefore reach
 * beyond this class. Most fields stay null until onCreate passes its view checks, so no method
 * that reads them may run before that.
 */
public class MainActivity extends BaseActivity {
    /**
     * Grid menu entries, in display order. GridMenuAdapter is given this same list instance, so
     * its contents and order are what the grid shows.
     */
    public final ArrayList menuItems;
    /**
     * Built once in the constructor. onResume registers it for "dhirnotification" broadcasts and
     * onPause unregisters it, so it only listens while the activity is in the foreground.
     */
    public final NotificationReceiver notificationReceiver;
    /**
     * Backing list for notifAdapter. refreshNotifications clears and refills this exact instance
     * instead of assigning a new list, because the adapter keeps a reference to it.
     */
    public final ArrayList notifications;
    /**
     * Registered in the constructor because AndroidX only accepts activity-result registrations
     * made before the activity reaches STARTED; registering later throws. It is launched only for
     * the notification permission in onCreate.
     */
    public final ActivityResultLauncher permissionLauncher;
    public Bitmap notificationIcon;
    public int errorCount;
    /**
     * Whether the current browser URL has a BOOKMARKS row. refreshBookmarkState recomputes it, and
     * it keeps its previous value if that lookup throws.
     */
    public boolean isBookmarked;
    /**
     * Both adapters wrap lists owned by this activity. They must be notified after those lists
     * change, as refreshNotifications does.
     */
    public NotificationAdapter notifAdapter;
    public GridMenuAdapter menuAdapter;
    /**
     * Built in onCreate, and its database field is assigned the writable database immediately
     * afterwards. Every query in this class casts that field to SQLiteDatabase, so badge,
     * notification and bookmark methods depend on that assignment having run.
     */
    public Listener dbHelper;
    /**
     * bookmarkItem is the drawer entry whose title and icon refreshBookmarkState flips.
     * joinUsGroup is the expandable entry holding the login and sign-up children. logOutItem is a
     * standalone entry carrying the logout page action.
     */
    public ActionItem bookmarkItem, joinUsGroup, logOutItem;
    /**
     * Owns the drawer's expandable list. Its fixed links are added once in onCreate, and
     * refreshBookmarkState passes it the rebuilt bookmark entries through refresh.
     */
    public ItemPanel drawerMenu;
    /**
     * Kept in a field so onDestroy can remove this same instance from the view tree observer;
     * removal only matches the object that was added.
     */
    public LayoutListener layoutListener;
    /**
     * Read from the app_name string resource. It appears in the exit dialog title and in the
     * drawer's share and rate labels.
     */
    public String appName;
    /**
     * Loaded at startup when no in-app deep link applies, and also after a foreign deep link has
     * been handed to an external app.
     */
    public String homeUrl;

    // Bottom Sheet Variables
    public LinearLayoutCompat bottomSheetView;
    /**
     * When dismissed, this sheet is collapsed (state 4) rather than hidden, unlike the
     * notification sheet.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Starts hidden (state 5) and is hidden again when dismissed. onResume reloads the
     * notification list only while this sheet is in any other state, which saves a query while it
     * cannot be seen.
     */
    public BottomSheetBehavior notifSheetBehavior;
    /**
     * The three account entries are kept in fields, unlike the other grid entries, which are only
     * reachable through menuItems.
     */
    public GridMenuItem loginItem, registerItem, logoutItem;
    /**
     * Tabs returned by dhirMenu.addTab. notifNavItem.badge is the text view that updateUnreadBadge
     * and refreshNotifications show or hide.
     */
    public MenuItemView notifNavItem, menuNavItem, homeNavItem;
    public DhirHMenu dhirMenu;
    /**
     * Binding assembled by hand in onCreate, and only after every view it wraps was found; all
     * ui.* access below relies on that.
     */
    public MainLayoutBinding ui;
    /**
     * Looked up separately from ui after setContentView.
     */
    public RelativeLayout errorLayout;
    public TextView errorText;
    /**
     * Same object as ui.browserview. It also holds the pending file-chooser callback, chosen URIs
     * and permission callback that onActivityResult and onRequestPermissionsResult complete.
     */
    public DhirView browser;
    /**
     * Resolved once in onCreate and passed to every tab added to dhirMenu.
     */
    public int accentColor, paleBlackColor;
    /**
     * Private preference file named "preference". The editor is created once. This class only
     * reads the firstlaunch flag and never writes through the editor.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Compared against deep-link hosts by isOwnDomainUrl. The match ignores case and also accepts
     * subdomains.
     */
    public final String domain;
    /**
     * Used as loop start, array offset, View.VISIBLE and the initial error count.
     */
    public static final int ZERO = 0;

    /**
     * Runs before any lifecycle callback, which is what lets the result launcher be registered
     * here. The receiver and the lists exist from construction, while views and the database only
     * exist after onCreate.
     */
    public MainActivity() {
        domain = "resultsboard.example";
        homeUrl = "https://resultsboard.example/";
        errorCount = ZERO;
        isBookmarked = false;
        notifications = new ArrayList();
        menuItems = new ArrayList();
        this.permissionLauncher =
                this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(2));
        notificationReceiver = new NotificationReceiver(2, this);
    }

    // Lets other classes fall back to the default back handling.
    public static void performDefaultBack(MainActivity activity) {
        // Goes through the private helper because super.onBackPressed can only be called from
        // inside this class. Calling activity.onBackPressed() instead would re-enter the override
        // below and could show the exit dialog again.
        activity.defaultOnBackPressed();
    }

    /**
     * Does two jobs in order: sets the bookmark toggle for the current URL, then rebuilds the
     * drawer's bookmark entries from BOOKMARKS, newest first. Needs dbHelper.database,
     * bookmarkItem and drawerMenu to be set, which is why onCreate calls it only after the drawer
     * is wired.
     */
    public final void refreshBookmarkState() {
        try {
            // If the lookup throws, the exception is swallowed and isBookmarked keeps its last
            // value, so the toggle below reflects the last successful lookup.
            this.isBookmarked = this.dbHelper.findBookmark(this.browser.getUrl()) != null;
        } catch (Exception e) {
        }

        // Title and icon are chosen from the same flag, so they always change together: the filled
        // icon with "remove bookmark", the outlined one with "add bookmark".
        this.bookmarkItem.title = this.isBookmarked ? "remove bookmark" : "add bookmark";
        this.bookmarkItem.icon = this.isBookmarked ? ResourceUtils.getDrawable(this.getBaseContext(), R.drawable.ic_bookmark_black) : ResourceUtils.getDrawable(this.getBaseContext(), R.drawable.ic_bookmark_border);
        SQLiteDatabase database = (SQLiteDatabase) this.dbHelper.database;
        // Selects all columns of every row, ordered by ID descending, so rows with IDs 1, 2, 3
        // come back as 3, 2, 1 and the latest bookmark is listed first.
        Cursor data = database.query("BOOKMARKS", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, "ID DESC");
        ArrayList bookmarks = new ArrayList();
        // On an empty table moveToFirst returns false, but getCount is 0 too, so the loop never
        // reads a row and an empty list reaches drawerMenu.refresh.
        data.moveToFirst();

        for (int i = ZERO; i < data.getCount(); ++i) {
            // Column indexes are the same on every row; they are looked up inside the loop but do
            // not change between iterations.
            int urlIndex = data.getColumnIndex("URL");
            int titleIndex = data.getColumnIndex("TITLE");
            int iconIndex = data.getColumnIndex("FAVICON");
            String url = data.getString(urlIndex);
            String title = data.getString(titleIndex);
            byte[] icon = data.getBlob(iconIndex);
            // decodeByteArray returns null for bytes it cannot decode, in which case the entry is
            // built with a null bitmap.
            Bitmap bmp = BitmapFactory.decodeByteArray(icon, ZERO, icon.length);
            ActionItem bitem = new ActionItem(title, bmp);
            bitem.textColor = Color.parseColor("#6e6d6d");
            // Each bookmark entry gets a page action for its URL as callback and a separate
            // Listener (selector 9) carrying its title and URL as click listener.
            bitem.enabled = false;
            bitem.callback = this.newPageAction(url);
            bitem.clickListener = new Listener(this, title, url, 9);
            bookmarks.add(bitem);
            data.moveToNext();
        }

        // Entries already hold copied strings and bitmaps, so the cursor can be closed after the
        // drawer takes the list.
        this.drawerMenu.refresh(bookmarks);
        data.close();
    }

    /**
     * Shows the unread count on the notification tab. The count is turned into a string and
     * compared with "0": a count of 3 makes the badge VISIBLE (0) with text "3", while 0 sets it
     * GONE (8) and leaves the old text in place.
     */
    public final void updateUnreadBadge() {
        String value = String.valueOf(this.dbHelper.getUnreadCount());
        TextView badgeTextView = this.notifNavItem.badge;
        if (!value.equals("0")) {
            badgeTextView.setVisibility(ZERO);
            badgeTextView.setText(value);
        } else {
            badgeTextView.setVisibility(8);
        }
    }

    /**
     * Updates the badge the same way updateUnreadBadge does, then reloads every NOTIFICATIONS row,
     * newest ID first, into the shared list and refreshes the adapter and the empty-state view.
     */
    public final void refreshNotifications() {
        String text = String.valueOf(this.dbHelper.getUnreadCount());
        TextView txtBadge = this.notifNavItem.badge;
        if (!text.equals("0")) {
            txtBadge.setVisibility(ZERO);
            txtBadge.setText(text);
        } else {
            txtBadge.setVisibility(8);
        }

        // Cleared before the query so the adapter never shows stale rows mixed with new ones; the
        // new rows are added in one step afterwards.
        this.notifications.clear();
        SQLiteDatabase database = (SQLiteDatabase) this.dbHelper.database;
        Cursor data = database.query("NOTIFICATIONS", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, "ID DESC");
        ArrayList arr = new ArrayList();
        // Guards moveToFirst so the loop only runs when at least one row exists.
        if (data.getCount() >= 1) {
            data.moveToFirst();

            for (int i = ZERO; i < data.getCount(); ++i) {
                int urlIndex = data.getColumnIndex("URL");
                int titleIndex = data.getColumnIndex("TITLE");
                int idIndex = data.getColumnIndex("ID");
                int bodyIndex = data.getColumnIndex("BODY");
                int imgIndex = data.getColumnIndex("IMAGE");
                int readIndex = data.getColumnIndex("READ");
                // READ is stored as an integer and only 1 counts as read; a row with READ 0, or
                // any other value, becomes an unread item. ID is read as a string to match the
                // NotificationItem and markRead usage.
                arr.add(new NotificationItem(data.getString(idIndex), data.getString(titleIndex), data.getString(bodyIndex), data.getString(urlIndex), data.getString(imgIndex), data.getInt(readIndex) == 1));
                data.moveToNext();
            }
        }

        data.close();

        this.notifications.addAll(arr);
        // Whole-list notification because every item may have changed position or content.
        this.notifAdapter.notifyDataSetChanged();
        Log.d("logevent", "refreshNotifications: total notifications :" + this.notifications.size());
        // The empty-state view is shown (0, VISIBLE) only when no rows were loaded and hidden (8,
        // GONE) otherwise; with 0 notifications the error view appears.
        ui.notificationErrorView.setVisibility(this.notifications.size() > 0 ? 8 : ZERO);
    }

    /**
     * Wraps a URL in a ClickAction with selector 3 and this activity. Every grid entry, drawer
     * link and bookmark opens its page through this one factory.
     */
    public final ClickAction newPageAction(String url) {
        return new ClickAction(3, this, url);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == 0) {
            if (this.bottomSheetBehavior.getState() == 3) {
                Rect rect = new Rect();
                this.bottomSheetView.getGlobalVisibleRect(rect);
                // Raw coordinates are used because the rectangle comes from getGlobalVisibleRect,
                // which is in global coordinates rather than relative to the touched view.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                if (!rect.contains(x, y)) {
                    this.bottomSheetBehavior.setState(4);
                }
            }

            if (this.notifSheetBehavior.getState() == 3) {
                Rect rect = new Rect();
                ui.notifsheet.getGlobalVisibleRect(rect);
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                if (!rect.contains(x, y)) {
                    this.notifSheetBehavior.setState(5);
                }
            }
        }

        // The event is always passed on, so the press that closes a sheet still reaches the view
        // under the finger.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.handleActivityResult(requestCode, resultCode, intent);
        DhirView currentWebView = this.browser;
        Uri[] results;
        String logtag = "logevent";
        // A cancelled or failed request 100 does not match this branch and falls through to the
        // last else, which passes the stored fileUris to any pending callback.
        if (requestCode == 100 && resultCode == -1 && intent != null) {
            ArrayList files = intent.getParcelableArrayListExtra("ImagePickerImages");
            if (files.size() > 0) {
                results = new Uri[files.size()];

                for (int i = ZERO; i < files.size(); ++i) {
                    File file = new File(((ImagePickerImage) files.get(i)).path);
                    // Each picked path becomes a file URI; a path "/x/a.jpg" gives
                    // "file:/x/a.jpg".
                    results[i] = Uri.parse("file:" + file.getAbsolutePath());
                    Log.d(logtag, results[i].toString());
                }

                // The new URIs are also stored on the view, although they are cleared at the end
                // of this method.
                currentWebView.fileUris = results;
            } else {
                // An empty pick list falls back to whatever URIs the view already held, which may
                // be null.
                results = currentWebView.fileUris;
            }

            // This branch expects a chooser callback to be pending on the view.
            currentWebView.filePathCallback.onReceiveValue(results);
        } else {
            Uri[] _results;
            if (requestCode == 624) {
                _results = currentWebView.fileUris;
                if (intent != null) {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        // A single data URI takes precedence over clip data. When both are absent,
                        // _results stays at the view's stored fileUris.
                        _results = new Uri[]{Uri.parse(dataString)};
                        Log.d(logtag, dataString);
                    } else if (intent.getClipData() != null) {
                        ClipData clipData = intent.getClipData();
                        // Multi-select results arrive as clip data, one URI per item; three
                        // selected files give an array of three.
                        _results = new Uri[clipData.getItemCount()];

                        for (int i = ZERO; i < clipData.getItemCount(); ++i) {
                            ClipData.Item item = clipData.getItemAt(i);
                            _results[i] = item.getUri();
                            Log.d(logtag, _results[i].toString());
                        }
                    }
                }

                currentWebView.filePathCallback.onReceiveValue(_results);
            } else {
                // For any other request code, a pending chooser is still answered, with the stored
                // URIs, so the web page is not left waiting.
                ValueCallback callback = currentWebView.filePathCallback;
                if (callback != null) {
                    callback.onReceiveValue(currentWebView.fileUris);
                }
            }
        }

        // Cleared after every result. A web view file-chooser callback must be answered once per
        // request, and clearing it keeps a later result from reusing it.
        currentWebView.filePathCallback = null;
        currentWebView.fileUris = null;
    }

    @Override
    public final void onBackPressed() {
        if (this.bottomSheetBehavior.getState() == 3) {
            this.bottomSheetBehavior.setState(4);
        } else if (this.notifSheetBehavior.getState() == 3) {
            this.notifSheetBehavior.setState(5);
        } else if (this.browser.canGoBack()) {
            this.browser.goBack();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit " + this.appName);
            builder.setMessage("Are you sure you want to exit?");
            // The two buttons use DialogClickListener selectors 1 and 0.
            builder.setPositiveButton("Yes", new DialogClickListener(this, 1));
            builder.setNegativeButton("No", new DialogClickListener(this, 0));
            builder.show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and not attached, then cast to CoordinatorLayout, so the
        // layout's root must be of that type.
        View view = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
        CoordinatorLayout rootLayout = (CoordinatorLayout) view;
        // i always holds the ID of the view being checked, or of the one found missing, so the
        // exception at the end names it. If errortext is absent, i becomes R.id.errortext and the
        // message ends with ":id/errortext".
        int i = R.id.bottomnavspace;
        // Some views (bottomnavspace, bottomsheet, dhirmenu, errorlayout, errortext, errpic,
        // menuscrollview, notifscrollview, progressBar2, swiperefreshlayout) are only checked for
        // existence and are looked up again later where needed; the rest go into the binding.
        if (view.findViewById(R.id.bottomnavspace) != null) {
            if (view.findViewById(R.id.bottomsheet) != null) {
                i = R.id.browserview;
                DhirView browserview = view.findViewById(R.id.browserview);
                if (browserview != null) {
                    i = R.id.clear_all_notification_button;
                    ImageButton clear_all_notification_button = view.findViewById(R.id.clear_all_notification_button);
                    if (clear_all_notification_button != null) {
                        if (view.findViewById(R.id.dhirmenu) != null) {
                            if (view.findViewById(R.id.errorlayout) != null) {
                                if (view.findViewById(R.id.errortext) != null) {
                                    i = R.id.errpic;
                                    if (view.findViewById(R.id.errpic) != null) {
                                        i = R.id.menu_button;
                                        ImageButton menuButton = view.findViewById(R.id.menu_button);
                                        if (menuButton != null) {
                                            i = R.id.menuoverlay;
                                            View menuoverlay = view.findViewById(R.id.menuoverlay);
                                            if (menuoverlay != null) {
                                                i = R.id.menurecyclerview;
                                                RecyclerView rvmenu = view.findViewById(R.id.menurecyclerview);
                                                if (rvmenu != null) {
                                                    i = R.id.menuscrollview;
                                                    if (view.findViewById(R.id.menuscrollview) != null) {
                                                        i = R.id.menuview;
                                                        LinearLayout menuview = view.findViewById(R.id.menuview);
                                                        if (menuview != null) {
                                                            i = R.id.notification_dragicon;
                                                            View notifDragIcon = view.findViewById(R.id.notification_dragicon);
                                                            if (notifDragIcon != null) {
                                                                i = R.id.notification_error_view;
                                                                LinearLayout notificationErrorView = view.findViewById(R.id.notification_error_view);
                                                                if (notificationErrorView != null) {
                                                                    i = R.id.notifoverlay;
                                                                    View notifOverlay = view.findViewById(R.id.notifoverlay);
                                                                    if (notifOverlay != null) {
                                                                        i = R.id.notifrecyclerview;
                                                                        RecyclerView notifRecyclerView = view.findViewById(R.id.notifrecyclerview);
                                                                        if (notifRecyclerView != null) {
                                                                            i = R.id.notifscrollview;
                                                                            if (view.findViewById(R.id.notifscrollview) != null) {
                                                                                i = R.id.notifsheet;
                                                                                LinearLayoutCompat notifsheet = view.findViewById(R.id.notifsheet);
                                                                                if (notifsheet != null) {
                                                                                    if (view.findViewById(R.id.progressBar2) != null) {
                                                                                        i = R.id.swiperefreshlayout;
                                                                                        if (view.findViewById(R.id.swiperefreshlayout) != null) {
                                                                                            i = R.id.vmenu_container;
                                                                                            LinearLayout vmenuContainer = view.findViewById(R.id.vmenu_container);
                                                                                            if (vmenuContainer != null) {
                                                                                                // Arguments are positional, so their order must
                                                                                                // match the MainLayoutBinding constructor.
                                                                                                this.ui = new MainLayoutBinding(rootLayout, browserview, clear_all_notification_button, menuButton, menuoverlay, rvmenu, menuview, notifDragIcon, notificationErrorView, notifOverlay, notifRecyclerView, notifsheet, vmenuContainer);
                                                                                                // Must come before the activity-level findViewById
                                                                                                // calls below, which search the content view set
                                                                                                // here.
                                                                                                this.setContentView(rootLayout);
                                                                                                new Initializer(this);
                                                                                                // Mode 0 is the private mode.
                                                                                                this.prefs = this.getSharedPreferences("preference", 0);
                                                                                                this.prefsEditor = this.prefs.edit();
                                                                                                // The flag defaults to false, so on a fresh install
                                                                                                // dialog action 2 runs. It is not set anywhere in
                                                                                                // this class.
                                                                                                if (!this.prefs.getBoolean("firstlaunch", false)) {
                                                                                                    new DialogActionHandler(this, 2).invoke();
                                                                                                }
                                                                                                this.appName = this.getResources().getString(R.string.app_name);
                                                                                                this.errorLayout = (RelativeLayout) this.findViewById(R.id.errorlayout);
                                                                                                this.errorText = (TextView) this.findViewById(R.id.errortext);
                                                                                                // Before API 23 the older getColor(int) is used;
                                                                                                // from API 23 ResourcesCompat with no theme returns
                                                                                                // the same colour values.
                                                                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                                                                                    this.accentColor = this.getResources().getColor(R.color.colorAccent);
                                                                                                    this.paleBlackColor = this.getResources().getColor(R.color.pale_black);
                                                                                                } else {
                                                                                                    this.accentColor = ResourcesCompat.getColor(this.getResources(), R.color.colorAccent, (Resources.Theme) null);
                                                                                                    this.paleBlackColor = ResourcesCompat.getColor(this.getResources(), R.color.pale_black, (Resources.Theme) null);
                                                                                                }

                                                                                                // The database must be open before updateUnreadBadge
                                                                                                // and refreshBookmarkState run further down, since
                                                                                                // both query it. getWritableDatabase creates or
                                                                                                // upgrades the file on first use.
                                                                                                this.dbHelper = new Listener(this, 8);
                                                                                                this.dbHelper.database = ((AppDatabaseHelper) this.dbHelper.openHelper).getWritableDatabase();
                                                                                                this.bottomSheetView = (LinearLayoutCompat) this.findViewById(R.id.bottomsheet);
                                                                                                this.bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheetView);
                                                                                                // Each sheet gets an ActivityTask callback: selector
                                                                                                // 0 here for the grid sheet, 1 for the notification
                                                                                                // sheet.
                                                                                                this.bottomSheetBehavior.addBottomSheetCallback(new ActivityTask(this, ZERO));
                                                                                                this.notifSheetBehavior = BottomSheetBehavior.from(ui.notifsheet);
                                                                                                // Hidden at start, which is the state onResume and
                                                                                                // the back handling treat as closed.
                                                                                                this.notifSheetBehavior.setState(5);
                                                                                                int sheetColor = Color.parseColor("#f1f1f1");
                                                                                                // Corner radius of 10 dp, converted to pixels for
                                                                                                // this screen's density.
                                                                                                ui.notifsheet.setBackground(new RoundRectDrawable(ResourceUtils.dpToPx(this, 10.0F), sheetColor, ZERO));
                                                                                                // A radius of 100 px rounds the small drag handle
                                                                                                // into a pill; -7829368 is the opaque ARGB colour
                                                                                                // 0xFF888888.
                                                                                                ui.notificationDragicon.setBackground(new RoundRectDrawable(100.0F, -7829368, ZERO));
                                                                                                this.notifSheetBehavior.addBottomSheetCallback(new ActivityTask(this, 1));
                                                                                                this.browser = ui.browserview;
                                                                                                // Favicon storage goes in the app-private "icons"
                                                                                                // directory, which getDir creates when missing.
                                                                                                WebIconDatabase.getInstance().open(this.getDir("icons", 0).getPath());
                                                                                                this.notificationIcon = BitmapFactory.decodeResource(this.getBaseContext().getResources(), R.drawable.ic_notification);
                                                                                                this.browser.setDhirViewListener(new ToolbarActionHandler(this, 3));
                                                                                                this.browser.setProgressbar((ProgressBar) this.findViewById(R.id.progressBar2));
                                                                                                this.browser.setAllowedDomains(Domains.ALLOWED_DOMAINS);
                                                                                                this.browser.setLocationEnabled(false);
                                                                                                // Pages loaded in this view can call the WebBridge
                                                                                                // methods exposed to JavaScript through the global
                                                                                                // object named dhirapp.
                                                                                                this.browser.addJavascriptInterface(new WebBridge(this), "dhirapp");
                                                                                                DhirView dhirview = this.browser;
                                                                                                // Expects the browser to sit inside one container
                                                                                                // that is itself inside the SwipeRefreshLayout. If
                                                                                                // the layout nests it differently, pull-to-refresh
                                                                                                // is simply not wired.
                                                                                                ViewParent parent = dhirview.getParent().getParent();
                                                                                                if (parent instanceof SwipeRefreshLayout) {
                                                                                                    dhirview.swipeRefreshLayout = (SwipeRefreshLayout) parent;
                                                                                                    dhirview.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(9, dhirview));
                                                                                                }

                                                                                                WebSettings webSettings = dhirview.getSettings();
                                                                                                // Pinch zoom is on, but the on-screen zoom buttons
                                                                                                // are hidden.
                                                                                                webSettings.setSupportZoom(true);
                                                                                                webSettings.setBuiltInZoomControls(true);
                                                                                                webSettings.setDisplayZoomControls(false);
                                                                                                webSettings.setUseWideViewPort(true);
                                                                                                webSettings.setJavaScriptEnabled(true);
                                                                                                webSettings.setDomStorageEnabled(true);
                                                                                                webSettings.setAllowContentAccess(true);
                                                                                                webSettings.enableSmoothTransition();
                                                                                                webSettings.setAllowFileAccess(true);
                                                                                                webSettings.setLoadsImagesAutomatically(true);
                                                                                                webSettings.setPluginState(WebSettings.PluginState.ON);
                                                                                                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                                                                                                // Drops the "; wv" web-view marker and appends the
                                                                                                // package name, so "Mozilla/5.0 (Linux; Android 13;
                                                                                                // X; wv) AppleWebKit/..." becomes "Mozilla/5.0
                                                                                                // (Linux; Android 13; X) AppleWebKit/... ;
                                                                                                // android_<package>".
                                                                                                String ua = webSettings.getUserAgentString().replace("; wv", "") + " ; android_" + dhirview.getContext().getPackageName();
                                                                                                webSettings.setUserAgentString(ua);
                                                                                                // With multiple windows off, links that ask for a
                                                                                                // new window load in this same view.
                                                                                                webSettings.setSupportMultipleWindows(false);
                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                                                                    // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE. The
                                                                                                    // setting only exists from API 21, hence the guard.
                                                                                                    webSettings.setMixedContentMode(2);
                                                                                                }

                                                                                                // Geolocation settings are applied only if the
                                                                                                // view's flag is true at this point, after
                                                                                                // setLocationEnabled(false) above.
                                                                                                if (dhirview.geolocationEnabled) {
                                                                                                    webSettings.setGeolocationEnabled(true);
                                                                                                    webSettings.setGeolocationDatabasePath(dhirview.getContext().getFilesDir().getPath());
                                                                                                }

                                                                                                // Download, chrome and page clients each receive the
                                                                                                // view itself, so they share its state.
                                                                                                dhirview.setDownloadListener(new DhirDownloadListener(dhirview));
                                                                                                dhirview.setWebChromeClient(new CustomWebChromeClient(dhirview));
                                                                                                dhirview.setWebViewClient(new DhirWebViewClient(dhirview));
                                                                                                this.dhirMenu = (DhirHMenu) this.findViewById(R.id.dhirmenu);
                                                                                                // Each tab's container gets a MainClickListener with
                                                                                                // its own selector: 2 for home, 6 for notifications,
                                                                                                // 0 for menu.
                                                                                                MenuItemView homeNavItem = this.dhirMenu.addTab("home", R.drawable.ic_home_filled, R.drawable.ic_home_filled, this.paleBlackColor, this.accentColor);
                                                                                                homeNavItem.container.setOnClickListener(new MainClickListener(this, 2));
                                                                                                this.homeNavItem = homeNavItem;
                                                                                                MenuItemView notifNavItem = this.dhirMenu.addTab("notification", R.drawable.ic_notif, R.drawable.ic_notif, this.paleBlackColor, this.accentColor);
                                                                                                notifNavItem.container.setOnClickListener(new MainClickListener(this, 6));
                                                                                                // Must be assigned before updateUnreadBadge below,
                                                                                                // which reads this tab's badge.
                                                                                                this.notifNavItem = notifNavItem;
                                                                                                ui.notifrecyclerview.setLayoutManager(new LinearLayoutManager(this));
                                                                                                // The adapter starts on the empty shared list; rows
                                                                                                // only arrive when refreshNotifications runs.
                                                                                                this.notifAdapter = new NotificationAdapter(this, this.notifications);
                                                                                                ui.notifrecyclerview.setAdapter(this.notifAdapter);
                                                                                                // Only the badge is filled here; the list itself
                                                                                                // stays empty until refreshNotifications runs.
                                                                                                this.updateUnreadBadge();
                                                                                                ui.clearAllNotificationButton.setOnClickListener(new MainClickListener(this, 7));
                                                                                                MenuItemView menuNavItem = this.dhirMenu.addTab("menu", R.drawable.ic_menu_hamburger, R.drawable.ic_menu_hamburger, this.paleBlackColor, this.accentColor);
                                                                                                menuNavItem.container.setOnClickListener(new MainClickListener(this, 0));
                                                                                                this.menuNavItem = menuNavItem;
                                                                                                // An activity opened from a notification marks that
                                                                                                // row read. onResume, which follows onCreate, calls
                                                                                                // updateUnreadBadge again, so the badge reflects the
                                                                                                // change.
                                                                                                if (this.getIntent().getStringExtra("notificationid") != null) {
                                                                                                    this.dbHelper.markRead(this.getIntent().getStringExtra("notificationid"));
                                                                                                }

                                                                                                // links on the own domain open in the web view, others in an external app
                                                                                                if (Objects.equals(this.getIntent().getAction(), "deeplink")) {
                                                                                                    String burl = this.getIntent().getStringExtra("burl");
                                                                                                    if (!burl.contains(":")) {
                                                                                                        burl = "https://" + burl;
                                                                                                    }

                                                                                                    if (this.isOwnDomainUrl(burl)) {
                                                                                                        this.browser.loadUrl(burl);
                                                                                                    } else {
                                                                                                        // Foreign links go to whatever app handles
                                                                                                        // ACTION_VIEW, while the home page loads behind them
                                                                                                        // so the view is not left blank.
                                                                                                        Intent browserIntent = new Intent("android.intent.action.VIEW");
                                                                                                        browserIntent.setData(Uri.parse(burl));
                                                                                                        this.startActivity(browserIntent);
                                                                                                        this.browser.loadUrl(this.homeUrl);
                                                                                                    }
                                                                                                } else {
                                                                                                    this.browser.loadUrl(this.homeUrl);
                                                                                                }

                                                                                                // Entries are added in grid order: home, then the
                                                                                                // three account items kept in fields, then the
                                                                                                // result and chart pages, forum and help.
                                                                                                ClickAction action = this.newPageAction("https://resultsboard.example/");
                                                                                                GridMenuItem menuItem = new GridMenuItem("home", R.drawable.ic_home_filled, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/login");
                                                                                                this.loginItem = new GridMenuItem("Log In", R.drawable.ic_person, action);
                                                                                                action = this.newPageAction("https://resultsboard.example/registration");
                                                                                                this.registerItem = new GridMenuItem("Register", R.drawable.ic_person, action);
                                                                                                action = this.newPageAction("https://resultsboard.example/front/logout");
                                                                                                this.logoutItem = new GridMenuItem("Log Out", R.drawable.ic_logout, action);
                                                                                                this.menuItems.add(this.loginItem);
                                                                                                this.menuItems.add(this.registerItem);
                                                                                                this.menuItems.add(this.logoutItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/single");
                                                                                                menuItem = new GridMenuItem("Single", R.drawable.ic_single, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/jodi");
                                                                                                menuItem = new GridMenuItem("Jodi", R.drawable.ic_jodi_chart, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/single-patti");
                                                                                                menuItem = new GridMenuItem("Single Patti", R.drawable.ic_single, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/double-patti");
                                                                                                menuItem = new GridMenuItem("Double Patti", R.drawable.ic_double, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/tripple-patti");
                                                                                                menuItem = new GridMenuItem("Tripple Patti", R.drawable.ic_tripple, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/jodi-chart-list");
                                                                                                menuItem = new GridMenuItem("Jodi Chart", R.drawable.ic_jodi_chart, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/panel-chart-list");
                                                                                                menuItem = new GridMenuItem("Panel Chart", R.drawable.ic_chart, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/front/forum");
                                                                                                menuItem = new GridMenuItem("Expert Forum", R.drawable.ic_forum, action);
                                                                                                this.menuItems.add(menuItem);
                                                                                                action = this.newPageAction("https://resultsboard.example/how-to-play-matka");
                                                                                                menuItem = new GridMenuItem("How to play", R.drawable.ic_help, action);
                                                                                                this.menuItems.add(menuItem);

                                                                                                // Three vertical columns; the 13 entries fill four
                                                                                                // full rows and one row with a single item.
                                                                                                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                                                                                ui.menurecyclerview.setLayoutManager(gridLayoutManager);
                                                                                                this.menuAdapter = new GridMenuAdapter(this, this.menuItems);
                                                                                                ui.menurecyclerview.setAdapter(this.menuAdapter);
                                                                                                // Selector 1 for the menu button.
                                                                                                ui.menuButton.setOnClickListener(new MainClickListener(this, 1));
                                                                                                LinearLayout vmenu = ui.vmenuContainer;
                                                                                                this.drawerMenu = new ItemPanel(this, vmenu);
                                                                                                // addItem returns the entry, and adding sub-items to
                                                                                                // it makes it an expandable group with login and
                                                                                                // sign-up children.
                                                                                                ActionItem acm = this.drawerMenu.addItem("Join us", R.drawable.ic_person);
                                                                                                acm.addSubItem("Log In", R.drawable.ic_person, this.newPageAction("https://resultsboard.example/login"));
                                                                                                acm.addSubItem("Sign up", R.drawable.ic_add_box, this.newPageAction("https://resultsboard.example/registration"));
                                                                                                this.joinUsGroup = acm;
                                                                                                // Built directly rather than through drawerMenu, so
                                                                                                // it is not part of the drawer list at this point.
                                                                                                this.logOutItem = new ActionItem("Log Out", R.drawable.ic_logout);
                                                                                                this.logOutItem.textColor = Color.parseColor("#6e6d6d");
                                                                                                this.logOutItem.callback = this.newPageAction("https://resultsboard.example/front/logout");
                                                                                                // addLink takes its action in the call, whereas
                                                                                                // addItem entries get their callback assigned
                                                                                                // afterwards.
                                                                                                this.drawerMenu.addLink("Home", R.drawable.ic_home_filled, this.newPageAction("https://resultsboard.example/"));
                                                                                                this.drawerMenu.addLink("Single", R.drawable.ic_single, this.newPageAction("https://resultsboard.example/single"));
                                                                                                this.drawerMenu.addLink("Jodi", R.drawable.ic_join, this.newPageAction("https://resultsboard.example/jodi"));
                                                                                                this.drawerMenu.addLink("Single Patti", R.drawable.ic_single, this.newPageAction("https://resultsboard.example/single-patti"));
                                                                                                this.drawerMenu.addLink("Double Patti", R.drawable.ic_double, this.newPageAction("https://resultsboard.example/double-patti"));
                                                                                                this.drawerMenu.addLink("Tripple Patti", R.drawable.ic_tripple, this.newPageAction("https://resultsboard.example/tripple-patti"));
                                                                                                this.drawerMenu.addLink("Half Sangam", R.drawable.ic_star_half, this.newPageAction("https://resultsboard.example/half-sangam"));
                                                                                                this.drawerMenu.addLink("Full Sangam", R.drawable.ic_star_full, this.newPageAction("https://resultsboard.example/full-sangam"));
                                                                                                this.drawerMenu.addLink("Jodi Chart", R.drawable.ic_jodi_chart, this.newPageAction("https://resultsboard.example/jodi-chart-list"));
                                                                                                this.drawerMenu.addLink("Panel Chart", R.drawable.ic_chart, this.newPageAction("https://resultsboard.example/panel-chart-list"));
                                                                                                this.drawerMenu.addLink("Expert Forum", R.drawable.ic_forum, this.newPageAction("https://resultsboard.example/front/forum"));
                                                                                                this.drawerMenu.addLink("How to play", R.drawable.ic_help, this.newPageAction("https://resultsboard.example/how-to-play-matka"));
                                                                                                this.drawerMenu.addItem("Share " + this.appName, R.drawable.ic_share).callback = new DialogActionHandler(this, 0);
                                                                                                this.drawerMenu.addItem("Rate " + this.appName, R.drawable.ic_rate).callback = new ToolbarActionHandler(this, 0);
                                                                                                this.drawerMenu.addItem("Share current page", R.drawable.ic_share).callback = new DialogActionHandler(this, 1);
                                                                                                this.drawerMenu.addItem("Open in browser", R.drawable.ic_open_in_browser).callback = new ToolbarActionHandler(this, 1);
                                                                                                // The bookmark toggle is added last;
                                                                                                // refreshBookmarkState changes its title and icon to
                                                                                                // match the current page.
                                                                                                this.bookmarkItem = this.drawerMenu.addLink("add bookmark", R.drawable.ic_bookmark_border, new ToolbarActionHandler(this, 2));

                                                                                                // attach the drawer menu list to its container
                                                                                                ItemPanel panel = this.drawerMenu;
                                                                                                MenuListView listView = panel.listView;
                                                                                                // -1 is MATCH_PARENT for both width and height.
                                                                                                listView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
                                                                                                // Null indicators and dividers remove the list's
                                                                                                // default arrows and separator lines.
                                                                                                listView.setChildIndicator(null);
                                                                                                listView.setGroupIndicator(null);
                                                                                                listView.setDivider(null);
                                                                                                listView.setChildDivider(null);
                                                                                                ArrayList panelItems = panel.combinedItems;
                                                                                                // The adapter is built over the panel's combined
                                                                                                // list, and refresh runs before the adapter is
                                                                                                // attached to the list view.
                                                                                                panel.adapter = new MenuGroupAdapter(panel, panelItems);
                                                                                                panel.refresh(panel.currentItems);
                                                                                                listView.setOnGroupClickListener(new GroupClickListener(panel));
                                                                                                listView.setOnChildClickListener(new ChildClickListener(panel));
                                                                                                listView.setOnItemLongClickListener(new BookmarkLongClickListener(panel));
                                                                                                listView.setAdapter(panel.adapter);
                                                                                                // The list view is added to its container only after
                                                                                                // the adapter and listeners are in place.
                                                                                                panel.container.addView(listView);
                                                                                                // Runs only after the panel is wired, since it sets
                                                                                                // bookmarkItem's state and calls drawerMenu.refresh.
                                                                                                this.refreshBookmarkState();
                                                                                                // Asks only when geolocation is enabled and either
                                                                                                // location permission is missing (0 is
                                                                                                // PERMISSION_GRANTED); the two buttons use
                                                                                                // DialogClickListener selectors 5 and 4.
                                                                                                if (this.browser.geolocationEnabled && (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0)) {
                                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                                                                                    builder.setTitle("Grant permission");
                                                                                                    builder.setMessage("Please grant permissions for better experience");
                                                                                                    builder.setPositiveButton("Okay", new DialogClickListener(this, 5));
                                                                                                    builder.setNegativeButton("Cancel", new DialogClickListener(this, 4));
                                                                                                    builder.show();
                                                                                                }

                                                                                                // subscribe to the package topic once the topic subscriber is ready
                                                                                                String packageName;
                                                                                                // subscribeToTopic returns at once with a Task; the
                                                                                                // completion listener receives the outcome later.
                                                                                                // The catch only covers exceptions thrown
                                                                                                // synchronously, such as getInstance failing.
                                                                                                FirebaseMessaging firebaseMessage;
                                                                                                try {
                                                                                                    packageName = this.getPackageName();
                                                                                                    firebaseMessage = FirebaseMessaging.getInstance();
                                                                                                    Task task = firebaseMessage.subscribeToTopic(packageName);
                                                                                                    task.addOnCompleteListener(new Initializer(3, this, packageName));
                                                                                                } catch (Exception e) {
                                                                                                    e.printStackTrace();
                                                                                                }

                                                                                                // subscribe to the topic shared by all installs
                                                                                                try {
                                                                                                    // The topic shared by all installs; its completion
                                                                                                    // goes to DialogActionHandler selector 3.
                                                                                                    packageName = "all";
                                                                                                    firebaseMessage = FirebaseMessaging.getInstance();
                                                                                                    Task task = firebaseMessage.subscribeToTopic(packageName);
                                                                                                    task.addOnCompleteListener(new DialogActionHandler(this, 3));
                                                                                                } catch (Exception e) {
                                                                                                    e.printStackTrace();
                                                                                                }

                                                                                                // POST_NOTIFICATIONS is a runtime permission only
                                                                                                // from API 33. It is requested when not granted and
                                                                                                // no rationale is due, which covers the first
                                                                                                // request and a permanent denial.
                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                                                                    if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0 && !this.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                                                                                                        this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                                                                                                    }
                                                                                                }

                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                                                    // Channels exist from API 26. Importance 4 is
                                                                                                    // IMPORTANCE_HIGH, and -65536 is opaque red
                                                                                                    // 0xFFFF0000.
                                                                                                    NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
                                                                                                    NotificationChannel notificationChannel = new NotificationChannel("promo_notices", "promo_notices", 4);
                                                                                                    notificationChannel.setDescription("promotional notifications");
                                                                                                    notificationChannel.enableLights(true);
                                                                                                    notificationChannel.setLightColor(-65536);
                                                                                                    notificationChannel.enableVibration(true);
                                                                                                    notificationChannel.setShowBadge(true);
                                                                                                    // The first value is the delay before vibrating, in
                                                                                                    // milliseconds; the rest alternate between on and
                                                                                                    // off durations.
                                                                                                    notificationChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                                                                                                    notificationChannel.setImportance(4);
                                                                                                    notificationManager.createNotificationChannel(notificationChannel);
                                                                                                }

                                                                                                // createNotificationChannel with an id that already
                                                                                                // exists keeps the existing channel's importance,
                                                                                                // lights and vibration; only name and description
                                                                                                // can change this way.
                                                                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                                                    NotificationManager notificationManager = (NotificationManager) this.getSystemService("notification");
                                                                                                    NotificationChannel notificationChannel = new NotificationChannel("promo_notices", "promo_notices", 4);
                                                                                                    notificationChannel.setDescription("promotional notifications");
                                                                                                    notificationChannel.enableLights(true);
                                                                                                    notificationChannel.setLightColor(-65536);
                                                                                                    notificationChannel.enableVibration(true);
                                                                                                    notificationChannel.setImportance(4);
                                                                                                    notificationChannel.setShowBadge(true);
                                                                                                    notificationChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                                                                                                    notificationManager.createNotificationChannel(notificationChannel);
                                                                                                }

                                                                                                // Stored in a field so onDestroy can remove the same
                                                                                                // instance from the root's view tree observer.
                                                                                                this.layoutListener = new LayoutListener(4, this);
                                                                                                ui.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
                                                                                                // Returning here skips the exception below, which
                                                                                                // only runs when some required view was missing.
                                                                                                return;
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        // No earlier assignment named this view, so i is set
                                                                                        // here before falling through to the throw.
                                                                                        i = R.id.progressBar2;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Each of these else branches records the missing ID that the
                                    // chain did not assign beforehand.
                                    i = R.id.errortext;
                                }
                            } else {
                                i = R.id.errorlayout;
                            }
                        } else {
                            i = R.id.dhirmenu;
                        }
                    }
                }
            } else {
                // If bottomnavspace itself is missing, i keeps its initial value and the message
                // names it.
                i = R.id.bottomsheet;
            }
        }

        // getResourceName gives the full name, for example "<package>:id/errpic".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        if (this.layoutListener != null) {
            ui.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }

        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        if (intent.getStringExtra("notificationid") != null) {
            this.dbHelper.markRead(intent.getStringExtra("notificationid"));
        }

        if (Objects.equals(intent.getAction(), "deeplink")) {
            String burl = intent.getStringExtra("burl");
            // Scheme-less values get the https prefix, exactly as in onCreate.
            if (!burl.contains(":")) {
                burl = "https://" + burl;
            }

            if (this.isOwnDomainUrl(burl)) {
                this.browser.loadUrl(burl);
            } else {
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                browserIntent.setData(Uri.parse(burl));
                this.startActivity(browserIntent);
            }
        }

        // The inherited handler runs after this class has acted on the intent.
        this.handleNewIntent(intent);
    }

    @Override
    public final void onPause() {
        this.unregisterReceiver(this.notificationReceiver);
        this.handlePause();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        DhirView dhirview = this.browser;
        String log_tag = "logevent";
        if (requestCode == 2) {
            if (dhirview.permissionCallback != null && dhirview.permissionOrigin != null) {
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    Log.d(log_tag, "onRequestPermissionsResult:  permission granted");
                    dhirview.permissionCallback.invoke(dhirview.permissionOrigin, true, false);
                } else {
                    Log.d(log_tag, "onRequestPermissionsResult:  permission not granted");
                    dhirview.permissionCallback.invoke(dhirview.permissionOrigin, false, false);
                }
            } else {
                Log.d(log_tag, "onRequestPermissionsResult:  callback and origin null");
            }
        }

        // Every request code, including 2, is also passed to the inherited handler.
        this.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 registration goes through ReceiverCompat; older versions use the plain
            // call.
            ReceiverCompat.register(this, this.notificationReceiver, new IntentFilter("dhirnotification"));
        } else {
            this.registerReceiver(this.notificationReceiver, new IntentFilter("dhirnotification"));
        }

        this.updateUnreadBadge();
        if (this.notifSheetBehavior.getState() != 5) {
            this.refreshNotifications();
        }

        this.handleResume();
    }

    public void navclick(View v) {
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Has the public void (View) signature that an android:onClick attribute needs. Reloads
     * whatever page the browser currently holds.
     */
    public void tryagain(View v) {
        this.browser.reload();
    }

    /**
     * The only path to the platform back behaviour, used by performDefaultBack.
     */
    private void defaultOnBackPressed() {
        super.onBackPressed();
    }

    private boolean isOwnDomainUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Uri gives a null scheme for relative strings and a null host for forms such as
        // "mailto:", so both count as foreign.
        if (scheme == null || host == null
                || !(scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))) {
            return false;
        }

        host = host.toLowerCase(Locale.ROOT);
        return host.equals(this.domain) || host.endsWith("." + this.domain);
    }

}
