/*
 * Responds to a tap on one notification row. If the item has a URL, it restarts MainActivity with
 * the "deeplink" action and the URL in the "burl" extra. It then sets the activity's notification
 * sheet to state 5, marks the item read in the database and redraws that row.
 */
package app.galvozo.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.galvozo.org.MainActivity;

import main.NotificationAdapter;
import main.NotificationItem;

public final class NotificationClickListener implements View.OnClickListener {

    public final NotificationAdapter adapter;
    public final NotificationItem item;
    public final NotificationViewHolder viewHolder;

    public NotificationClickListener(NotificationAdapter adapter, NotificationItem item, NotificationViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Opens the notification's link, hides the sheet and marks the entry as read
        NotificationAdapter notificationAdapter = this.adapter;
        MainActivity activity = notificationAdapter.activity;
        Context activityCtx = notificationAdapter.activity;
        // An item with no URL opens nothing, but it is still hidden and marked read.
        if (this.item.url != null) {
            activity.startActivity(new Intent(activityCtx, MainActivity.class).setAction("deeplink").putExtra("burl", this.item.url));
        }
        activity.notifSheetBehavior.setState(5);
        activity.dbHelper.markRead(this.item.id);
        // The position is read when the tap happens, not when the listener is built, so the
        // redrawn row is right even after items above it move.
        this.adapter.notifyItemChanged(this.viewHolder.getAdapterPosition());
    }
}
