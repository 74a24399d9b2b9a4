/*
 * Two static helpers: one converts density-independent sizes to pixels, the other turns drawable
 * resources into bitmaps through ActionItem.toBitmap.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import app.menu.expandable.ActionItem;

public final class ResourceUtils {

    public static float dpToPx(Context context, float dp) {
        // Multiplies by the screen density, so 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The drawable resource id as a bitmap, as menu items hold their icons.
     */
    public static Bitmap getDrawable(Context context, int id) {
        return ActionItem.toBitmap(ContextCompat.getDrawable(context, id));
    }
}
