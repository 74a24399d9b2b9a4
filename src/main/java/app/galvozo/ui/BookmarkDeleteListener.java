package app.galvozo.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.galvozo.org.MainActivity;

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
                s1.s_2 entry = (s1.s_2) this.target;
                // target's q holds the activity and p the URL, and the delete removes every row
                // whose URL matches exactly.
                MainActivity activity = (MainActivity) entry.q;
                ((SQLiteDatabase) activity.dbHelper.o).delete("BOOKMARKS", "URL=?", new String[]{(String) entry.p});
                activity.refreshBookmarkState();


                break;
            default:

                break;
        }
    }
}
