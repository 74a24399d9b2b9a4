/*
 * The answer is only logged under the "logevent" tag; nothing else changes on either outcome, and
 * kind plays no part.
 */
package results;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the answer to the notification-permission request.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {

    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        Log.d("logevent", "notification permission granted: " + granted);
    }
}
