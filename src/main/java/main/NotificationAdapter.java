/*
 * Binds NotificationItem objects to cards. Each bind sets the title, body and unread dot, shows or
 * hides the image, and gives the card a NotificationClickListener that holds this adapter, the
 * item and the card. Images load on a new thread per bind, and when the thread returns, the image
 * view's tag decides whether the result still belongs to the card.
 */
package main;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.galvozo.org.MainActivity;
import app.galvozo.ui.NotificationClickListener;
import app.galvozo.ui.NotificationViewHolder;
import app.galvozo.ui.ResourceStreamLoader;
import app.galvozo.xyz.R;

import java.util.List;

/**
 * Lists the stored notifications in the notification sheet.
 */
public final class NotificationAdapter extends RecyclerView.Adapter {

    public final MainActivity activity;
    /**
     * A raw List; every element must be a NotificationItem, or binding fails on the cast.
     */
    public final List items;

    public NotificationAdapter(MainActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card to itself.
        return new NotificationViewHolder((CardView) this.activity.getLayoutInflater().inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder card = (NotificationViewHolder) holder;
        NotificationItem item = (NotificationItem) this.items.get(position);
        card.titleView.setText(item.title);
        card.bodyView.setText(item.body);
        card.readIndicator.setVisibility(item.read ? View.GONE : View.VISIBLE);
        // Holders are reused, so the previous item's bitmap is cleared first; without this a
        // recycled card would show the old picture until the new one arrived.
        card.imageView.setImageBitmap(null);
        card.imageView.setVisibility(item.image == null ? View.GONE : View.VISIBLE);
        if (item.image != null) {
            // the image is fetched off the main thread and shown if the card still holds the item
            card.imageView.setTag(item.image);
            new Thread(() -> {
                Bitmap bitmap = ResourceStreamLoader.downloadBitmap(item.image);
                card.imageView.post(() -> {
                    // If the card was rebound from item A to item B, both with images, before A's
                    // download ended, the tag now holds B's URL and A's bitmap is dropped.
                    if (!item.image.equals(card.imageView.getTag())) {
                        return;
                    }
                    // A null bitmap hides the image area rather than leaving it blank.
                    if (bitmap == null) {
                        card.imageView.setVisibility(View.GONE);
                    } else {
                        card.imageView.setImageBitmap(bitmap);
                    }
                });
            }).start();
        }
        card.container.setOnClickListener(new NotificationClickListener(this, item, card));
    }
}
