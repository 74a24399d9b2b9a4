/*
 * The two constructors serve two roles. The one-argument form sets kind 0 and starts FirebaseApp
 * for the activity, while the three-argument form only stores its values for use as a task
 * completion listener. onComplete acts only for kind 3, logging success or failure with the topic.
 */
package helpers;

import android.util.Log;

import androidx.annotation.NonNull;

import app.galvozo.org.MainActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

/**
 * The one-argument form starts the push-messaging client for the activity; kind 3 logs whether
 * subscribing to its topic worked.
 */
public final class Initializer implements OnCompleteListener {

    public final int kind;
    public final MainActivity activity;
    public final String topic;

    public Initializer(MainActivity activity) {
        this(0, activity, null);
        FirebaseApp.initializeApp(activity);
    }

    public Initializer(int kind, MainActivity activity, String topic) {
        this.kind = kind;
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        switch (this.kind) {
            case 3:
                // isSuccessful is false when the task failed or was cancelled, so both are logged
                // as a failure.
                Log.d("logevent", task.isSuccessful() ? "subscribed successfully as: " + this.topic : "failed to subscribe to " + this.topic);
                break;
            default:
                break;
        }
    }
}
