/*
 * On every global layout pass it measures how much shorter the content root is than the window,
 * and sets the navigation bar and its spacer to the same visibility.
 */
package layout;

import android.view.View;
import android.view.ViewTreeObserver;

import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

/**
 * Hides the bottom navigation while the soft keyboard covers part of the window, that is while the
 * content is much shorter than the window.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final MainActivity activity;

    public LayoutListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View root = this.activity.ui.rootView;
        int windowHeight = root.getRootView().getHeight();
        // The keyboard counts as up when the gap exceeds a quarter of the window. With a 1280 px
        // window and an 800 px root, the gap of 480 exceeds 320, so both views are hidden; a 1200
        // px root leaves a gap of 80 and shows them.
        boolean keyboardUp = windowHeight - root.getHeight() > windowHeight / 4;
        int visibility;
        if (keyboardUp) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        this.activity.findViewById(R.id.dhirmenu).setVisibility(visibility);
        this.activity.findViewById(R.id.bottomnavspace).setVisibility(visibility);
    }
}
