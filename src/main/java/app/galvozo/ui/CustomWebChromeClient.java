/*
 * Chrome client for the app's DhirView that connects page events to the hosting activity. It
 * stores geolocation and file-chooser callbacks on the view so the activity can answer them after
 * a permission or picker result. It moves fullscreen video into the window's decor view and saves
 * the orientation and system UI flags so they can be restored on hide. Progress and title events
 * update the progress bar, the home nav item and the bookmark state, but only while a page
 * listener is set.
 */
package app.galvozo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.galvozo.org.DhirView;
import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

public final class CustomWebChromeClient extends WebChromeClient {

    public final DhirView dhirView;
    /**
     * Non-null only while fullscreen content is showing; onShowCustomView and
     * getDefaultVideoPoster both branch on it.
     */
    public View customView;
    /**
     * Held from show until hide, where the framework is told the view is gone and the reference is
     * dropped.
     */
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Saved before fullscreen forces orientation 6, and restored in onHideCustomView.
     */
    public int originalOrientation;
    public int originalUiVisibility;

    public CustomWebChromeClient(DhirView dhirView) {
        this.dhirView = dhirView;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A poster bitmap is decoded only while a custom view is showing; otherwise the method
        // returns null.
        return this.customView == null ? null : BitmapFactory.decodeResource(this.dhirView.getContext().getResources(), R.drawable.ic_img_background);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Origin and callback are parked on the view so the activity's result handler for request
        // code 2 can answer the page once the user decides.
        this.dhirView.permissionCallback = callback;
        this.dhirView.permissionOrigin = origin;
        final String[] permissions = new String[]{
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"};
        // When both location permissions are already granted (checkSelfPermission returns 0), the
        // page is answered at once with permission allowed and the choice not retained.
        if (ContextCompat.checkSelfPermission(this.dhirView.getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this.dhirView.getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            callback.invoke(origin, true, false);
        } else {
            // The context must be an Activity, or this cast throws.
            ActivityCompat.requestPermissions((Activity) this.dhirView.getContext(), permissions, 2);
        }
    }

    @Override
    public final void onHideCustomView() {
        ((android.widget.FrameLayout) ((Activity) this.dhirView.getContext()).getWindow().getDecorView()).removeView(this.customView);
        // Cleared right after removal so the next onShowCustomView takes the show branch rather
        // than the hide branch.
        this.customView = null;
        ((Activity) this.dhirView.getContext()).getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
        ((Activity) this.dhirView.getContext()).setRequestedOrientation(originalOrientation);
        // Tells the framework the fullscreen view is gone, then drops the callback so it cannot be
        // used twice.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        // With grantPermissionRequests off, the request is neither granted nor denied here.
        if (dhirView.grantPermissionRequests) {
            // Requests from a page whose host is not allowed are denied before any system
            // permission is requested.
            if (!isAllowedOrigin(request.getOrigin())) {
                request.deny();
                return;
            }
            String[] permissions = new String[]{
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"};
            // Location permissions are requested only when at least one of them is missing, using
            // the same request code 2 as the geolocation prompt.
            if (ContextCompat.checkSelfPermission(dhirView.getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0 || ContextCompat.checkSelfPermission(dhirView.getContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                ActivityCompat.requestPermissions((Activity) dhirView.getContext(), permissions, 2);
            }
            request.grant(request.getResources());
        }
    }

    /**
     * Matches the host exactly or as a subdomain; with allowedHosts = {"example.org"},
     * "m.example.org" passes through endsWith(".example.org"), while "badexample.org" fails
     * because the dot is required. A null origin, a null host or a null list returns false.
     */
    private boolean isAllowedOrigin(Uri origin) {
        String host = origin == null ? null : origin.getHost();
        if (host == null || dhirView.allowedHosts == null) {
            return false;
        }
        for (int i = 0; i < dhirView.allowedHosts.length; i++) {
            if (host.equals(dhirView.allowedHosts[i]) || host.endsWith("." + dhirView.allowedHosts[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        //setting the pb
        View progress = dhirView.progressBar;
        if (progress != null) {
            // The bar is hidden once progress reaches 100 and shown for every lower value.
            progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            (dhirView.progressBar).setProgress(newProgress);
        }

        // if a listener is set, update the activity
        PageListener listener = dhirView.pageListener;

        if (listener != null) {
            // Assumes the listener is a ToolbarActionHandler so the activity can be reached; this
            // cast sits outside the try.
            final MainActivity activity = ((ToolbarActionHandler) listener).activity;
            try {
                // A null URL makes equalsIgnoreCase throw, and the catch below only logs it, so
                // progress updates go on.
                activity.homeNavItem.setSelected(view.getUrl().equalsIgnoreCase("https://resultsboard.example/"));
                view.getUrl().contains("https://resultsboard.example/contact");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onReceivedIcon(WebView webView, Bitmap bitmap) {
        super.onReceivedIcon(webView, bitmap);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        PageListener listener = dhirView.pageListener;

        if (listener != null) {
            ToolbarActionHandler handler = ((ToolbarActionHandler) listener);
            Log.d("logevent", view.getUrl());
            // Every new title rechecks whether the current URL is bookmarked.
            handler.activity.refreshBookmarkState();
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show request while one is already up hides the current view and does not show
        // the new one.
        if (this.customView != null) {
            onHideCustomView();
        } else {
            this.customView = view;
            // Saved before the flags and orientation change so onHideCustomView can restore them
            // exactly.
            originalUiVisibility = ((Activity) this.dhirView.getContext()).getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = ((Activity) this.dhirView.getContext()).getRequestedOrientation();
            ((Activity) this.dhirView.getContext()).setRequestedOrientation(6);
            this.customViewCallback = callback;
            // Black backing fills any letterbox area around the fullscreen content.
            this.customView.setBackgroundColor(Color.parseColor("#000000"));
            ((android.widget.FrameLayout) ((Activity) this.dhirView.getContext()).getWindow().getDecorView()).addView(this.customView, new android.widget.FrameLayout.LayoutParams(-1, -1));
            ((Activity) this.dhirView.getContext()).getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        //open the file picker
        //opening imagePicker for images
        String all = "*/*";
        // Becomes true if any accepted type is an image type, which routes the request to the
        // image picker.
        boolean type = false;
        // The activity must later pass the chosen URIs to this stored callback; the page waits on
        // it.
        dhirView.filePathCallback = filePathCallback;
        for (String i : fileChooserParams.getAcceptTypes()) {
            Log.d("logevent", "all:" + i);
            String[] types = i.split(", ?+");
            if (i.startsWith("image/")) {
                type = true;
            } else if (i.length() > 0) {
                all = i;
            }

        }
        if (type) {
            try {
                final Activity activity = (Activity) this.dhirView.getContext();
                picker.ImagePicker imagePicker = new picker.ImagePicker(activity);
                picker.ImagePickerConfig config = imagePicker.config;

                config.toolbarColor = "#212121";
                config.statusBarColor = "#000000";
                config.toolbarTextColor = "#FFFFFF";
                config.toolbarIconColor = "#FFFFFF";
                config.progressBarColor = "#4CAF50";
                config.backgroundColor = "#212121";
                config.cameraOnly = false;
                config.multipleMode = true;
                config.folderMode = false;
                config.showCamera = true;
                config.folderTitle = "Select photos";
                config.imageTitle = "Galleries";
                config.doneTitle = "Done";
                config.limitMessage = "You have reached selection limit";
                config.maxSize = 10;
                config.savePath = new picker.SavePath("ImagePicker");
                config.alwaysShowDoneButton = true;
                // The activity's result handling must match request code 100 to see the picked
                // images.
                config.requestCode = 100;
                config.keepScreenOn = true;

                imagePicker.start();

            } catch (Exception e) {
                Log.d("logevent", e.toString());
            }
        } else {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(all);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            // Empty initial-intent list, so the chooser shows only apps matching the GET_CONTENT
            // intent.
            Intent[] intentArray = new Intent[0];

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            ((Activity) this.dhirView.getContext()).startActivityForResult(chooserIntent, 624);
        }
        // Returning true tells the WebView that this client takes care of the stored callback.
        return true;
    }

}
