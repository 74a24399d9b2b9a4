/*
 * Handles dialog button clicks by index: 2 records acceptance of the privacy policy, 3 records
 * refusal and closes the activity, 1 runs the activity's default back action, 0 and 4 do nothing,
 * and any other index asks for location permissions.
 */
package app.galvozo.ui;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.galvozo.org.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int index;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.index) {
            case 0: {
                break;
            }
            case 1:
                // Control reaches the break in the block right after the back action, so case 2 is
                // not run.
                MainActivity.performDefaultBack(this.activity); {

                    break;
                }

            case 2: {
                // apply() writes in the background, so the value is in the editor's preferences
                // before the write reaches disk.
                this.activity.prefsEditor.putBoolean("firstlaunch", true);
                this.activity.prefsEditor.apply();
                break;
            }

            case 3: {
                this.activity.prefsEditor.putBoolean("firstlaunch", false);
                this.activity.prefsEditor.apply();
                this.activity.finish();
                break;
            }

            case 4: {
                break;

            }
            default: {
                // Request code 1; the activity's permission result handler must expect it.
                ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
            }
        }


    }
}
