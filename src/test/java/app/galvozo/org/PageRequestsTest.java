/*
 * Checks how MainActivity answers what a page asks through its web view: file choosers, downloads,
 * geolocation and other permission prompts, and full-screen video. Each test calls the
 * WebChromeClient or download listener that Robolectric's shadow web view holds, then plays the
 * user's part by feeding results back into the shadowed activity. Started activities and
 * permission requests are read from the activity's shadow, and the page's side is played by
 * callbacks that record what they receive. Results must be delivered in the order they were
 * requested, since each check reads the most recent request.
 */
package app.galvozo.org;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDownloadManager;

import picker.ImagePickerActivity;

/** Jobs 16-19: what a page asks of the app (files, downloads, permissions, full screen). */
@RunWith(RobolectricTestRunner.class)
public class PageRequestsTest {

    private static WebChromeClient.FileChooserParams accepting(final String type) {
        // Only the mode and the single accept type carry values; title, file name hint and intent
        // are null and capture is off.
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** Shows a chooser for the type and returns what MainActivity started for it. */
    private static IntentForResult choose(MainActivity main, String type, ValueCallback<Uri[]> page) {
        // onShowFileChooser must return true, meaning the app took the request and will answer the
        // callback itself.
        assertTrue(shadowOf(main.browser).getWebChromeClient().onShowFileChooser(main.browser, page, accepting(type)));
        // Returns the activity the app started for a result, removed from the shadow's queue, so
        // each chooser is read once.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void fileUploadUsesPickerOrSystemChooserAndAnswersThePage() throws Exception {
        MainActivity main = Launch.main();
        ShadowActivity shadow = shadowOf(main);
        List<Uri[]> answers = new ArrayList<>();
        // Every answer the page receives is appended in order, including nulls, so indexes match
        // the choosers opened.
        ValueCallback<Uri[]> page = answers::add;

        // cancelling either hands back none
        shadow.receiveResult(choose(main, "image/png", page).intent, Activity.RESULT_CANCELED, null);
        shadow.receiveResult(choose(main, "text/plain", page).intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertNull(answers.get(1));
        // After the cancelled choosers the web view holds no pending file callback.
        assertNull(main.browser.filePathCallback);

        // image type: the picker (100), driven end to end with a picked file
        IntentForResult pick = choose(main, "image/*", page);
        // Image types go to ImagePickerActivity under request code 100.
        assertEquals(100, pick.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        byte[] bytes = {1, 2, 3, 4, 5};
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), bytes);
        // The picker is built from the very intent MainActivity sent, and in turn starts a system
        // activity for result, which is answered with the temp photo.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick.intent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed back to MainActivity under the picker's
        // request intent, as the system would.
        shadow.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(3, answers.size());
        assertEquals(1, answers.get(2).length);
        Uri copy = answers.get(2)[0];
        assertEquals("file", copy.getScheme());
        // The page receives a file: Uri in the ImagePicker folder under the app's files dir
        // holding the same bytes, a copy rather than the temp photo.
        assertEquals(new File(main.getFilesDir(), "ImagePicker"), new File(copy.getPath()).getParentFile());
        assertArrayEquals(bytes, Files.readAllBytes(new File(copy.getPath()).toPath()));
        // a later cancelled chooser hands back none, not the earlier photo
        shadow.receiveResult(choose(main, "text/plain", page).intent, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(3));

        // other type: the system chooser (624) for that type; one Uri, then several (ClipData only)
        IntentForResult chooser = choose(main, "application/pdf", page);
        // Other types go to a system chooser under request code 624, whose wrapped intent carries
        // the requested type.
        assertEquals(624, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("application/pdf", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri doc = Uri.parse("content://docs/1");
        Uri other = Uri.parse("content://docs/2");
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(doc));
        assertArrayEquals(new Uri[]{doc}, answers.get(4));
        ClipData clip = ClipData.newRawUri("", doc);
        clip.addItem(new ClipData.Item(other));
        Intent several = new Intent();
        several.setClipData(clip);
        // The result has no data Uri, only ClipData with two items, and the page gets both in clip
        // order.
        shadow.receiveResult(choose(main, "", page).intent, Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[]{doc, other}, answers.get(5));
    }

    @Test
    public void downloadFromThePageIsEnqueuedInTheDownloadManager() {
        MainActivity main = Launch.main();
        String url = "https://resultsboard.example/files/chart.pdf";
        // The content disposition names chart.pdf, which is expected as the request's title.
        shadowOf(main.browser).getDownloadListener().onDownloadStart(url, "agent", "attachment; filename=chart.pdf", "application/pdf", 10);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse(url), request.getUri());
        assertEquals("chart.pdf", request.getTitle().toString());
        assertEquals("application/pdf", request.getMimeType().toString());

        // a page's blob: download, which DownloadManager cannot take, must not crash the app
        shadowOf(main.browser).getDownloadListener().onDownloadStart("blob:https://resultsboard.example/5f0c", "agent", "", "text/csv", 10);
        // The request count stays at 1, so the blob: URL added no request.
        assertEquals(1, downloads.getRequestCount());
    }

    /** The user's answer to the last permission request, delivered to MainActivity as Android does. */
    private static void answer(MainActivity main, int result) {
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // One result per requested permission, all set to the same value.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // Sends the answer through the activity-result path with the requestPermissions key and
        // the extras that carry names and results, so MainActivity receives it as a permission
        // answer.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void permissionPromptsAskTheUserAndAnswerThePage() {
        // notifications already allowed, so no launch-time request is still pending
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Launch happens only after the grant, so the last permission request seen is the
        // geolocation one.
        MainActivity main = Launch.main();
        WebChromeClient chrome = shadowOf(main.browser).getWebChromeClient();
        String origin = "https://resultsboard.example/";
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback geo = (o, allow, retain) -> answers.add(o + " " + allow);

        chrome.onGeolocationPermissionsShowPrompt(origin, geo);
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(2, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)));
        // The page's callback is not called while the user has not answered.
        assertTrue(answers.isEmpty());
        answer(main, 0);
        chrome.onGeolocationPermissionsShowPrompt(origin, geo);
        answer(main, -1);
        // An answer of 0 reached the page as allowed and -1 as denied, each once per prompt.
        assertEquals(Arrays.asList(origin + " true", origin + " false"), answers);

