/*
 * Keeps one notification card and looks up its title, body, image and read-indicator child views
 * once, at construction. Binding code can then reach these views through fields instead of
 * searching the layout each time.
 */
package app.galvozo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.galvozo.xyz.R;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final CardView container;
    public final TextView titleView;
    public final TextView bodyView;
    public final ImageView imageView;
    public final View readIndicator;

    public NotificationViewHolder(CardView v) {
        super(v);


        // The container is found by id inside v, so it may be a child card rather than v itself.
        // findViewById gives null for any id that the inflated layout lacks.
        this.container = (CardView) v.findViewById(R.id.notification_container);
        this.titleView = (TextView) v.findViewById(R.id.notification_title);
        this.bodyView = (TextView) v.findViewById(R.id.notification_body);
        this.imageView = (ImageView) v.findViewById(R.id.notification_image);
        this.readIndicator = v.findViewById(R.id.read_identifier);

    }
}
