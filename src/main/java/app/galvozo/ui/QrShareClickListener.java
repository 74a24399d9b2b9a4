/*
 * Picks the share text by kind, wraps it in a plain-text ACTION_SEND intent and starts it through
 * the system chooser from the handler's activity.
 */
package app.galvozo.ui;

import android.content.Intent;
import android.view.View;

import app.galvozo.org.MainActivity;

/**
 * The share button of the QR dialog: kind 1 shares the app's store link, kind 2 the current page.
 */
public final class QrShareClickListener implements View.OnClickListener {

    public final int kind;
    public final DialogActionHandler handler;

    public QrShareClickListener(int kind, DialogActionHandler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = this.handler.activity;
        String text;
        switch (this.kind) {
            case 1:
                // The text is the Play Store details link built from this app's package name.
                text = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                break;
            case 2:
            // Any kind other than 1 falls through to here and shares the URL the web view first
            // requested for the current page.
            default:
                text = activity.browser.getOriginalUrl();
                break;
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
