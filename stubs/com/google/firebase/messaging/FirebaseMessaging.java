package com.google.firebase.messaging;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Cloud Messaging's client (Google's push service can't be reached here).
 * Topic subscriptions are kept on the device, in the shared preferences "firebase_messaging", as
 * the set "topics"; an invalid topic name fails the task as the real client does.
 */
public final class FirebaseMessaging {

    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private final SharedPreferences store;

    private FirebaseMessaging(SharedPreferences store) {
        this.store = store;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().context.getSharedPreferences("firebase_messaging", 0));
    }

    public Task<Void> subscribeToTopic(String topic) {
        return update(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return update(topic, false);
    }

    private Task<Void> update(String topic, boolean subscribe) {
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        Set<String> topics = new HashSet<>(this.store.getStringSet("topics", new HashSet<>()));
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        this.store.edit().putStringSet("topics", topics).apply();
        // The task is already complete when returned and no server is contacted; Firebase's task
        // completes only after the subscription request finishes.
        return Tasks.forResult(null);
    }
}
