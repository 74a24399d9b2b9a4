/*
 * Chooses the registerReceiver overload by API level, because RECEIVER_NOT_EXPORTED exists only
 * from TIRAMISU; below that level the plain overload is used, with no export flag.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers a receiver for the app's own broadcasts; on Android 13 and up it is not exported.
 */
public final class ReceiverCompat {

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
