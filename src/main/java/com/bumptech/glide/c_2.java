package com.bumptech.glide;

import android.view.View;

/**
 * Looks up the views of an inflated layout.
 */
public final class c_2 {

    /**
     * Returns the view with the given id inside view, or null when the layout has none.
     */
    public static View h(View view, int id) {
        return view.findViewById(id);
    }
}
