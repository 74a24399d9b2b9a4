package app.galvozo.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.galvozo.org.MainActivity;

import helpers.Listener;

/**
 * Dialog click handler whose action is picked by kind. Only kind 1 does anything; every other kind
 * ignores the click.
 */
public final class BookmarkDeleteListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final int kind;

    public BookmarkDeleteListener(int kind, Object target) {

        this.kind = kind;
        this.target = target;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                // Removes the bookmark stored for this URL and refreshes the bookmark icon
                Listener entry = (Listener) this.target;
                // target holds the activity and the URL, and the delete removes every row
                // whose URL matches exactly.
                MainActivity activity = (MainActivity) entry.activity;
                ((SQLiteDatabase) activity.dbHelper.database).delete("BOOKMARKS", "URL=?", new String[]{(String) entry.url});
                activity.refreshBookmarkState();


                break;
            default:

                break;
        }
    }
}
