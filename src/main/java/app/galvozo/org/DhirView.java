/*
 * A WebView subclass that keeps its shared state in public mutable fields. Each setter only
 * assigns one field, and nothing in this class reads any of them, so clients may read or write the
 * fields directly. Every field starts null or false except grantPermissionRequests, so clients
 * must set the listener, progress bar and hosts before other code relies on them.
 */
package app.galvozo.org;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.galvozo.ui.PageListener;

/**
 * The app's web view. It holds what its clients share: the page listener, the progress bar, the
 * allowed hosts, the pending file chooser and the pending geolocation prompt.
 */
public final class DhirView extends WebView {

    public Uri[] fileUris;
    public ValueCallback<Uri[]> filePathCallback;
    public GeolocationPermissions.Callback permissionCallback;
    public String permissionOrigin;
    public boolean geolocationEnabled;
    /**
     * The only field given a starting value; it stays true until a client sets it false.
     */
    public boolean grantPermissionRequests = true;
    public PageListener pageListener;
    public ProgressBar progressBar;
    public String[] allowedHosts;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String pendingLoad;

    public DhirView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocationEnabled(boolean enabled) {
        this.geolocationEnabled = enabled;
    }

    public void setDhirViewListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setProgressbar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through here.
     */
    public void setAllowedDomains(String[] hosts) {
        this.allowedHosts = hosts;
    }
}
