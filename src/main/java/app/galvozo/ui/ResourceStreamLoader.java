/*
 * Groups helpers that share one Context. It opens raw resources as an InputStream, or as an
 * AssetFileDescriptor when kind is 1, with a matching data class and close method. It also builds
 * and posts a notification whose tap reopens MainActivity, looks up packages, checks whether a
 * binder caller is an instant app, and logs service lifecycle events. kind is fixed at
 * construction, so an object from open must go to close on an instance with the same kind, or the
 * cast there fails.
 */
package app.galvozo.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;

import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public final class ResourceStreamLoader {

    private static final String TAG = "ResourceStreamLoader";
    public static ResourceStreamLoader instance;
    public final Context context;

    /**
     * Only 1 selects the file-descriptor path. Any other value selects the stream path, including
     * the 7 that the one-argument constructor sets.
     */
    public final int kind;

    /**
     * Unlike the two-argument constructor, this one throws NullPointerException for a null
     * context.
     */
    public ResourceStreamLoader(Context context) {
        this.kind = 7;
        Objects.requireNonNull(context);
        this.context = context;
    }

    /**
     * A blocking download that decodes the whole response body into a Bitmap. Any exception
     * returns null, and the stack trace is printed. That includes a malformed URL, an HTTP error
     * status from getInputStream, and Android's NetworkOnMainThreadException when called on the
     * main thread. decodeStream also gives null for bytes it cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            URL connection = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream input = httpURLConnection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            httpURLConnection.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the type that open returns for this kind, so a caller knows how to cast the result.
     */
    public final Class getDataClass() {
        switch (this.kind) {
            default:
                return InputStream.class;
            case 1:
                return AssetFileDescriptor.class;

        }
    }

    /**
     * data must be what open returned for the same kind; otherwise the cast throws
     * ClassCastException.
     */
    public final void close(Object data) throws IOException {
        switch (this.kind){
            default:
                ((InputStream) data).close();
            break;
            case 1:
                ((AssetFileDescriptor) data).close();
            break;
        }

    }

    /**
     * Both calls throw Resources.NotFoundException for an unknown id. openRawResourceFd also
     * throws it for a resource stored compressed in the APK.
     */
    public final Object open(Resources res, int resId, Resources.Theme theme) {
        switch (this.kind){
            default:
                return res.openRawResource(resId);
            case 1:
                return res.openRawResourceFd(resId);
        }
    }

    /**
     * Downloads images on the calling thread. notificationid must be a decimal integer string or
     * null, because it becomes the notification id (0 for null) and a non-numeric value makes
     * parseInt throw before the notification is posted.
     */
    public final void showNotification(String title, String desc, String bodyUrl, String imageUrl, String notificationid) {
        Context applicationContext = context;
        // The builder only names this channel. On Android O and later a channel with this id must
        // already exist for the notification to show.
        String CHANNEL_ID = "promo_notices";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(applicationContext, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentText(desc);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(desc);
        builder.setStyle(bigTextStyle);
        builder.setColor(applicationContext.getResources().getColor(R.color.colorAccent));
        String str = imageUrl;
        // With an image URL, the picture style replaces the big-text style set above, so the
        // expanded view shows the image instead of the full description. downloadBitmap is called
        // twice, once for the large icon and once for the picture. A failed download gives null,
        // and the notification is still posted.
        if (str != null) {
            builder.setLargeIcon(downloadBitmap(str));
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            Bitmap bitmap = downloadBitmap(imageUrl);
            bigPictureStyle.bigPicture(bitmap);
            // A null big large icon hides the large icon while the notification is expanded and
            // leaves the picture on its own.
            bigPictureStyle.bigLargeIcon((Bitmap) null);
            builder.setStyle(bigPictureStyle);
        }
        // Without bodyUrl the intent has no action and just opens MainActivity. The notification
        // id is added as a string extra whenever it is given.
        Intent resultIntent = new Intent(applicationContext, MainActivity.class);
        if (bodyUrl != null) {
            resultIntent.setAction("deeplink");
            resultIntent.putExtra("burl", bodyUrl);
        }
        String str2 = notificationid;
        if (str2 != null) {
            resultIntent.putExtra("notificationid", str2);
        }
        // For example, "42" gives 42, which serves as the PendingIntent request code and as the
        // notify id. A later notification with id 42 replaces the one shown.
        int id = str2 == null ? 0 : Integer.parseInt(str2);
        // 201326592 is 0x0C000000, which is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT. API 31+ requires
        // a mutability flag. With request code 0, intents with the same action share one
        // PendingIntent, and the extras from the latest call replace the earlier ones.
        // So the notification's own id is the request code: each tap keeps its own extras.
        builder.setContentIntent(PendingIntent.getActivity(applicationContext, id, resultIntent, Build.VERSION.SDK_INT >= 31 ? 201326592 : PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, and then nothing is posted.
        if (mNotificationManager != null) {
            mNotificationManager.notify(id, builder.build());
        }
    }


    /**
     * Both lookups use the context's PackageManager and throw NameNotFoundException when the
     * package cannot be found.
     */
    public final ApplicationInfo getAppInfo(String packageName, int metadata) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(packageName, metadata);

    }

    public final PackageInfo getPackageInfo(String str, int i) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(str, i);
    }

    /**
     * Same-process calls are checked against this app. Other callers are checked only when
     * running on Android O or later, and an unknown uid gives false.
     */
    public final boolean isCallerInstantApp() {
        // Outside an incoming binder call, getCallingUid returns this process's uid, so such calls
        // take the same-process branch.
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        Context context2 = context;
        if (callingUid == myUid) {
            return InstantApps.isInstantApp(context2);
        }
        if (PlatformVersion.isAtLeastO()) {
            // The version check guards PackageManager.isInstantApp(String), which exists only from
            // Android O.
            String nameForUid = context2.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context2.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    public final void logServiceStartup() {
        Log.v(TAG, "Local service is starting up");
    }

    public final void logServiceShutdown() {
        Log.v(TAG, "Local service is shutting down");
    }

    /**
     * A null intent logs an error and returns before getAction is reached. The unbind logger below
     * does the same.
     */
    public final void logRebind(Intent intent) {
        if (intent == null) {
            Log.e(TAG, "onRebind called with null intent");
            return;
        }
        String action = intent.getAction();
        Log.v(TAG, "onRebind called. action: " + action);
    }

    public final void logUnbind(Intent intent) {
        if (intent == null) {
            Log.e(TAG, "onUnbind called with null intent");
            return;
        }
        String action = intent.getAction();
        Log.v(TAG, "onUnbind called for intent. action: " + action);
    }

    /**
     * Takes any kind and does not check context for null, so a null context fails only when first
     * used.
     */
    public ResourceStreamLoader(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
