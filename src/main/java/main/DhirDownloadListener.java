/*
 * Builds one DownloadManager request per download. The request carries the page's cookies and user
 * agent, saves under the public Downloads folder with a guessed file name and notifies when done;
 * a toast reports whether the request was queued.
 */
package main;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.galvozo.org.DhirView;

/**
 * Hands downloads that a page starts to Android's DownloadManager.
 */
public final class DhirDownloadListener implements DownloadListener {

    public final DhirView view;

    public DhirDownloadListener(DhirView view) {
        this.view = view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = this.view.getContext();
        // The name is guessed from the URL, the Content-Disposition header and the MIME type, and
        // is reused as both the title and the destination file name.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        try {
            // the DownloadManager takes only http and https URLs
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            // Forwards the web view's cookies for this URL, so a download behind a login uses the
            // same session.
            request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
            request.addRequestHeader("User-Agent", userAgent);
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // Shown once the request is queued, not when the download finishes.
            Toast.makeText(context, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException e) {
            Toast.makeText(context, "Cannot download " + fileName, Toast.LENGTH_SHORT).show();
        }
    }
}
