/*
 * WebViewClient for the privacy page. It logs when a load succeeds or fails and makes the WebView
 * visible once a page finishes. Every link the page navigates to goes to the system as an
 * ACTION_VIEW intent instead of loading in place. The activity is used only to show a toast and
 * start that intent.
 */
package app.galvozo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.galvozo.org.MainActivity;

public final class PrivacyPageClient extends WebViewClient {

    public final MainActivity activity;

    public PrivacyPageClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("logevent", "privacy loaded");
        // Visibility is set here, after loading, rather than when the load starts, so the view
        // appears only once a page has finished.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This overload reports errors for any resource the page requests, not only the main
        // document, and they are only logged.
        Log.d("logevent", "privacy loading failure:" + error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        MainActivity activity = this.activity;
        // The long toast shows before the intent starts, so the user sees the URL even when no app
        // can open it.
        Toast.makeText(activity.getBaseContext(), "opening external link:" + url, Toast.LENGTH_LONG).show();

        // Let the system open every link outside this WebView
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged, and the WebView stays on the current page.
            Log.d("logevent", "no app for:" + url);
        }
        // Returning true stops the WebView loading the URL itself, also when no installed app can
        // handle the link.
        return true;
    }
}
