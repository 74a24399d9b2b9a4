/*
 * Creates the app's SQLite database with three tables: key/value settings, bookmarks with a
 * favicon blob, and notifications with a read flag. Any version change drops every table and
 * rebuilds the empty schema, so no stored data survives an upgrade.
 */
package app.galvozo.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AppDatabaseHelper extends SQLiteOpenHelper {

    public AppDatabaseHelper(Context context) {
        // Schema version 1; raising this number makes the framework call onUpgrade on existing
        // installs.
        super(context, "database.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("create table SETTINGS( "
                + "ID integer primary key autoincrement,"
                + "KEY  text,"
                + "VALUE text); ");

        database.execSQL("create table BOOKMARKS( "
                + "ID integer primary key autoincrement,"
                + "URL  text,"
                + "TITLE text,"
                + "FAVICON blob); ");

        database.execSQL("create table NOTIFICATIONS( "
                + "ID integer primary key autoincrement,"
                + "TITLE text, "
                + "BODY text , "
                + "URL  text, "
                + "IMAGE text , "
                + "READ integer); ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // IF EXISTS lets these drops succeed even when a table was never created, as with
        // TEMPLATE, which onCreate does not make.
        database.execSQL("DROP TABLE IF EXISTS TEMPLATE");
        database.execSQL("DROP TABLE IF EXISTS SETTINGS");
        database.execSQL("DROP TABLE IF EXISTS BOOKMARKS");
        database.execSQL("DROP TABLE IF EXISTS NOTIFICATIONS");
        // Rebuilding through onCreate keeps an upgraded schema identical to a fresh install.
        onCreate(database);
    }
}
