/*
 * Menu actions picked by index: 0 opens the app's store page, 1 opens the current page in an
 * external app, and any other index toggles a bookmark for the current page. Bookmarks are stored
 * in the BOOKMARKS table through the activity's db helper, with the favicon saved as PNG bytes,
 * and the activity's bookmark state is refreshed after each change.
 */
package app.galvozo.ui;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.galvozo.org.MainActivity;

import app.menu.expandable.ClickCallback;

import helpers.Listener;

import java.io.ByteArrayOutputStream;

/**
 * Also the PageListener on the view; both web clients cast pageListener back to this class to
 * reach the activity.
 */
public final class ToolbarActionHandler implements ClickCallback, PageListener {

    public final int index;
    public final MainActivity activity;

    public ToolbarActionHandler(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void invoke() {
        switch (this.index) {
            case 0:
                Uri uri = Uri.parse("market://details?id=" + this.activity.getBaseContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store off the back stack. API 21 and above use
                // NEW_DOCUMENT, and older versions use the CLEAR_WHEN_TASK_RESET flag in its
                // place.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        : Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                goToMarket.addFlags(flags);

                try {
                    this.activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When no app handles market: URIs, the same listing opens as a web URL.
                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getBaseContext().getPackageName())));
                    break;
                }
                break;
            case 1:
                // The current page's URL is passed to whichever app handles ACTION_VIEW for it.
                this.activity.startActivity((new Intent(Intent.ACTION_VIEW)).setData(Uri.parse(this.activity.browser.getUrl())));
                break;
            default:
                if (this.activity.isBookmarked) {
                    ((SQLiteDatabase) this.activity.dbHelper.database).delete("BOOKMARKS", "URL=?", new String[]{this.activity.browser.getUrl()});
                    this.activity.refreshBookmarkState();

                } else {
                    try {
                        Bitmap favicon = this.activity.browser.getFavicon();
                        // Without a page favicon, the last stored notificationIcon is used. If
                        // that is null too, compress throws, the catch below takes it, and nothing
                        // is saved.
                        this.activity.notificationIcon =
                                favicon == null ? this.activity.notificationIcon : favicon;

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        this.activity.notificationIcon.compress(Bitmap.CompressFormat.PNG, 100, bs);

                        byte[] imageInByte = bs.toByteArray();


                        String URL = this.activity.browser.getUrl();
                        String TITLE = this.activity.browser.getTitle();

                        Listener dbHelper = this.activity.dbHelper;
                        Listener store;

                        //checking if its already present
                        store = dbHelper;
                        // Any existing row for the URL is removed first, so re-adding never leaves
                        // duplicate bookmarks.
                        String storedUrl = store.findBookmark(URL);
                        if (storedUrl != null) {
                            ((SQLiteDatabase) store.database).delete("BOOKMARKS", "URL=?", new String[]{URL});
                        }

                        ContentValues values;
                        values = new ContentValues();
                        values.put("URL", (URL));
                        values.put("TITLE", (TITLE));
                        // PNG compression ignores the quality value of 100; the stored blob is
                        // lossless either way.
                        values.put("FAVICON", (imageInByte));
                        ((SQLiteDatabase) store.database).insert("BOOKMARKS", null, values);


                        // Refreshed after the insert so the toolbar shows the page as bookmarked.
                        this.activity.refreshBookmarkState();
                        Toast toast = Toast.makeText(this.activity.getBaseContext(), "Bookmark added, Long press to remove.", Toast.LENGTH_LONG);
                        toast.show();


                        Bundle bundle = new Bundle();
                        bundle.putString("page_url", activity.browser.getUrl());
                        bundle.putString("page_title", activity.browser.getTitle());
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
