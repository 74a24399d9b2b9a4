/*
 * Caches the card, title and icon views of one grid menu cell so binding needs no repeated
 * lookups. The adapter checks that the title and icon exist before it builds a holder, and the
 * container is looked up by id inside the given card.
 */
package app.galvozo.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.galvozo.xyz.R;

public final class GridMenuViewHolder extends RecyclerView.ViewHolder {

    public final CardView container;
    public final TextView title;
    public final ImageView icon;

    public GridMenuViewHolder(CardView itemView) {
        super(itemView);

        this.container = (CardView) itemView.findViewById(R.id.gridmenu_container);
        this.title = (TextView) itemView.findViewById(R.id.gridmenu_title);
        this.icon = (ImageView) itemView.findViewById(R.id.gridmenu_icon);
    }
}