        shadowOf(main.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        PermissionsRequest before = shadowOf(main).getLastRequestedPermission();
        chrome.onGeolocationPermissionsShowPrompt(origin, geo);
        assertEquals(origin + " true", answers.get(2));
        // With location already granted the page is answered at once and no new permission request
        // is made; the last request is still the earlier object.
        assertSame(before, shadowOf(main).getLastRequestedPermission());

        // other requests: the own site granted, other sites (also one containing its name) denied
        List<String> decisions = new ArrayList<>();
        for (String from : new String[]{origin, "https://other.example/", "https://resultsboard.example.org/"}) {
            chrome.onPermissionRequest(new PermissionRequest() {
                @Override public Uri getOrigin() { return Uri.parse(from); }
                @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
                @Override public void grant(String[] resources) { decisions.add("grant " + Arrays.toString(resources)); }
                @Override public void deny() { decisions.add("deny"); }
            });
        }
        // Only the exact origin is granted, with the same resources it asked for; another host and
        // a host that merely starts with the site's name are denied.
        assertEquals(Arrays.asList("grant [" + PermissionRequest.RESOURCE_VIDEO_CAPTURE + "]", "deny", "deny"), decisions);
    }

    @Test
    public void fullScreenVideoCoversTheWindowInLandscapeAndIsRestored() {
        ActivityController<MainActivity> controller = Launch.controller(null, true);
        MainActivity main = controller.get();
        WebChromeClient chrome = shadowOf(main.browser).getWebChromeClient();
        View video = new View(main);
        boolean[] hidden = {false};
        int orientation = main.getRequestedOrientation();

        // The hide callback is recorded in hidden so the test can tell when the app calls it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(main.getWindow().getDecorView(), video.getParent());
        // The video view is expected to get -1 as both layout width and height on the decor view.
        assertEquals(-1, video.getLayoutParams().width);
        assertEquals(-1, video.getLayoutParams().height);
        // The requested orientation becomes 6 while the video is shown, and the earlier value is
        // kept in orientation for restoring.
        assertEquals(6, main.getRequestedOrientation());
        assertEquals(false, hidden[0]);
        // the turn to landscape keeps the activity and the video
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Width and height in dp are swapped to match the landscape turn.
        landscape.screenWidthDp = main.getResources().getConfiguration().screenHeightDp;
        landscape.screenHeightDp = main.getResources().getConfiguration().screenWidthDp;
        // The controller returns the same activity instance, so the configuration change did not
        // recreate it.
        assertSame(main, controller.configurationChange(landscape).get());
        assertSame(main.getWindow().getDecorView(), video.getParent());

        chrome.onHideCustomView();
        assertNull(video.getParent());
        // Hiding the view detaches it, restores the orientation read before showing and calls the
        // page's hide callback.
        assertEquals(orientation, main.getRequestedOrientation());
        assertTrue(hidden[0]);
    }
}
