package u6;

import android.app.Activity;
import android.content.Intent;

import r6.a_2;

/**
 * Stand-in for the image picker library's launcher (not served): p() starts ImagePickerActivity
 * for the request code in the settings n.
 */
public final class b_2 {

    public final Activity activity;
    public final a_2 n = new a_2();

    public b_2(Activity activity) {
        this.activity = activity;
    }

    public void p() {
        Intent intent = new Intent(this.activity, ImagePickerActivity.class)
                .putExtra("limit", this.n.x)
                .putExtra("folder", this.n.C.name)
                .putExtra("title", this.n.z);
        this.activity.startActivityForResult(intent, this.n.F);
    }
}
