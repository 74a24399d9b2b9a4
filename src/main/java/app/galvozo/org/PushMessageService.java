/*
 * Turns each push message's data payload into three effects, in order: a NOTIFICATIONS row with
 * READ 0, a system notification built by ResourceStreamLoader, and a broadcast to this app. Keys
 * missing from the payload come back null from the map and are stored and passed on as null.
 */
package app.galvozo.org;

import android.content.ContentValues;
import android.content.Intent;

import app.galvozo.ui.AppDatabaseHelper;
import app.galvozo.ui.ResourceStreamLoader;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages: each one is stored unread, shown as a system notification, and
 * announced to the open app with the "dhirnotification" broadcast.
 */
public final class PushMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        ContentValues values = new ContentValues();
        values.put("TITLE", data.get("title"));
        values.put("BODY", data.get("body"));
        values.put("URL", data.get("url"));
        values.put("IMAGE", data.get("image"));
        values.put("READ", 0);
        AppDatabaseHelper database = new AppDatabaseHelper(this);
        long id;
        try {
            // insert returns the new row id, or -1 when the row can't be written; either value is
            // passed on as a string.
            id = database.getWritableDatabase().insert("NOTIFICATIONS", null, values);
        } finally {
            // Runs even if insert throws, so the helper is closed on every path.
            database.close();
        }
        new ResourceStreamLoader(this).showNotification(data.get("title"), data.get("body"), data.get("url"), data.get("image"), String.valueOf(id));
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(new Intent("dhirnotification").setPackage(getPackageName()));
    }
}
