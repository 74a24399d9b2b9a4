/*
 * Test helper: writes the firstlaunch preference and builds MainActivity through Robolectric,
 * whose setup runs create, start and resume. It then drains the main looper, so posted work has
 * run before tests assert.
 */
package app.galvozo.org;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as Android would, with the privacy policy already accepted unless asked.
 */
final class Launch {

    static ActivityController<MainActivity> controller(Intent intent, boolean accepted) {
        // commit writes synchronously, so the answer is stored before the activity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("preference", 0).edit().putBoolean("firstlaunch", accepted).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    static MainActivity main() {
        return controller(null, true).get();
    }

    static void idle() {
        // Runs only tasks already due; delayed ones need the clock advanced, as
        // MainScreenTest.settle does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
