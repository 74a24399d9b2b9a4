/*
 * Whatever intent arrives, onReceive calls refreshNotifications on the activity given at
 * construction. The intent's action and extras are not examined, so every broadcast the receiver
 * is registered for triggers a refresh.
 */
package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.galvozo.org.MainActivity;

/**
 * Receives the "dhirnotification" broadcast that the push service sends for each new message, and
 * refreshes the unread badge and the notification list.
 */
public final class NotificationReceiver extends BroadcastReceiver {

    public final int kind;
    public final MainActivity activity;

    public NotificationReceiver(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.refreshNotifications();
    }
}
