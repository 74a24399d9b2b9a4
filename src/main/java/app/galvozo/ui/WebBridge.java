/*
 * Exposes methods to the page's JavaScript. WebView calls @JavascriptInterface methods on a
 * background thread, so each one wraps its argument in a task and passes it to the activity's
 * runOnUiThread.
 */
package app.galvozo.ui;

import android.webkit.JavascriptInterface;

import app.galvozo.org.MainActivity;

public final class WebBridge {

    public final MainActivity activity;

    public WebBridge(MainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void subscribeForNotif(final String topic) {
        SubscribeTask task = new SubscribeTask(11, this, topic);

        // runOnUiThread runs the task at once when already on the UI thread, and queues it
        // otherwise.
        this.activity.runOnUiThread(task);
    }

    @JavascriptInterface
    public void unsubscribeForNotif() {
        UnsubscribeTask task = new UnsubscribeTask(10, this);

        this.activity.runOnUiThread(task);
    }

    @android.webkit.JavascriptInterface
    public void updatestatus(final boolean loggedOut) {
        StatusUpdateTask task = new StatusUpdateTask(this, loggedOut, 0);
        this.activity.runOnUiThread(task);
    }
}
