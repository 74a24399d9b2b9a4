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
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.StrictMode;
import android.os.UserManager;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import app.galvozo.org.MainActivity;
import app.galvozo.xyz.R;

import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w3_2;

import g4.b3_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import l2.b0_2;
import l2.x_2;

/**
 * Serves several roles chosen by kind. The Context-only constructor fixes kind at 7, so every
 * switch takes its default branch for it.
 */
public final class ResourceStreamLoader implements x_2, l2.j_2, w3_2 {

    public static ResourceStreamLoader instance;
    public final Context context;

    public final int kind;

    public ResourceStreamLoader(Context context) {
        this.kind = 7;
        s1.f_2.q(context);
        this.context = context;
    }

    /**
     * Does network I/O on the calling thread, so it must not run on the main thread. Returns null
     * on any exception, and also when the data cannot be decoded as an image.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            URL connection = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream input = httpURLConnection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Class a() {
        switch (this.kind) {
            default:
                return InputStream.class;
            case 1:
                return AssetFileDescriptor.class;

        }
    }

    // Loads the hermetic flag overrides file once (only on eng/userdebug builds signed with dev or test keys) and caches it
    @Override
    public final Object b() {
        Context storageContext = this.context;
        // Reading the field makes sure r3_2 is initialised
        Object registryState = r3_2.f;
        u3_2 result;
        // Holding the class lock makes the parse run at most once. Any result is cached in l3_2.a,
        // including the empty t3_2.n, so later calls return at once.
        synchronized (l3_2.class) {
            result = l3_2.a;
            if (result == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                if (!buildType.equals("eng") && !buildType.equals("userdebug")
                        || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                    result = t3_2.n;
                } else {
                    UserManager userManager = g3_2.a;
                    // On API 24+ the file is read from device-protected storage, which is readable
                    // before the user unlocks the device.
                    if (Build.VERSION.SDK_INT >= 24 && !storageContext.isDeviceProtectedStorage()) {
                        storageContext = storageContext.createDeviceProtectedStorageContext();
                    }
                    // Disk access is allowed only for this block. thr holds the policy from before
                    // both allow calls, so restoring it in finally undoes both, even when parsing
                    // throws.
                    StrictMode.ThreadPolicy thr = StrictMode.allowThreadDiskReads();
                    try {
                        StrictMode.allowThreadDiskWrites();
                        u3_2 fileOption;
                        File file = null;
                        try {
                            // A RuntimeException from getDir is logged and treated as having no
                            // overrides file.
                            file = new File(storageContext.getDir("phenotype_hermetic", 0), "overrides.txt");
                        } catch (RuntimeException e) {
                            Log.e("HermeticFileOverrides", "no data dir", e);
                        }
                        if (file != null && file.exists()) {
                            fileOption = new v3_2(file);
                        } else {
                            fileOption = t3_2.n;
                        }
                        if (fileOption.b()) {
                            File overridesFile = (File) fileOption.a();
                            try {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(overridesFile)));
                                j3_2 flagsFactory;
                                try {
                                    o.j_2 map = new o.j_2();
                                    HashMap cache = new HashMap();
                                    while (true) {
                                        String line = reader.readLine();
                                        if (line == null) {
                                            break;
                                        }
                                        // Each line is "package name value", split into at most
                                        // three parts so the value may contain spaces. For example
                                        // "com.x flag%20a 1" gives package "com.x", name "flag a"
                                        // and value "1". Lines with fewer parts are logged and
                                        // skipped.
                                        String[] parts = line.split(" ", 3);
                                        if (parts.length != 3) {
                                            Log.e("HermeticFileOverrides", "Invalid: ".concat(line));
                                        } else {
                                            String pkg = new String(parts[0]);
                                            String name = Uri.decode(new String(parts[1]));
                                            // The cache is keyed by the encoded value so repeated
                                            // values share one decoded string. Decoded values of
                                            // 1024 or more characters are cached only when
                                            // decoding returned the raw string itself.
                                            String value = (String) cache.get(parts[2]);
                                            if (value == null) {
                                                String rawValue = new String(parts[2]);
                                                value = Uri.decode(rawValue);
                                                if (value.length() < 1024 || value == rawValue) {
                                                    cache.put(rawValue, value);
                                                }
                                            }
                                            if (!map.containsKey(pkg)) {
                                                map.put(pkg, new o.j_2());
                                            }
                                            ((o.j_2) map.getOrDefault(pkg, null)).put(name, value);
                                        }
                                    }
                                    String file2Str = overridesFile.toString();
                                    String name2 = storageContext.getPackageName();
                                    StringBuilder sb3 = new StringBuilder();
                                    sb3.append("Parsed ");
                                    sb3.append(file2Str);
                                    sb3.append(" for Android package ");
                                    sb3.append(name2);
                                    Log.w("HermeticFileOverrides", sb3.toString());
                                    flagsFactory = new j3_2(map);
                                } catch (Throwable e) {
                                    try {
                                        reader.close();
                                    } catch (Throwable e2) {
                                        try {
                                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(e, e2);
                                        } catch (Exception e3) {
                                        }
                                    }
                                    throw e;
                                }
                                reader.close();
                                result = new v3_2(flagsFactory);
                            } catch (IOException e4) {
                                // The failure leaves b() before l3_2.a is set, so nothing is
                                // cached and the next call tries again.
                                throw new RuntimeException(e4);
                            }
                        } else {
                            result = t3_2.n;
                        }
                    } finally {
                        StrictMode.setThreadPolicy(thr);
                    }
                }
                l3_2.a = result;
            }
        }
        return result;
    }

    @Override
    public final void c(Object data) throws IOException {
        switch (this.kind){
            default:
                ((InputStream) data).close();
            break;
            case 1:
                ((AssetFileDescriptor) data).close();
            break;
        }

    }

    @Override
    public final Object d(Resources res, int resId, Resources.Theme theme) {
        switch (this.kind){
            default:
                return res.openRawResource(resId);
            case 1:
                return res.openRawResourceFd(resId);
        }
    }

    /**
     * Downloads images on the calling thread. notificationid must be a decimal integer string,
     * because it becomes the notification id and a null or non-numeric value makes parseInt throw
     * after the notification has been built.
     */
    public final void showNotification(String title, String desc, String bodyUrl, String imageUrl, String notificationid) {
        Context applicationContext = context;
        String CHANNEL_ID = "promo_notices";
        z.s_2 builder = new z.s_2(applicationContext, CHANNEL_ID);
        builder.s.icon = R.drawable.ic_notification;
        builder.c(true);
        builder.e = z.s_2.b(title);
        builder.f = z.s_2.b(desc);
        z.r bigTextStyle = new z.r();
        bigTextStyle.b = z.s_2.b(desc);
        builder.f(bigTextStyle);
        builder.o = applicationContext.getResources().getColor(R.color.colorAccent);
        String str = imageUrl;
        if (str != null) {
            builder.d(downloadBitmap(str));
            z.q_2 bigPictureStyle = new z.q_2();
            Bitmap bitmap = downloadBitmap(imageUrl);
            IconCompat iconc;
            // If the download fails, the big-picture style is still applied, but with a null
            // picture.
            if (bitmap == null) {
                iconc = null;
            } else {
                iconc = new IconCompat(1);
                iconc.b = bitmap;
            }
            bigPictureStyle.b = iconc;
            bigPictureStyle.c = null;
            bigPictureStyle.d = true;
            builder.f(bigPictureStyle);
        }
        Intent resultIntent = new Intent(applicationContext, MainActivity.class);
        if (bodyUrl != null) {
            resultIntent.setAction("deeplink");
            resultIntent.putExtra("burl", bodyUrl);
        }
        String str2 = notificationid;
        if (str2 != null) {
            resultIntent.putExtra("notificationid", str2);
        }
        // 201326592 is 0x0C000000, which is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT. API 31+ requires
        // a mutability flag. With request code 0, intents with the same action share one
        // PendingIntent, and the extras from the latest call replace the earlier ones.
        builder.g = PendingIntent.getActivity(applicationContext, 0, resultIntent, Build.VERSION.SDK_INT >= 31 ? 201326592 : PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            // Reusing an id replaces the notification already shown under that id.
            mNotificationManager.notify(Integer.parseInt(str2), builder.a());
        }
    }


