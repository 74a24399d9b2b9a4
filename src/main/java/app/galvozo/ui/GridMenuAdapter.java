/*
 * Adapter for a grid menu of cards. Each GridMenuItem gets its HTML-formatted title, an icon
 * resource and a card color picked at random from a fixed palette. Cells are inflated from
 * item_gridmenu, the icon and title views are checked when the holder is created, and a tap goes
 * to a GridMenuClickListener carrying the item.
 */
package app.galvozo.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.galvozo.xyz.R;

import java.util.List;

public final class GridMenuAdapter extends RecyclerView.Adapter {

    public final Context context;

    /**
     * Raw list whose entries must be GridMenuItem; onBindViewHolder casts each one.
     */
    public final List items;
    /**
     * Eight card colors; the index drawn in onBindViewHolder always falls inside this array.
     */
    public final int[] colors = new int[]{
            Color.parseColor("#414040"),
            Color.parseColor("#00897B"),
            Color.parseColor("#09638D"),
            Color.parseColor("#8E24AA"),
            Color.parseColor("#D81B60"),
            Color.parseColor("#F57C00"),
            Color.parseColor("#827717"),
            Color.parseColor("#BF360C")
    };

    public GridMenuAdapter(Context activity, List items) {
        this.items = items;
        this.context = activity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridMenuViewHolder gHolder = (GridMenuViewHolder) holder;

        GridMenuItem item = (GridMenuItem) this.items.get(position);

        // Titles are read as HTML, so tags in the title text become styled text.
        Spanned text = Html.fromHtml(item.title);//setting the header name from the text
        gHolder.title.setText(text);

        gHolder.icon.setImageResource(item.iconRes);

        // Create the color an set it to the card
        int colorCount = colors.length;
        // Math.random() is in [0, 1), so with 8 colors the product is in [0, 8) and the int cast
        // gives 0..7. A new color is drawn on every bind, so a card can change color when it
        // scrolls back into view.
        int colorIndex = (int) (((Math.random() * colorCount) + 0));
        int color = colors[colorIndex];
        gHolder.container.setCardBackgroundColor(color);

        // A new listener is made on each bind so it always carries the item at this position.
        View.OnClickListener listener = new GridMenuClickListener(2, this, item);


        gHolder.container.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be an Activity, or this cast throws.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_gridmenu, parent, false);
        CardView card = (CardView) view;
        // both child views must be present in the inflated layout
        int missingId = R.id.gridmenu_icon;
        // missingId follows the check that failed: with no title view, the message names
        // gridmenu_title. The container id is never checked.
        if (view.findViewById(R.id.gridmenu_icon) != null) {
            missingId = R.id.gridmenu_title;
            if (view.findViewById(R.id.gridmenu_title) != null) {
                return new GridMenuViewHolder(card);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
