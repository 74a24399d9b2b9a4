/*
 * Handles a dialog button by its kind. Kind 0 does nothing. Any other kind sets READ to 1 on the
 * NOTIFICATIONS rows whose READ is 0, then has the activity refresh its unread badge and its
 * notification list.
 */
package app.galvozo.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.galvozo.org.MainActivity;

import helpers.Listener;

public final class MarkNotificationsReadListener implements DialogInterface.OnClickListener {

    public final MainClickListener owner;
    public final int kind;

    public MarkNotificationsReadListener(MainClickListener owner, int kind) {

        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:

                break;
            default:
                // Marks every unread notification as read
                MainClickListener mainClickListener = this.owner;
                Listener dbHelper = mainClickListener.activity.dbHelper;
                ContentValues values = new ContentValues();
                // The row filter binds READ against "0", so rows that are already read do not
                // match and stay unchanged.
                values.put("READ", Integer.valueOf(1));
                ((SQLiteDatabase) dbHelper.database).update("NOTIFICATIONS", values, "READ = ?", new String[]{"0"});
                MainActivity activity = mainClickListener.activity;
                // Both refreshes run after the synchronous update returns, so they see the new
                // READ values.
                activity.updateUnreadBadge();
                activity.refreshNotifications();


                break;
        }
    }
}
