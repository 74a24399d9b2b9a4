/*
 * Only kind 3 acts when invoked, loading url into the activity's web view; other kinds do nothing.
 */
package helpers;

import app.galvozo.org.MainActivity;
import app.menu.expandable.ClickCallback;

/**
 * Menu action picked by kind: kind 3 opens its URL in the app's web view.
 */
public final class ClickAction implements ClickCallback {

    public final int kind;
    public final MainActivity activity;
    public final String url;

    public ClickAction(int kind, MainActivity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void invoke() {
        switch (this.kind) {
            case 3:
                // The URL is loaded as given, with no host check in this class.
                this.activity.browser.loadUrl(this.url);
                break;
            default:
                break;
        }
    }
}
