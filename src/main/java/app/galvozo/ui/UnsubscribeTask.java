/*
 * Kind 10 reads the topic saved under "subscribedtopic", asks Firebase Messaging to unsubscribe
 * from it with the result only logged, then removes the key; other kinds do nothing.
 */
package app.galvozo.ui;

import android.util.Log;

import app.galvozo.org.MainActivity;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runnable picked by kind: kind 10 unsubscribes from the topic that subscribeForNotif last
 * subscribed.
 */
public final class UnsubscribeTask implements Runnable {

    public final int kind;
    public final WebBridge bridge;

    public UnsubscribeTask(int kind, WebBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 10:
                MainActivity activity = this.bridge.activity;
                String topic = activity.prefs.getString("subscribedtopic", null);
                // With no saved topic, nothing is called and nothing is removed.
                if (topic != null) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(
                            task -> Log.d("logevent", task.isSuccessful() ? "unsubscribed from " + topic : "failed to unsubscribe from " + topic));
                    // Removed at once without waiting for the task, so the key is gone even if
                    // unsubscribing fails.
                    activity.prefsEditor.remove("subscribedtopic").apply();
                }
                break;
            default:
                break;
        }
    }
}
