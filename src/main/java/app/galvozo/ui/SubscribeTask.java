/*
 * Kind 11 first saves the topic under "subscribedtopic" in the activity's preferences, then asks
 * Firebase Messaging to subscribe, and an Initializer of kind 3 logs the outcome; UnsubscribeTask
 * reads that same key.
 */
package app.galvozo.ui;

import app.galvozo.org.MainActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import helpers.Initializer;

/**
 * Runnable picked by kind: kind 11 subscribes to the topic that the page gave, and remembers it
 * for unsubscribeForNotif.
 */
public final class SubscribeTask implements Runnable {

    public final int kind;
    public final WebBridge bridge;
    public final String topic;

    public SubscribeTask(int kind, WebBridge bridge, String topic) {
        this.kind = kind;
        this.bridge = bridge;
        this.topic = topic;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 11:
                MainActivity activity = this.bridge.activity;
                // Saved before the subscription finishes, so the key holds the topic even if
                // subscribing fails.
                activity.prefsEditor.putString("subscribedtopic", this.topic).apply();
                FirebaseMessaging.getInstance().subscribeToTopic(this.topic).addOnCompleteListener(new Initializer(3, activity, this.topic));
                break;
            default:
                break;
        }
    }
}
