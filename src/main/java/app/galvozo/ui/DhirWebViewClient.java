/*
 * WebView client that ties navigation to the activity's UI and decides which URLs stay in the app.
 * Page start resets the activity's error count, each load error raises it and shows the error
 * panel, and page finish hides that panel only if no error came after the start. On finish it also
 * updates the drawer for login pages and runs a script that reports login status to the page
 * bridge and hides site chrome. Links outside the allowed hosts go to an external app.
 */
package app.galvozo.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.galvozo.org.DhirView;
import app.galvozo.org.MainActivity;

public final class DhirWebViewClient extends WebViewClient {

    public final DhirView dhirView;

    public DhirWebViewClient(DhirView dhirView) {
        this.dhirView = dhirView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Requires pageListener to be a ToolbarActionHandler; the activity is reached only through
        // it.
        MainActivity activity = ((ToolbarActionHandler) this.dhirView.pageListener).activity;
        // Error count is zeroed in onPageStarted and raised in onReceivedError, so a load that
        // failed keeps its error panel visible.
        if (activity.errorCount == 0) {
            activity.errorLayout.setVisibility(View.GONE);
        }

        // The join-us group is added to the drawer only on the login and registration pages and
        // removed on every other page.
        if (url.contains("https://resultsboard.example/login") || url.contains("https://resultsboard.example/registration")) {
            activity.drawerMenu.prependItem(activity.joinUsGroup);
            Log.d("logevent", "onPageFinished: contains login");
        } else {
            activity.drawerMenu.removeItem(activity.joinUsGroup);
            Log.d("logevent", "onPageFinished: doesn't contain login");
        }

        // Calls dhirapp.updatestatus(false) when a "logout" element is found and
        // updatestatus(true) when looking it up throws. It then hides header, menu, footer and
        // referral blocks. Inside each try, a missing element stops the hides after it, but the
        // next try still runs.
        activity.browser.loadUrl(
                "javascript:(function()"
                + "{try{"
                + "if( document.getElementsByClassName(\"logout\")[0].innerHTML != null  )"
                + "{dhirapp.updatestatus(false);}}"
                + "catch(e){dhirapp.updatestatus(true);}"

                + "try{"
                + "document.getElementsByClassName(\"gold-top-hed\")[0].style.display='none';"
                + "document.getElementsByClassName(\"gold-menu-area\")[0].style.display='none';"
                + "document.getElementsByClassName(\"gold-footer\")[0].style.display='none';"
                + "document.getElementsByClassName(\"reffer-area\")[0].style.display='none';"
                + "}catch(e){}"

                + "try{document.getElementsByClassName(\"dwapp\")[0].style.display='none';"
                + "}catch(e){}"
                + "})()");
        Log.d("logevent", "onPageFinished: " + url);
        SwipeRefreshLayout refreshLayout = dhirView.swipeRefreshLayout;

        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        // Cleared after a finished load.
        dhirView.pendingLoad = null;
        super.onPageFinished(view, url);//finally call super
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        ((ToolbarActionHandler) this.dhirView.pageListener).activity.errorCount = 0;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        MainActivity activity = ((ToolbarActionHandler) this.dhirView.pageListener).activity;

        activity.errorLayout.setVisibility(View.VISIBLE);
        // Shows the WebView error code and description, for example "error -2. net::..." for that
        // code.
        activity.errorText.setText("error " + errorCode + ". " + description);
        activity.errorCount++;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.contains(":")) {
            url = "https://" + url;
        }
        Log.d(MainActivity.class.getSimpleName(), "shouldOverrideUrlLoading: " + url);
        // This OAuth error URL is swallowed: returning true stops the load, and nothing opens.
        if (url.contains("https://m.facebook.com/oauth/error/?error_code=PLATFORM__LOGIN_DISABLED_FROM_WEBVIEW")) {
            Log.d(MainActivity.class.getSimpleName(), "shouldOverrideUrlLoading: denied connection");
            return true;
        } else {
            // web and data links to an allowed host stay in the view
            boolean allowed = false;
            String scheme = Uri.parse(url).getScheme();
            // Only http, https and data: URLs can stay in the view; every other scheme goes
            // external.
            if (scheme != null
                    && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || url.contains("data:"))) {
                for (int i = 0; i < dhirView.allowedHosts.length; i++) {
                    String host = Uri.parse(url).getHost();
                    // Data URLs and URLs containing both "auth" and "facebook.com" pass whatever
                    // their host. With an empty allowedHosts the loop never runs, so even those go
                    // external.
                    if ((host != null && (host.equals(dhirView.allowedHosts[i]) || host.endsWith("." + dhirView.allowedHosts[i]))) || url.contains("data:")
                            || url.contains("auth") && url.contains("facebook.com")) {
                        allowed = true;
                        break;
                    }
                }
            }
            // Disallowed URLs are handed to another app; if none can take them, the failure is
            // only logged and nothing opens.
            if (!allowed) {

                Toast.makeText(dhirView.getContext(), "opening external link", Toast.LENGTH_LONG).show();
                Log.d("logevent", "ext:" + url);
                try {
                    dhirView.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.d("logevent", "no app for:" + url);
                }
                return true;
            } else {
                // False lets the WebView load the URL itself.
                return false;
            }

        }
    }
}
