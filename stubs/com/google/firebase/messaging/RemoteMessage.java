package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's message (Google's push service can't be reached here):
 * a message built from a Bundle whose string entries are its data.
 */
public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : this.bundle.keySet()) {
            Object value = this.bundle.get(key);
            if (value instanceof String) {
                // Every string entry is kept here; Firebase drops its reserved keys, such as
                // google.* and gcm.*.
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
