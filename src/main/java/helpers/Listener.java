/*
 * One class with two roles chosen by kind: kind 8 owns an AppDatabaseHelper and runs queries on
 * the BOOKMARKS and NOTIFICATIONS tables, while kind 9 only carries a bookmark's name and URL. The
 * constructor never opens a database, so the database field must be assigned before any query
 * method is called, or they throw NullPointerException.
 */
package helpers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.galvozo.org.MainActivity;
import app.galvozo.ui.AppDatabaseHelper;

/**
 * Kind 8 holds the app's database (bookmarks and notifications); kind 9 is one bookmark entry of
 * the list menu, with its title and URL.
 */
public final class Listener {

    public final int kind;
    public final MainActivity activity;
    public final String name;
    public final String url;
    public final AppDatabaseHelper openHelper;
    public SQLiteDatabase database;

    public Listener(MainActivity activity, int kind) {
        this(activity, null, null, kind);
    }

    public Listener(MainActivity activity, String name, String url, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.name = name;
        this.url = url;
        // Only kind 8 gets a helper; for other kinds openHelper stays null.
        this.openHelper = kind == 8 ? new AppDatabaseHelper(activity) : null;
    }

    /**
     * Returns the stored URL when a bookmark for url exists, else null.
     */
    public String findBookmark(String url) {
        Cursor data = database.query("BOOKMARKS", new String[]{"URL"}, "URL=?", new String[]{url}, null, null, null);
        try {
            // Matches the URL column exactly, with the URL passed as a bound argument; when no row
            // matches, the cursor is empty and null is returned.
            return data.moveToFirst() ? data.getString(0) : null;
        } finally {
            data.close();
        }
    }

    public int getUnreadCount() {
        // Counts rows whose READ is 0; for example, two unread rows and one read row give 2. The
        // long count is cast to int.
        return (int) DatabaseUtils.queryNumEntries(database, "NOTIFICATIONS", "READ=?", new String[]{"0"});
    }

    public void markRead(String id) {
        ContentValues values = new ContentValues();
        values.put("READ", 1);
        // An id that matches no row updates nothing and raises no error.
        database.update("NOTIFICATIONS", values, "ID=?", new String[]{id});
    }
}