    public final ApplicationInfo getAppInfo(String packageName, int metadata) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(packageName, metadata);

    }

    public final PackageInfo getPackageInfo2(String str, int i) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(str, i);
    }

    /**
     * Same-process calls are checked against this app. Other callers are checked only when
     * com.bumptech.glide.c_2.l() is true, and an unknown uid gives false.
     */
    public final boolean isCallerInstantApp() {
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        Context context2 = context;
        if (callingUid == myUid) {
            return x3.a_2.p(context2);
        }
        if (com.bumptech.glide.c_2.l()) {
            String nameForUid = context2.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return context2.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    public final void logServiceStartup() {
        g4.w3_2 service = g4.w3_2.s(context, null, null);
        b3_2 logger = service.v;
        g4.w3_2.k(logger);
        logger.A.a("Local AppMeasurementService is starting up");
    }

    public final void logServiceShutdown() {
        g4.w3_2 service = g4.w3_2.s(context, null, null);
        b3_2 logger = service.v;
        g4.w3_2.k(logger);
        logger.A.a("Local AppMeasurementService is shutting down");
    }

    public final void logRebind(Intent intent) {
        if (intent == null) {
            getLogger().s.a("onRebind called with null intent");
            return;
        }
        String action = intent.getAction();
        getLogger().A.b(action, "onRebind called. action");
    }

    public final void logUnbind(Intent intent) {
        if (intent == null) {
            getLogger().s.a("onUnbind called with null intent");
            return;
        }
        String action = intent.getAction();
        getLogger().A.b(action, "onUnbind called for intent. action");
    }

    public final b3_2 getLogger() {
        g4.w3_2 service = g4.w3_2.s(context, null, null);
        b3_2 logger = service.v;
        g4.w3_2.k(logger);
        return logger;
    }

    @Override
    public final l2.w_2 q(b0_2 multiFactory) {
        switch (kind){
            case 1:
            case 2:
                return new l2.k_2(this.context, this);
            case 3:
                return new l2.k_2(this.context, multiFactory.c(Integer.class, InputStream.class));
            default:
                return new l2.t_2(this.context, 1);
        }
    }

    public ResourceStreamLoader(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
}
